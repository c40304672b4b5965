/*
 * Unchecked exception that carries only a message.
 */
package com.ui;

public class FuiException extends RuntimeException {
    public FuiException(String message) {
        super(message);
    }
}
