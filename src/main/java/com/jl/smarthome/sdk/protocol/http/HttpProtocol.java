/*
 * Encodes requests with a DefaultRequestBuilder and decodes messages with a MsgDecoder. Both are
 * created once per HttpProtocol and reused for every call.
 */
package com.jl.smarthome.sdk.protocol.http;

import com.jl.smarthome.sdk.model.RawMsg;
import com.jl.smarthome.sdk.protocol.HttpRequest;
import com.jl.smarthome.sdk.protocol.Protocol;
import com.jl.smarthome.sdk.protocol.http.builder.DefaultRequestBuilder;
import com.jl.smarthome.sdk.protocol.http.builder.RequestBuilder;
import com.jl.smarthome.sdk.protocol.http.resovlers.MsgDecoder;
import com.jl.smarthome.sdk.protocol.http.resovlers.MsgResolver;

import java.util.HashMap;

public class HttpProtocol implements Protocol  {

    private RequestBuilder builder = new DefaultRequestBuilder();
    private MsgResolver resolver =new MsgDecoder();

    @Override
    public HttpRequest encode(HashMap<String,Object> params){
        // params must hold uuid and op_name. uuid is removed from the caller's own map before
        // building, so it is sent as request_id and is not copied into the data JSON.
        String uuid = params.get("uuid").toString();
        params.remove("uuid");
        return builder.build(params,uuid);
    }

    @Override
    public Object decode(RawMsg msg){
        return resolver.resolve(msg);
    }

}
