/*
 * Parses a get_modelist body into Mode objects and puts two fixed modes at the front of the list:
 * ids 0x00FD and 0x00FE, both with room id -1.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers.impl;

import android.annotation.SuppressLint;

import com.google.gson.reflect.TypeToken;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResolveContext;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResultResolver;
import com.jl.smarthome.sdk.utils.GsonUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ModeListResolver implements ResultResolver {

    @Override
    public boolean accepts(ResolveContext responseContext) {
        return responseContext.getMsgId().equals("get_modelist");
    }

    @Override
    public boolean resolve(ResolveContext responseContext) {
        try {
            // An empty body makes Gson return null, so the add below throws and the resolve
            // reports false.
            ArrayList<Mode> list = (ArrayList<Mode>) GsonUtils.fromJsonType(responseContext.getResponseParams(), new TypeToken<ArrayList<Mode>>() {
            }.getType());
            // Inserting at 0 and then at 1 keeps 0x00FD first and 0x00FE second and moves the
            // server's modes back by two, so [A, B] becomes [FD, FE, A, B].
            Mode mode = new Mode();
            mode.setRoom_id(-1);
            mode.setId(0X00FD);
            mode.setName("全开模式");
            list.add(0, mode);
            mode = new Mode();
            mode.setRoom_id(-1);
            mode.setId(0X00FE);
            mode.setName("全关模式");
            list.add(1, mode);

            responseContext.setResult(list);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

}
