// Stand-in for fastjson's ParserConfig under its obfuscated name com.gardaria.fastjson.parser.lUfkvd98: the base of ParserConfig here.
package com.gardaria.fastjson.parser;

import unnamed.FieldInfo;
import unnamed.JsonDeserializer;

public abstract class lUfkvd98 {
    public abstract JsonDeserializer getDeserializer(FieldInfo fieldInfo);

    /** getDeserializer(FieldInfo) */
    public JsonDeserializer ihe0h(FieldInfo fieldInfo) {
        return getDeserializer(fieldInfo);
    }
}
