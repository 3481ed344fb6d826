/*
 * Carries one request's state through StepChain. Steps read params and fill in the path, the sign
 * and the data map, and DefaultRequestBuilder then reads the URL and body text back.
 */
package com.jl.smarthome.sdk.protocol.http.builder;

import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.utils.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class RequestContext {

    private HashMap<String,Object> params;
    /**
     * Starts empty for each context. ParamCopyStep fills it, and buildBody turns it into the JSON
     * after data=.
     */
    private HashMap<String,Object>data = new HashMap<String,Object>();
    private String path;
    private String sign;
    private String uuid;

    public HashMap<String,Object> getParams(){
        return this.params;
    }

    public void setPath(String path){
        this.path = path;
    }

    public void putData(String key, Object value){
        data.put(key,value);
    }

    public void setParams(HashMap<String,Object> params){
        this.params = params;
    }


    public String getPath(){
        return this.path;
    }

    public void setSign(String sign){
        this.sign = sign;
    }

    public String getSign(){
        return this.sign;
    }

    public void setUuid(String uuid){this.uuid = uuid;}

    public String getUuid(){return this.uuid;}

    /**
     * Query string is the same text as buildBody, with the data JSON URL-encoded as UTF-8.
     */
    public String buildUrl(){
        String url = "http://" + Config.getConfig().getShcIp()+":"+Config.getConfig().getShcPort()+"/";
        url += getPath() + "?";
        String body = buildBody();
        // buildBody always contains "&data=", so start is the index just past it. The prefix stays
        // plain and only the JSON is encoded; for example {"a":1} becomes %7B%22a%22%3A1%7D.
        int start = body.indexOf("&data=") + 6;
        try {
                url =url + body.substring(0, start) + URLEncoder.encode(body.substring(start), "utf-8");
        } catch (UnsupportedEncodingException e) {
                // If UTF-8 is reported as unsupported, the whole body is appended without
                // encoding.
                url =url + body;
        }
        return url ;
   }

   public  String buildBody(){
       // A null uuid or sign is written as the text null, so setUuid and SignStep must run before
       // this is called.
       String body  = "request_id="+getUuid()+"&user_name=demo_user&ret_datatype=json&timestamp=19235541111";
       body = body + "&sign="+getSign()+"&data=";
       body = body +  GsonUtils.toJson(data);
       return body;
   }


}
