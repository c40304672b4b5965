// Stand-in for fastjson's com.alibaba.fastjson.JSON, renamed com.gardaria.fastjson.JSON; hands on to the served com.alibaba:fastjson.
package com.gardaria.fastjson;

public abstract class JSON {
    public static final String DEFAULT_TYPE_KEY = com.alibaba.fastjson.JSON.DEFAULT_TYPE_KEY;

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
