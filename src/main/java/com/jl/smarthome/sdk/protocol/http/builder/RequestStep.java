/*
 * One stage that StepChain runs on a shared RequestContext.
 */
package com.jl.smarthome.sdk.protocol.http.builder;

public interface  RequestStep {
    void process(RequestContext ctx);
}
