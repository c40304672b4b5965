// Stand-in for fastjson's com.alibaba.fastjson.parser.ParseContext, renamed com.gardaria.fastjson.parser; wraps the served one.
package com.gardaria.fastjson.parser;

import java.lang.reflect.Type;

public class ParseContext {
    final com.alibaba.fastjson.parser.ParseContext served;

    ParseContext(com.alibaba.fastjson.parser.ParseContext served) {
        this.served = served;
    }

    static ParseContext of(com.alibaba.fastjson.parser.ParseContext served) {
        return served == null ? null : new ParseContext(served);
    }

    public Type getType() {
        return served.type;
    }

    public void setType(Type type) {
        served.type = type;
    }

    /** setType */
    public void ihe0h(Type type) {
        setType(type);
    }
}
