/*
 * Builds a Device from a get_deviceinfo body. Gson fills the common fields and the integer type is
 * read separately. The nested info string is then parsed into the DevInfo class that ClassScanner
 * registers under model_0X plus the type written as four uppercase hex digits.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers.impl;

import com.jl.smarthome.sdk.core.ClassScanner;
import com.jl.smarthome.sdk.model.dev.abs.DevInfo;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResolveContext;
import com.jl.smarthome.sdk.protocol.http.resovlers.ResultResolver;
import com.jl.smarthome.sdk.utils.GsonUtils;

import org.json.JSONObject;

public class DeviceInfoResolver implements ResultResolver {

    @Override
    public boolean accepts(ResolveContext responseContext) {
        return responseContext.getMsgId().equals("get_deviceinfo");
    }

    @Override
    public boolean resolve(ResolveContext responseContext) {
        try {
            JSONObject jsonObject = new JSONObject(responseContext.getResponseParams());
            Device device = GsonUtils.fromJson(responseContext.getResponseParams(), Device.class);
            // The type is taken from the raw JSON value, replacing whatever Gson mapped into it.
            device.setType(jsonObject.getInt("type"));
            if (device.getType()==0X0402){
                System.out.println("");
            }
            String conent = jsonObject.getString("info");
            // 类型转为四位大写十六进制，用于查找对应的信息模型
            String modelStr = Integer.toHexString(device.getType()).toUpperCase();
            // Left-pads to four digits: type 26 gives "1A", then "001A", so the lookup key is
            // model_0X001A; a type above 0xFFFF keeps all of its digits.
            while (4 - modelStr.length() > 0) {
                modelStr = "0" + modelStr;
            }
            device.setInfo((DevInfo) GsonUtils.fromJson(conent, ClassScanner.findModel("model_0X" + modelStr)));
            responseContext.setResult(device);
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
