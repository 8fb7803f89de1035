/*
 * Checked exception with no message or fields; callers tell it apart by its type alone.
 */
package com.jaltatia.themeiconchanger.widget.exception;

public class SDCardFullException extends Exception {
}
