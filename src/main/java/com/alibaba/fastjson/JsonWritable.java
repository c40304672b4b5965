package com.alibaba.fastjson;

import java.io.IOException;

/**
 * Implement this interface to customize JSON-conversion.
 */
public interface JsonWritable {
    /**
     * Writes this object's JSON representation to the specified <code>appendable</code> object.
     *
     * @param appendable  an {@link Appendable} to receive the JSON representation of this object.
     * @throws IOException if an I/O problem occurs appending to <code>appendable</code>.
     */
    public void writeJSONString(Appendable appendable) throws IOException;
}
