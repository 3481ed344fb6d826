/*
 * Returns a new HttpProtocol on each call, and each one gets its own builder and resolver chains.
 */
package com.jl.smarthome.sdk.protocol;

import com.jl.smarthome.sdk.protocol.http.HttpProtocol;

public class ProtocolFactory {

    public static Protocol create(){
        return new HttpProtocol();
    }

}
