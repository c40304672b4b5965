// Stand-in for fastjson's com.alibaba.fastjson.parser.JSONLexer, renamed com.gardaria.fastjson.parser; hands on to the served lexer.
package com.gardaria.fastjson.parser;

public interface JSONLexer extends UF5Sd {
    int token();

    void nextToken(int expect);

    void nextToken();

    long longValue();

    int intValue();

    String stringVal();

    boolean isEnabled(Feature feature);

    void nextTokenWithColon(int expect);

    String tokenName();

    byte[] bytesValue();

    default int tHrhHb() { return token(); }

    default void ihe0h(int expect) { nextToken(expect); }

    default void arb177y() { nextToken(); }

    default long G48() { return longValue(); }

    default int r65OtX6() { return intValue(); }

    default String JX9Ti1yT() { return stringVal(); }

    default boolean ihe0h(Feature feature) { return isEnabled(feature); }

    default void G48(int expect) { nextTokenWithColon(expect); }

    default String CV5qsiDE() { return tokenName(); }

    /** The served lexer seen through these names. */
    static JSONLexer of(com.alibaba.fastjson.parser.JSONLexer lexer) {
        return new JSONLexer() {
            public int token() { return lexer.token(); }
            public void nextToken(int expect) { lexer.nextToken(expect); }
            public void nextToken() { lexer.nextToken(); }
            public long longValue() { return lexer.longValue(); }
            public int intValue() { return lexer.intValue(); }
            public String stringVal() { return lexer.stringVal(); }
            public boolean isEnabled(Feature feature) { return lexer.isEnabled(feature.served()); }
            public void nextTokenWithColon(int expect) { lexer.nextTokenWithColon(expect); }
            public String tokenName() { return lexer.tokenName(); }
            public byte[] bytesValue() { return lexer.bytesValue(); }
        };
    }
}
