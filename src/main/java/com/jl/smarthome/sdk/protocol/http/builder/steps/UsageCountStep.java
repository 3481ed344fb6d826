/*
 * While a request is being built, raises the stored use count of the mode or device that the
 * command targets and saves it through DBManager. This needs op_name, and it does nothing when id
 * is absent.
 */
package com.jl.smarthome.sdk.protocol.http.builder.steps;

import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.jl.smarthome.sdk.protocol.http.builder.RequestContext;
import com.jl.smarthome.sdk.protocol.http.builder.RequestStep;

public class UsageCountStep implements RequestStep {

    public UsageCountStep(){
    }

    @Override
    public void process(RequestContext ctx){
        String cmd = ctx.getParams().get("op_name").toString();
        if(ctx.getParams().get("id")!=null){
            // id must be an Integer; any other type fails the cast and stops the build.
            int id = (Integer)ctx.getParams().get("id");
            // For example, apply_mode with id 3 takes mode 3 from the memory cache, raises its
            // count from 4 to 5 and saves it.
            if(cmd.equals("apply_mode")){
                Mode mode = MemoryCache.memMode.get(id);
                mode.setUse_count(mode.getUse_count()+1);
                DBManager.getInstance().Mode_Save(mode);
            }else
                if(cmd.equals("lock")||cmd.equals("move")||cmd.equals("stop_move")||cmd.equals("move_to_level")||cmd.equals("off")||cmd.equals("on")||cmd.equals("step_move")||cmd.equals("toggle")||cmd.equals("unlock")){
                Device dev = MemoryCache.memDevice.get(id);
                dev.setUse_count(dev.getUse_count()+1);
                DBManager.getInstance().Devices_Save(dev);
            }
        }

    }
}
