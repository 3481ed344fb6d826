/*
 * Builds an HttpRequest by running a fresh RequestContext through one shared StepChain, then
 * reading the URL and the wrapped body back from that context.
 */
package com.jl.smarthome.sdk.protocol.http.builder;

import com.jl.smarthome.sdk.protocol.HttpRequest;

import java.util.HashMap;

public class DefaultRequestBuilder implements RequestBuilder {

    private StepChain steps = new StepChain();

    public DefaultRequestBuilder(){
        // The chain is initialised once here, so every build reuses the same step instances.
        this.steps.init();
    }

    @Override
    public HttpRequest build(HashMap<String,Object> params, String uuid){
        RequestContext context = new RequestContext();
        context.setParams(params);
        context.setUuid(uuid);

        steps.process(context);

        HttpRequest request = new HttpRequest();
        request.setUrl(context.buildUrl());
        // The body wraps the same query text used in the URL, left unencoded, inside data_type and
        // data fields.
        request.setBody("{data_type:00001, data:"+context.buildBody()+"}");
        return request;
    }
}
