/*
 * Sets the request path to req.cgi for every command. op_name must still be present, because it is
 * read before the path is chosen.
 */
package com.jl.smarthome.sdk.protocol.http.builder.steps;

import com.jl.smarthome.sdk.protocol.http.builder.RequestContext;
import com.jl.smarthome.sdk.protocol.http.builder.RequestStep;

public class CgiPathStep implements  RequestStep {

    public String resolvePath(String cmd){
        return "req.cgi";
    }

    @Override
    public void process(RequestContext ctx){
        ctx.setPath(resolvePath(ctx.getParams().get("op_name").toString()));
    }
}
