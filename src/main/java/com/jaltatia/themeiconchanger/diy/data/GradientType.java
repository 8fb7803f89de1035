/*
 * The two fill forms: GradientColor's linear constructors set LINEAR and its radial ones set
 * CIRCLE.
 */
package com.jaltatia.themeiconchanger.diy.data;

public enum GradientType {
  LINEAR, CIRCLE;
}
