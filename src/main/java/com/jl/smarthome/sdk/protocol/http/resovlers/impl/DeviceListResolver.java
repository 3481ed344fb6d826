/*
 * Resolves a get_devlist body, a JSON array of device objects. Each element goes through a fresh
 * context to a DeviceInfoResolver, and the Device results are collected into one list that becomes
 * the result.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers.impl;

import android.annotation.SuppressLint;

import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResolveContext;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResultResolver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DeviceListResolver implements ResultResolver {

    @Override
    public boolean accepts(ResolveContext responseContext) {
        return responseContext.getMsgId().equals("get_devlist");
    }

    @Override
    public boolean resolve(ResolveContext responseContext) {
        try {
            JSONArray jsonArray = new JSONArray(responseContext.getResponseParams());
            ArrayList list = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object throws ClassCastException, which fails the
                // whole list rather than just that entry.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                ResolveContext newResponseContext = new ResolveContext();
                newResponseContext.setSeq(jsonObject.getInt("type"));
                newResponseContext.setMsgId("get_deviceinfo");
                newResponseContext.setResponseParams(jsonObject.toString());
                // Elements that fail to resolve are skipped silently, so the list can be shorter
                // than the array; an empty array gives an empty list and true.
                if (deviceInfoResolver.resolve(newResponseContext)) {
                    list.add((com.jl.smarthome.sdk.model.dev.abs.Device)newResponseContext.getResult());
                }
            }
            responseContext.setResult(list);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * DeviceInfoResolver has no fields, so this one instance is reused for every element and every
     * call.
     */
    private DeviceInfoResolver deviceInfoResolver = new DeviceInfoResolver();
}
