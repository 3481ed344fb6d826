/*
 * Extracts the ir_list member of the body, parses it with Gson as an int array, and stores that
 * array as the result.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers.impl;

import android.annotation.SuppressLint;

import com.jl.smarthome.sdk.protocol.http.resovlers.ResolveContext;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResultResolver;
import com.jl.smarthome.sdk.utils.GsonUtils;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class IrListResolver implements ResultResolver {

    @Override
    public boolean accepts(ResolveContext responseContext) {
        return responseContext.getMsgId().equals("get_irlist");
    }

    @Override
    public boolean resolve(ResolveContext responseContext) {
        try {
            JSONObject jsonObject = new JSONObject(responseContext.getResponseParams());
            // The member is turned back into text before parsing, so {"ir_list":[3,7]} gives [3,
            // 7]. A missing member throws JSONException and a non-numeric entry fails in Gson, and
            // both are reported as false.
            int[] list = GsonUtils.fromJson(jsonObject.get("ir_list").toString(), int[].class);
            responseContext.setResult(list);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

}
