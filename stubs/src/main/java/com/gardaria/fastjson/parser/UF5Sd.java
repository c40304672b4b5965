// Stand-in for fastjson's JSONLexer under its obfuscated name com.gardaria.fastjson.parser.UF5Sd (the obfuscated members the tree calls).
package com.gardaria.fastjson.parser;

public interface UF5Sd {
    /** token */
    int tHrhHb();

    /** nextToken(expect) */
    void ihe0h(int expect);

    /** nextToken */
    void arb177y();

    /** longValue */
    long G48();

    /** intValue */
    int r65OtX6();

    /** stringVal */
    String JX9Ti1yT();

    /** isEnabled */
    boolean ihe0h(Feature feature);

    /** nextTokenWithColon(expect) */
    void G48(int expect);

    /** tokenName */
    String CV5qsiDE();
}
