// Stand-in for fastjson's com.alibaba.fastjson.parser.DefaultJSONParser, renamed com.gardaria.fastjson.parser (G48 is its
// obfuscated name; both names' members are here); hands on to the served com.alibaba:fastjson parser.
package com.gardaria.fastjson.parser;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Collection;

public class DefaultJSONParser extends G48 {
    final com.alibaba.fastjson.parser.DefaultJSONParser served;
    private final JSONLexer lexer;
    private final ParserConfig config = new ParserConfig();

    public DefaultJSONParser(String input) {
        served = new com.alibaba.fastjson.parser.DefaultJSONParser(input);
        lexer = JSONLexer.of(served.getLexer());
    }

    public JSONLexer getLexer() {
        return lexer;
    }

    public ParserConfig getConfig() {
        return config;
    }

    public ParseContext getContext() {
        return ParseContext.of(served.getContext());
    }

    public ParseContext setContext(ParseContext parent, Object object, Object fieldName) {
        return ParseContext.of(served.setContext(parent == null ? null : parent.served, object, fieldName));
    }

    public void setContext(ParseContext context) {
        served.setContext(context == null ? null : context.served);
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

    public ihe0h getLastResolveTask() {
        return new ihe0h(served.getLastResolveTask());
    }

    /** getLexer */
    public JSONLexer lXE6() {
        return getLexer();
    }

    /** getConfig */
    public ParserConfig ihe0h() {
        return getConfig();
    }

    /** getContext */
    public ParseContext G48() {
        return getContext();
    }

    /** parse */
    public Object F7m8C() {
        return parse();
    }

    /** accept */
    public void ihe0h(int token) {
        accept(token);
    }

    /** getResolveStatus */
    public int JX9Ti1yT() {
        return getResolveStatus();
    }

    /** setResolveStatus */
    public void G48(int status) {
        setResolveStatus(status);
    }

    /** getLastResolveTask */
    public ihe0h lUfkvd98() {
        return getLastResolveTask();
    }
}
