/*
 * Wraps a response with a ret string, server time and typed result.
 */
package com.jaltatia.themeiconchanger.sub.bean;

public class BaseRes<T> {
    public String ret;
    public String serverTime;
    public T result;
}
