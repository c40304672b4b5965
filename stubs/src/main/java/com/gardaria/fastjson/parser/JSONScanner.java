// Stand-in for fastjson's com.alibaba.fastjson.parser.JSONScanner, renamed com.gardaria.fastjson.parser (ar9S is its obfuscated name).
package com.gardaria.fastjson.parser;

public class JSONScanner extends ar9S {
    public JSONScanner(String input) {
        super(input);
    }
}
