/*
 * Holds whether the user signed in today and a continuedDay value.
 */
package com.jaltatia.themeiconchanger.sub.bean;

public class UserSignInfo {
    public boolean todaySign;
    public String continuedDay;
}
