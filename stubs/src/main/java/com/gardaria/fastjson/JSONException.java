// Stand-in for fastjson's com.alibaba.fastjson.JSONException, renamed com.gardaria.fastjson; hands on to the served com.alibaba:fastjson.
package com.gardaria.fastjson;

public class JSONException extends com.alibaba.fastjson.JSONException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
