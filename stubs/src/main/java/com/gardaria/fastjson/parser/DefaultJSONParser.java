// Stand-in for fastjson's com.alibaba.fastjson.parser.DefaultJSONParser as the tree's deserializer copies (package
// unnamed) call it: its config finds their deserializers and its resolve task takes their field deserializer, which the
// served com.alibaba:fastjson parser cannot; everything else hands on to the served parser.
package com.gardaria.fastjson.parser;

import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.ParseContext;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Map;

import unnamed.PropertyAccessor;

public class DefaultJSONParser {
    final com.alibaba.fastjson.parser.DefaultJSONParser served;
    /**
     * The parser keeps its own config, apart from the served parser's config, so values the served
     * parser reads itself through parse or parseArray never get the deserializers registered
     * there.
     */
    private final ParserConfig config = new ParserConfig();

    public DefaultJSONParser(String input) {
        served = new com.alibaba.fastjson.parser.DefaultJSONParser(input);
    }

    public JSONLexer getLexer() {
        return served.getLexer();
    }

    public ParserConfig getConfig() {
        return config;
    }

    public ParseContext getContext() {
        return served.getContext();
    }

    public ParseContext setContext(ParseContext parent, Object object, Object fieldName) {
        return served.setContext(parent, object, fieldName);
    }

    public void setContext(ParseContext context) {
        served.setContext(context);
    }

    public void parseArray(Collection array) {
        served.parseArray(array);
    }

    public void parseArray(Type type, Collection array, Object fieldName) {
        served.parseArray(type, array, fieldName);
    }

    public DateFormat getDateFormat() {
        return served.getDateFormat();
    }

    public void checkListResolve(Collection array) {
        served.checkListResolve(array);
    }

    public Object parse() {
        return served.parse();
    }

    public void accept(int token) {
        served.accept(token);
    }

    public int getResolveStatus() {
        return served.getResolveStatus();
    }

    public void setResolveStatus(int status) {
        served.setResolveStatus(status);
    }

    public ResolveTask getLastResolveTask() {
        return new ResolveTask(served.getLastResolveTask());
    }

    /** A "$ref" value that the parser sets once the referenced object is known. */
    public static class ResolveTask {
        final com.alibaba.fastjson.parser.DefaultJSONParser.ResolveTask served;

        ResolveTask(com.alibaba.fastjson.parser.DefaultJSONParser.ResolveTask served) {
            this.served = served;
        }

        /**
         * Only setValue of this field deserializer does anything: when the served parser resolves
         * the reference, it hands the value to the accessor, and parseField is empty.
         */
        public void setFieldDeserializer(PropertyAccessor accessor) {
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

        public void setOwnerContext(ParseContext context) {
            served.ownerContext = context;
        }
    }
}
