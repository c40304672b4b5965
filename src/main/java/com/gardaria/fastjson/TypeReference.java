package com.gardaria.fastjson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Represents a generic type {@code T}. Clients create a subclass of this
 * class so that the type argument can be read at runtime.
 */
public class TypeReference<T> {

    private final Type type;

    // resolves a sample type once when the class is loaded
    static {
        new TypeReference<List<String>>() {
        }.getType();
    }

    /**
     * Must run from a direct subclass that fixes T. Otherwise the superclass is not a
     * ParameterizedType and the cast fails.
     */
    protected TypeReference() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
