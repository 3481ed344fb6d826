/*
 * Turns a parameter map into an HttpRequest, and turns a received RawMsg into a decoded result
 * object.
 */
package com.jl.smarthome.sdk.protocol;

import com.jl.smarthome.sdk.model.RawMsg;

import java.util.HashMap;

public interface Protocol {
    public HttpRequest encode(HashMap<String,Object> data);
    public Object decode(RawMsg msg);
}
