// Stand-in for fastjson's com.alibaba.fastjson.parser.ParserConfig as the tree's deserializer copies (package unnamed)
// call it: finds their deserializer for a type (as fastjson registers them) and hands other types on to the served
// com.alibaba:fastjson.
package com.gardaria.fastjson.parser;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.CollectionDeserializer;
import unnamed.DateDeserializer;
import unnamed.FieldInfo;
import unnamed.GenericArrayDeserializer;
import unnamed.JsonArrayDeserializer;
import unnamed.JsonDeserializer;
import unnamed.SqlDateDeserializer;
import unnamed.TimeDeserializer;
import unnamed.TimestampDeserializer;

public class ParserConfig {
    private final Map<Type, JsonDeserializer> deserializers = new HashMap<>();

    public ParserConfig() {
        deserializers.put(SimpleDateFormat.class, DateDeserializer.INSTANCE);
        deserializers.put(java.sql.Timestamp.class, TimestampDeserializer.instance);
        deserializers.put(java.sql.Date.class, SqlDateDeserializer.INSTANCE);
        deserializers.put(java.sql.Time.class, TimeDeserializer.INSTANCE);
        deserializers.put(JSONArray.class, JsonArrayDeserializer.INSTANCE);
    }

    public JsonDeserializer getDeserializer(Type type) {
        JsonDeserializer deserializer = deserializers.get(type);
        if (deserializer != null) {
            return deserializer;
        }
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (type instanceof GenericArrayType || raw instanceof Class && ((Class<?>) raw).isArray()) {
            return GenericArrayDeserializer.INSTANCE;
        }
        if (raw instanceof Class && Collection.class.isAssignableFrom((Class<?>) raw)) {
            return CollectionDeserializer.INSTANCE;
        }
        // Other types get a new wrapper on every call, with nothing cached; it parses through the
        // served parser's parseObject and gives the served global config's fast-match token as its
        // features.
        return new JsonDeserializer() {
            @Override
            public <T> T deserialize(DefaultJSONParser parser, Type valueType, Object fieldName) {
                return parser.served.parseObject(valueType, fieldName);
            }

            @Override
            public int getFeatures() {
                return com.alibaba.fastjson.parser.ParserConfig.getGlobalInstance().getDeserializer(type).getFastMatchToken();
            }
        };
    }

    public JsonDeserializer getDeserializer(FieldInfo fieldInfo) {
        return getDeserializer(fieldInfo.getFieldType());
    }
}
