/*
 * Holds string constants in encoded form; get runs one through TextCodec.decode and builds a
 * String from the bytes in the platform default charset.
 */
package com.jl.smarthome.sdk.consts;

import com.jl.smarthome.sdk.utils.TextCodec;

public class MqttConstant {

    public static final String TOPIC_REQ = "L3NoLyVzL2NzL3JlcS8=";
    public static final String TOPIC_RES = "L3NoLyVzL3NjL3Jlcy8=";
    public static final String TOPIC_MSG = "L3NoLyVzL3NjL21zZy9sZXZlbDEv";
    public static final String USERNAME = "YXBwX3VzZXI=";
    public static final String PASSWORD = "amwzNjZAMjE2";

    public static String get(String constant) {
        return new String(TextCodec.decode(constant));
    }
}
