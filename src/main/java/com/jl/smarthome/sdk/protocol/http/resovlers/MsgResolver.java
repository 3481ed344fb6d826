package com.jl.smarthome.sdk.protocol.http.resovlers;

import com.jl.smarthome.sdk.model.RawMsg;

/**
 * Turns a raw message into a result object.
 */
public interface MsgResolver {
    public Object resolve(RawMsg msg);
}
