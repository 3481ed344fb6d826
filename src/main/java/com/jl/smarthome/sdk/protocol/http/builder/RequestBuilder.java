/*
 * Turns a parameter map and a request id into an HttpRequest.
 */
package com.jl.smarthome.sdk.protocol.http.builder;

import com.jl.smarthome.sdk.protocol.HttpRequest;

import java.util.HashMap;

public interface RequestBuilder {
    public HttpRequest build(HashMap<String,Object> params, String uuid);
}
