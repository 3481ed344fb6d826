/*
 * Renames a generic callback message to callback_ plus the msg_type field of its body, so the
 * context then names the specific kind of callback.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers.impl;

import com.jl.smarthome.sdk.protocol.http.resovlers.ResolveContext;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResultResolver;

import org.json.JSONObject;

public class CallbackResolver implements ResultResolver {

    @Override
    public boolean accepts(ResolveContext responseContext) {
        return responseContext.getMsgId().equals("callback");
    }

    @Override
    public boolean resolve(ResolveContext responseContext) {
        try {
            String responseParams = responseContext.getResponseParams();
            JSONObject jsonObject = new JSONObject(responseParams);
            // For example, a body whose msg_type is "alarm" turns the id into callback_alarm; bad
            // JSON or a missing field leaves the id unchanged.
            String callbackType = jsonObject.getString("msg_type");
            responseContext.setMsgId("callback_" + callbackType);
        } catch (Exception e) {
        }
        // Returns false in every case, even after a successful rename; the changed id is its only
        // effect.
        return false;
    }

}
