/*
 * Fallback resolver that accepts every message and asks ClassScanner for the target type
 * registered under the message id. A String target yields the value of the body's first JSON key.
 * An int[] target parses the whole body as an int array. Any other target is parsed by Gson into
 * an SHModel, and Result instances are also tagged with the message id.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers.impl;

import com.jl.smarthome.sdk.core.ClassScanner;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.SHModel;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResolveContext;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResultResolver;
import com.jl.smarthome.sdk.utils.GsonUtils;

import org.json.JSONObject;

public class DefaultResolver implements ResultResolver {

    @Override
    public boolean accepts(ResolveContext responseContext) {
        return true;
    }

    @Override
    public boolean resolve(ResolveContext responseContext) {
        Class<?> findModel = ClassScanner.findModel(responseContext.getMsgId());
        if (findModel == null) {
            // No model is registered for this id, so nothing is resolved.
            return false;
        } else {
            if (findModel == String.class) {
                try {
                    JSONObject object = new JSONObject(responseContext.getResponseParams());
                    // Takes the value under the first key, so {"ver":"1.0"} gives "1.0". The value
                    // is stored as it is, so a number stays a number. An empty object makes
                    // names() return null, and the resolve fails.
                    Object parseObject = object.get(object.names().getString(0));
                    responseContext.setResult(parseObject);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            // A failed String or int[] parse fails the resolve; only other models reach the
            // generic SHModel parse below.
            if (findModel == int[].class){
                try {
                    int[] list=GsonUtils.fromJson(responseContext.getResponseParams(), int[].class);
                    responseContext.setResult(list);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            // Unlike the branches above, exceptions here are not caught and reach the caller, and
            // a model that is not an SHModel fails the cast.
            SHModel comResult = (SHModel) GsonUtils.fromJson(responseContext.getResponseParams(), findModel);
            responseContext.setResult(comResult);
            // Records which message produced this Result.
            if (comResult instanceof Result) {
                ((Result) comResult).setOp(responseContext.getMsgId());
            }
        }
        return true;
    }

}
