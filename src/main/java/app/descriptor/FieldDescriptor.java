/*
 * Holds a name paired with a map of properties, and compares, hashes and prints instances by both
 * parts. This lets descriptors with equal contents act as the same key in hashed collections.
 */
package app.descriptor;

import app.theme.widget.ProductDetailsParamsBuilder;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String str, Map map) {
        this.name = str;
        this.properties = map;
    }

    public static ProductDetailsParamsBuilder withName(String str) {
        return new ProductDetailsParamsBuilder(str, 21);
    }

    /**
     * Builds a descriptor with no properties, so ofName("a") equals new FieldDescriptor("a",
     * Collections.emptyMap()).
     */
    public static FieldDescriptor ofName(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        // Both fields take part, so two descriptors with the same name but different maps are
        // unequal; a null name or map makes this throw.
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals uses, as name.hashCode() * 31 +
        // properties.hashCode(), so equal descriptors always hash alike.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Prints only the map's values, not its keys, so two maps with different keys can print
        // the same text.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
