// Stand-in for fastjson's DefaultJSONParser under its obfuscated name com.gardaria.fastjson.parser.G48: the base of
// DefaultJSONParser here, holding its nested ResolveTask (obfuscated ihe0h); hands on to the served com.alibaba:fastjson.
package com.gardaria.fastjson.parser;

import java.lang.reflect.Type;
import java.util.Map;

import unnamed.PropertyAccessor;

public abstract class G48 {

    /** ResolveTask: a "$ref" value that the parser sets once the referenced object is known. */
    public static class ihe0h {
        final com.alibaba.fastjson.parser.DefaultJSONParser.ResolveTask served;

        ihe0h(com.alibaba.fastjson.parser.DefaultJSONParser.ResolveTask served) {
            this.served = served;
        }

        /** setFieldDeserializer */
        public void ihe0h(PropertyAccessor accessor) {
            served.fieldDeserializer = new com.alibaba.fastjson.parser.deserializer.FieldDeserializer(null, null) {
                @Override
                public void parseField(com.alibaba.fastjson.parser.DefaultJSONParser parser, Object object, Type objectType,
                                       Map<String, Object> fieldValues) {
                }

                @Override
                public void setValue(Object object, Object value) {
                    accessor.setValue(object, value);
                }
            };
        }

        /** setOwnerContext */
        public void ihe0h(ParseContext context) {
            served.ownerContext = context == null ? null : context.served;
        }
    }
}
