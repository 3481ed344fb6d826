/*
 * Defines the SDK's operation names as string constants, so code that sends or compares an
 * operation can use one shared value instead of literals. Two are used by the channels:
 * HttpChannel tags each failed request with RESULT, and MqttChannel tags each message from its
 * callback topic with CALLBACK and the fixed seq "message". Changing a value changes the string
 * that every user of that constant sends or compares.
 */
package com.jl.smarthome.sdk;

public class OP {
    public final static String OP_NAME = "op_name";

    public final static String FACTORY = "factory";
    /**
     * 登录
     */
    public final static String LOGIN = "login";

    public final static String PERMIT = "permit";
    /**
     * 更新密码
     */
    public final static String UPDATE_PWD = "update_pwd";
    /**
     * 获取时间
     */
    public final static String GET_TIME = "get_time";
    /**
     * 文字控制
     */
    public final static String TEXT_CONTROL = "text_control";
    /**
     * 获取版本号
     */
    public final static String GET_VERSION = "get_version";
    /**
     * 重启网关
     */
    public final static String REBOOT = "reboot";
    /**
     * 回调
     */
    public final static String CALLBACK = "callback";

    /**
     * Reaches the message listener when an HttpChannel request fails, whatever operation was
     * requested. The Result's code is set to ERROR_TIMEOUT and the message text describes the
     * error.
     */
    public final static String RESULT = "result";
    /**
     * 获取房间列表接口
     */
    public final static String GET_ROOMLIST = "get_roomlist";
    /**
     * 获取场景列表接口
     */
    public final static String GET_SCENELIST = "get_scenelist";
    /**
     * 应用场景模式接口
     */
    public final static String APPLY_MODE = "apply_mode";
    /**
     * 下载场景接口
     */
    public final static String DOWNLOAD_SCENE = "download_scene";
    /**
     * 获取模式列表接口
     */
    public final static String GET_MODELIST = "get_modelist";
    /**
     * 获取设备列表接口
     */
    public final static String GET_DEVLIST = "get_devlist";
    /**
     * 获取设备信息接口
     */
    public final static String GET_DEVICEINFO = "get_deviceinfo";
    /**
     * 变更设备接口
     */
    public final static String CHANGE_DEV = "change_dev";
    /**
     * 设备重命名接口
     */
    public final static String DEV_RENAME = "dev_rename";
    /**
     * 设备启用接口
     */
    public final static String DEV_ENABLE = "dev_enable";
    /**
     * 删除设备接口
     */
    public final static String DEV_DEL = "del_dev";
    /**
     * 获取红外码数据列表接口
     */
    public final static String GET_IRLIST = "get_irlist";
    /**
     * 发送控制码接口
     */
    public final static String IR_APPLY = "ir_apply";
    /**
     * 学习红外码接口
     */
    public final static String IR_LEARN = "ir_learn";
    /**
     * 删除红外码接口
     */
    public final static String IR_DELETE = "ir_delete";

    public static final String GET_BINDLIST = "get_bindlist";

    public static final String UNBIND_DEVICE = "unbind_device";

    public static final String BIND_DEVICE = "bind_device";

    /**
     * The constants from ARM to TOGGLE are bare action words, with no get_ prefix or object part;
     * for example, ON is just "on".
     */
    public static final String ARM = "arm";

    public static final String DISARM = "disarm";

    public static final String MUTE = "mute";

    public static final String RING = "ring";

    public static final String OFF = "off";

    public static final String ON = "on";

    public static final String MOVE = "move";

    public static final String STOP_MOVE = "stop_move";

    public static final String STEP_MOVE = "step_move";

    public static final String MOVE_TO_LEVEL = "move_to_level";

    public static final String SET_BGLIGHT = "set_bglight";

    public static final String SET_RGB = "set_rgb";

    public static final String LOCK = "lock";

    public static final String UNLOCK = "unlock";

    public static final String TOGGLE = "toggle";
    /**
     * 链接固件
     */
    public final static String FW_CONNECT = "fw_connect";
    /**
     * 固件通道状态
     */
    public final static String FW_CHANNEL_STATUS = "fw_channel_status";

}
