/*
 * Holds a raw, untyped list of items in one public mutable field.
 */
package app.template;

import java.util.ArrayList;

public final class MaterialList {
    public ArrayList items;
}
