// Stand-in for fastjson's com.alibaba.fastjson.JSONArray, renamed com.gardaria.fastjson; hands on to the served com.alibaba:fastjson.
package com.gardaria.fastjson;

public class JSONArray extends com.alibaba.fastjson.JSONArray {
}
