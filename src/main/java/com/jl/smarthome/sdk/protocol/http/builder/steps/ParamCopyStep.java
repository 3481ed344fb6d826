/*
 * Copies every remaining parameter into the context's data map for buildBody. Because uuid has
 * already been removed, entries such as op_name and id end up in the data JSON.
 */
package com.jl.smarthome.sdk.protocol.http.builder.steps;

import com.jl.smarthome.sdk.protocol.http.builder.RequestContext;
import com.jl.smarthome.sdk.protocol.http.builder.RequestStep;

import java.util.HashMap;

public class ParamCopyStep implements RequestStep {

    public ParamCopyStep(){

    }

    @Override
    public void process(RequestContext ctx){
        HashMap<String,Object> params = ctx.getParams();
        for(String key : params.keySet()){
            ctx.putData(key,params.get(key));
        }
    }
}
