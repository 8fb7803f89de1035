/*
 * Empty class; it declares no fields or methods.
 */
package com.jaltatia.themeiconchanger.tenjin;

public class TenjinManager {
}
