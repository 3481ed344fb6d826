/*
 * Turns the body of a get_bindlist message into an ArrayList of BindData with Gson and stores that
 * list as the context's result.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers.impl;

import android.annotation.SuppressLint;

import com.google.gson.reflect.TypeToken;
import com.jl.smarthome.sdk.model.BindData;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResolveContext;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResultResolver;
import com.jl.smarthome.sdk.utils.GsonUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BindListResolver implements ResultResolver {

    @Override
    public boolean accepts(ResolveContext responseContext) {
        // The message id must match exactly; a null id throws here instead of returning false.
        return responseContext.getMsgId().equals("get_bindlist");
    }

    @Override
    public boolean resolve(ResolveContext responseContext) {
        // Malformed JSON is reported as false with no result set, while an empty body makes Gson
        // return null, which is stored and still reported as success.
        try {
            // The TypeToken keeps the BindData element type, which a plain Class would lose to
            // erasure.
            responseContext.setResult((ArrayList<BindData>) GsonUtils.fromJsonType(responseContext.getResponseParams(), new TypeToken<ArrayList<BindData>>() {
            }.getType()));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
