/*
 * Converts a get_roomlist body into an ArrayList of Room with Gson and stores that list as the
 * context's result.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers.impl;

import android.annotation.SuppressLint;

import com.google.gson.reflect.TypeToken;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResolveContext;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResultResolver;
import com.jl.smarthome.sdk.utils.GsonUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class RoomListResolver implements ResultResolver {

    @Override
    public boolean accepts(ResolveContext responseContext) {
        return responseContext.getMsgId().equals("get_roomlist");
    }

    @Override
    public boolean resolve(ResolveContext responseContext) {
        try {
            // The TypeToken keeps the Room element type, which a plain Class would lose to
            // erasure; an empty body gives a null result yet still returns true.
            responseContext.setResult((ArrayList<Room>) GsonUtils.fromJsonType(responseContext.getResponseParams(), new TypeToken<ArrayList<Room>>() {
            }.getType()));
            return true;
        } catch (Exception e) {
            return false;
        }

    }

}
