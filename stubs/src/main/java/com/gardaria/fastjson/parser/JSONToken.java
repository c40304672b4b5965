// Stand-in for fastjson's com.alibaba.fastjson.parser.JSONToken, renamed com.gardaria.fastjson.parser; hands on to the served com.alibaba:fastjson.
package com.gardaria.fastjson.parser;

public class JSONToken extends com.alibaba.fastjson.parser.JSONToken {
}
