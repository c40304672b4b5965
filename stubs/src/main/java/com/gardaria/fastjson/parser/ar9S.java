// Stand-in for fastjson's JSONScanner under its obfuscated name com.gardaria.fastjson.parser.ar9S; hands on to the served com.alibaba:fastjson.
package com.gardaria.fastjson.parser;

import java.util.Calendar;

public class ar9S {
    private final com.alibaba.fastjson.parser.JSONScanner served;

    public ar9S(String input) {
        served = new com.alibaba.fastjson.parser.JSONScanner(input);
    }

    public boolean scanISO8601DateIfMatch() {
        return served.scanISO8601DateIfMatch();
    }

    public Calendar getCalendar() {
        return served.getCalendar();
    }

    public void close() {
        served.close();
    }

    /** scanISO8601DateIfMatch */
    public boolean lu() {
        return scanISO8601DateIfMatch();
    }

    /** getCalendar */
    public Calendar L3() {
        return getCalendar();
    }
}
