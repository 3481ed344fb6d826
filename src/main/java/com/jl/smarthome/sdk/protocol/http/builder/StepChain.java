/*
 * Runs a fixed list of RequestSteps in registration order on one RequestContext. init must be
 * called before process; otherwise the list is empty and process does nothing.
 */
package com.jl.smarthome.sdk.protocol.http.builder;

import com.jl.smarthome.sdk.protocol.http.builder.steps.CgiPathStep;
import com.jl.smarthome.sdk.protocol.http.builder.steps.ParamCopyStep;
import com.jl.smarthome.sdk.protocol.http.builder.steps.SignStep;
import com.jl.smarthome.sdk.protocol.http.builder.steps.UsageCountStep;

import java.util.ArrayList;

public class StepChain  implements RequestStep {
    private ArrayList<RequestStep> steps = new ArrayList<RequestStep>();

    public void init(){
        registerSteps();
    }

    @Override
    public void process(RequestContext ctx){
        for(int i=0;i<steps.size();i++){
            steps.get(i).process(ctx);
        }
    }

    /**
     * Usage counting and the path step read params, the copy step fills data, and then the sign is
     * set. Calling init twice registers every step twice, so use counts would rise by two.
     */
    public void registerSteps(){
        steps.add(new UsageCountStep());
        steps.add(new CgiPathStep());
        steps.add(new ParamCopyStep());
        steps.add(new SignStep());
    }

}
