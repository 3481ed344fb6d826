/*
 * Tries resolvers in registration order and stops at the first one that both accepts the context
 * and reports success. MsgDecoder treats a false return as a message that could not be resolved.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers;

import com.jl.smarthome.sdk.protocol.http.resovlers.impl.BindListResolver;
import com.jl.smarthome.sdk.protocol.http.resovlers.impl.CallbackResolver;
import com.jl.smarthome.sdk.protocol.http.resovlers.impl.DefaultResolver;
import com.jl.smarthome.sdk.protocol.http.resovlers.impl.DeviceInfoResolver;
import com.jl.smarthome.sdk.protocol.http.resovlers.impl.DeviceListResolver;
import com.jl.smarthome.sdk.protocol.http.resovlers.impl.IrListResolver;
import com.jl.smarthome.sdk.protocol.http.resovlers.impl.ModeListResolver;
import com.jl.smarthome.sdk.protocol.http.resovlers.impl.RoomListResolver;

import java.util.ArrayList;

public class ResolverChain implements ResultResolver {
    private ArrayList<ResultResolver> resolvers = new ArrayList<ResultResolver>();

    public void init(){
        registerResolvers();
    }

    @Override
    public boolean resolve(ResolveContext context){
        boolean resolved = false;
        for(int i=0;i<resolvers.size();i++){
            if(resolvers.get(i).accepts(context)){
                // A resolver that accepts but returns false does not end the search, so later
                // resolvers still get the context.
                if(resolvers.get(i).resolve(context)){
                    resolved = true;
                    break;
                }
            }
        }
        return resolved;
    }

    /**
     * Order sets priority, with DefaultResolver last. init must run exactly once: with an empty
     * list resolve returns false, and a second call adds every resolver again.
     */
    public void registerResolvers(){
        this.resolvers.add(new DeviceListResolver());
        this.resolvers.add(new RoomListResolver());
        this.resolvers.add(new ModeListResolver());
        this.resolvers.add(new IrListResolver());
        this.resolvers.add(new BindListResolver());
        this.resolvers.add(new DeviceInfoResolver());
        this.resolvers.add(new CallbackResolver());
        this.resolvers.add(new DefaultResolver());

    }

    @Override
    public boolean accepts(ResolveContext context){
        return true;
    }

}
