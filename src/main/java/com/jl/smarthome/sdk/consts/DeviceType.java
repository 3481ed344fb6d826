/*
 * Integer codes for device kinds, compared as plain ints. Several are written as a low byte plus
 * 256 times a high byte.
 */
package com.jl.smarthome.sdk.consts;

public class DeviceType {
	public static final int SUBONOFF = 0;
	
    
	public static final int DIMMABLELIGHT = 0x0101;//0x0101
	public static final int COLORLIGHT = 0x0102;

    public static final int DOORLOOK = 10;
    public static final int SMARTOUTLET = 2;
    public static final int MAINSONOFF = 9;
    public static final int ZBCOORDINATOR = 7;
    public static final int IRREPEATER = 8;
    
    public static final int IPCAMERA = 65535;
    public static final int AC = 65536;
    public static final int TV = 65538;
    public static final int IR = 1033;
    public static final int BM = 65537;
    
    /**
     * 2%256 is 2, so this evaluates to 2+768 = 770, which is 0x0302.
     */
    public static final int PERSONIR = 2%256+3*256;
    public static final int SHADE = 512;
    /**
     * Evaluates to 1026 (0x0402); CO, WATER and WINDRANI below give 1028, 1032 and 1030.
     */
    public static final int DOORSENSOR = 2+256*4;
    public static final int CO = 4+256*4;
    public static final int WATER = 8+256*4;
    public static final int WINDRANI = 6+256*4;
    public static final int IRCONTROL = 6;
    public static final int SCENE = 4;
  

}
