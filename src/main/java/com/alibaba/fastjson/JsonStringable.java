package com.alibaba.fastjson;

/**
 * Implement this interface to customize JSON-conversion.
 */
public interface JsonStringable {
    /**
     * Returns this object's JSON string representation.
     */
    public String toJSONString();
}
