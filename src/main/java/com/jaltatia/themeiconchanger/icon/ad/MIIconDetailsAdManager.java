/*
 * Declares an empty class with no fields or methods.
 */
package com.jaltatia.themeiconchanger.icon.ad;

public class MIIconDetailsAdManager {
}
