/*
 * An immutable pairing of a pattern name with a drawable resource id. equals and hashCode use
 * both, so the same name with another resource is a different pattern. create is a shorthand for
 * the constructor.
 */
package com.jaltatia.themeiconchanger.diy.data;

import java.util.Objects;

public class IconPattern {
  public final String name;
  public final int drawableRes;

  public IconPattern(String name, int drawableRes) {
    this.name = name;
    this.drawableRes = drawableRes;
  }

  public static IconPattern create(String name, int id) {
    return new IconPattern(name, id);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    IconPattern that = (IconPattern) o;
    return drawableRes == that.drawableRes && Objects.equals(name, that.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, drawableRes);
  }
}
