/*
 * Reports whether an operation succeeded, along with its result, which may be null.
 */
package com.daldara.widget;

public interface ResultCallback<T> {
    public void onResult(boolean success, T result);
}
