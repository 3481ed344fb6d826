/*
 * Decodes a RawMsg by its message id. Result messages pass their tag straight through, while
 * callback and all other messages go through a ResolverChain built once per decoder. Any failure,
 * including a message no resolver handles, is printed and becomes a null result.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers;

import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.model.RawMsg;

import org.json.JSONObject;

public class MsgDecoder implements MsgResolver {
    private  ResolverChain resolverChain = new ResolverChain();

    public MsgDecoder( ){
        resolverChain.init();
    }

    @Override
    public Object resolve(RawMsg rawMsg){
        Object result = null;
        try{
            Debug.d("protocol","rawMsg=>"+rawMsg.getSeq());
            // A null message id throws here and is caught below, so the result is null.
            if(rawMsg.getMsgId().equals("result")){
               result = rawMsg.getTag();
            }else if(rawMsg.getMsgId().equals("callback")){

                ResolveContext resolveContext = new ResolveContext();
                // Callback tags go to the chain unparsed, as both the response params and the tag,
                // and carry no request id.
                resolveContext.setResponseParams(rawMsg.getTag().toString());
                resolveContext.setMsgId(rawMsg.getMsgId());
                resolveContext.setTag(rawMsg.getTag().toString());

                if(!resolverChain.resolve(resolveContext)){
                    throw new UnResovleException(rawMsg.getTag()+" resovler failed!");
                }else{
                    // Resolvers may change the message id, so it is copied back onto rawMsg; the
                    // JSON branch below does not do this.
                    rawMsg.setMsgId(resolveContext.getMsgId());
                    result = resolveContext.getResult();
                }
            }else{
                // Other tags must be JSON with request_id and response_params. A missing key makes
                // JSONObject throw, so the result is null.
                String tag = rawMsg.getTag().toString();
                JSONObject jo = new JSONObject(tag);
                String requestId = jo.getString("request_id");

                ResolveContext resolveContext = new ResolveContext();
                resolveContext.setRequestId(requestId);
                resolveContext.setResponseParams(jo.get("response_params").toString());
                resolveContext.setMsgId(rawMsg.getMsgId());
                resolveContext.setTag(tag);

                if(!resolverChain.resolve(resolveContext)){
                    throw new UnResovleException(tag+" resovler failed!");
                }else{
                    result = resolveContext.getResult();
                }
            }
         }
        catch (Exception e){
            e.printStackTrace();
            result = null;
        }
        return result;
    }


}
