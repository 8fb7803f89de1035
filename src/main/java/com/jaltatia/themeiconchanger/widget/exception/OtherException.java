package com.jaltatia.themeiconchanger.widget.exception;

/**
 * Checked exception that adds no fields of its own; the message, when given, says what failed.
 */
public class OtherException extends Exception {

    public OtherException() {
    }

    public OtherException(String message) {
        super(message);
    }
}
