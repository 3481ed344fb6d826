/*
 * Holds the URL and body text of one outgoing request; DefaultRequestBuilder sets both fields, and
 * neither is checked for null.
 */
package com.jl.smarthome.sdk.protocol;

public class HttpRequest {
    private String url;
    private String body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
