/*
 * Declares an empty path helper class with no members or behavior.
 */
package com.jaltatia.themeiconchanger.base.path;

public class PathManagerCompat {
}
