/*
 * Integer IR codes that IRIndex annotations attach to remote keys and that SendIRTask passes
 * unchanged as the index to irApply or irLearn. Each group sits in its own block: TV from 1000,
 * Box from 2000, fan from 3000.
 */
package com.brirotra.smarthome.ui.adv.ir;

public class IRSeq {
	
	/**
	 * The AC power codes sit at 0 and 1, below every other group.
	 */
	public final static int AC_OFF = 0;

    public final static int AC_ON = 1;

    /**
     * AC_BTN1 to AC_BTN8 run from 992 to 999, ending just below TV_START at 1000, so they don't
     * overlap the TV block.
     */
    public final static int AC_BTN1 = 992;

    public final static int AC_BTN2 = 993;

    public final static int AC_BTN3 = 994;

    public final static int AC_BTN4 = 995;

    public final static int AC_BTN5 = 996;

    public final static int AC_BTN6 = 997;

    public final static int AC_BTN7 = 998;

    public final static int AC_BTN8 = 999;

    //TV
    public final static int TV_START = 1000;
    /**
     * TV keys run consecutively from 1001 to 1023 after TV_START.
     */
    public final static int TV_CHANNEL = 1001;
    public final static int TV_MENU = 1002;
    public final static int TV_SWITCH = 1003;
    public final static int TV_BACK = 1004;
    public final static int TV_UP = 1005;
    public final static int TV_DOWN = 1006;
    public final static int TV_LEFT = 1007;
    public final static int TV_RIGHT = 1008;
    public final static int TV_OK = 1009;
    public final static int TV_NUM0 = 1010;
    public final static int TV_NUM1 = 1011;
    public final static int TV_NUM2 = 1012;
    public final static int TV_NUM3 = 1013;
    public final static int TV_NUM4 = 1014;
    public final static int TV_NUM5 = 1015;
    public final static int TV_NUM6 = 1016;
    public final static int TV_NUM7 = 1017;
    public final static int TV_NUM8 = 1018;
    public final static int TV_NUM9 = 1019;
    public final static int TV_MUTE = 1020;
    public final static int TV_GANG = 1021;
    public static final int TV_VOL_ADD = 1022;
    public static final int TV_VOL_REDUCE = 1023;

    //Box
    public final static int BM_START = 2000;
    /**
     * Box keys run consecutively from 2001 to 2012 after BM_START.
     */
    public final static int BM_POWER = 2001;
    public final static int BM_VOL_UP = 2002;
    public final static int BM_VOL_DOWN = 2003;
    public final static int BM_PRE = 2004;
    public final static int BM_NEXT = 2005;
    public final static int BM_PLAY_PAUSE = 2006;
    public final static int BM_HOME = 2007;
    public final static int BM_BACK = 2008;
    public final static int BM_MUTE = 2009;
    public final static int BM_CHANGE = 2010;//切换
    public final static int BM_ON = 2011;
    public final static int BM_OFF = 2012;

    //风扇
    public final static int FAN_POWER_ON = 3000;
    /**
     * FAN_POWER_ON to FAN_TRANS cover 3000 to 3004, the codes sent by the fan screen's five keys.
     */
    public final static int FAN_POWER_OFF = 3001;
    public final static int FAN_WIND_TYPE = 3002;
    public final static int FAN_TIMER = 3003;
    public final static int FAN_TRANS = 3004;
	
}
