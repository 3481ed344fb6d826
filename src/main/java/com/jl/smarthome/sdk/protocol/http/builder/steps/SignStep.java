/*
 * Writes the fixed text sign into the context, which buildBody places after &sign=. This step runs
 * last in StepChain.
 */
package com.jl.smarthome.sdk.protocol.http.builder.steps;

import com.jl.smarthome.sdk.protocol.http.builder.RequestContext;
import com.jl.smarthome.sdk.protocol.http.builder.RequestStep;
import com.jl.smarthome.sdk.protocol.http.sign.DefaultSigner;
import com.jl.smarthome.sdk.protocol.http.sign.Signer;

public class SignStep implements RequestStep {
    private Signer signer = null;

    public SignStep(){
        signer = new Signer(new DefaultSigner());
    }

    @Override
    public void process(RequestContext ctx){
        ctx.setSign("sign");
    }

}
