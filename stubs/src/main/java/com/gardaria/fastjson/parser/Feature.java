// Stand-in for fastjson's com.alibaba.fastjson.parser.Feature, renamed com.gardaria.fastjson.parser (the features the tree asks for).
package com.gardaria.fastjson.parser;

public enum Feature {
    AllowISO8601DateFormat, AllowArbitraryCommas;

    com.alibaba.fastjson.parser.Feature served() {
        return com.alibaba.fastjson.parser.Feature.valueOf(name());
    }
}
