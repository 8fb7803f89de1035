/*
 * Base for per-field JSON deserializers built on fastjson's FieldInfo. It writes decoded values
 * into a bean through the field or the setter. For enum fields it precomputes a sorted table of
 * name hashes, so a constant can be found from a hash by binary search. Subclasses implement
 * readInto to parse from the reader. Getter-only Map and Collection properties are filled by
 * merging into the container the bean already holds.
 */
package serialization;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.util.FieldInfo;

public abstract class PropertyAccessor {
    public final FieldInfo info;
    public final Class type;
    /**
     * Parallel to enumHashes: enumConstants[i] is the constant whose name hash is enumHashes[i];
     * both stay null for non-enum fields or when info is null.
     */
    public Enum[] enumConstants;
    public long[] enumHashes;

    public PropertyAccessor(Class type, FieldInfo info) {
        this.type = type;
        this.info = info;

        // With no FieldInfo nothing more is set up; findEnumByHash then returns null, while the
        // setters and setValue need a non-null info.
        if (info == null) {
            return;
        }
        Class<?> fieldClass = info.fieldClass;

        if (fieldClass.isEnum()) {
            Enum[] fieldEnumConstants = (Enum[]) fieldClass.getEnumConstants();
            // Unsorted copy, kept so that after sorting each hash can be matched back to its
            // constant.
            long[] originalHashCodes = new long[fieldEnumConstants.length];
            enumHashes = new long[fieldEnumConstants.length];
            for (int i = 0; i < fieldEnumConstants.length; ++i) {
                String name = fieldEnumConstants[i].name();
                // 64-bit FNV-1a hash of the constant name
                final long BASIS = 0xcbf29ce484222325L;
                final long PRIME = 0x100000001b3L;
                long hash = BASIS;
                for (int j = 0; j < name.length(); j++) {
                    hash ^= name.charAt(j);
                    hash *= PRIME;
                }

                originalHashCodes[i] = hash;
                enumHashes[i] = hash;
            }
            // Arrays.binarySearch in findEnumByHash needs this array sorted.
            Arrays.sort(enumHashes);
            enumConstants = new Enum[fieldEnumConstants.length];
            // Pairs each sorted hash with its constant; for constants A and B whose hashes sort as
            // [hB, hA], i=0 matches j=1 and stores B, then i=1 matches j=0 and stores A.
            for (int i = 0; i < enumHashes.length; ++i) {
                for (int j = 0; j < originalHashCodes.length; ++j) {
                    if (enumHashes[i] == originalHashCodes[j]) {
                        enumConstants[i] = fieldEnumConstants[j];
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the constant whose name has this 64-bit FNV-1a hash, or null when the field is not
     * an enum or no name matches; callers must hash names the same way.
     */
    public final Enum findEnumByHash(long hashCode) {
        if (enumConstants == null) {
            return null;
        }
        int index = Arrays.binarySearch(enumHashes, hashCode);
        if (index < 0) return null;
        return enumConstants[index];
    }

    /**
     * Direct primitive writes through the Field that skip any setter; they need info with a
     * non-null field.
     */
    public final void setInt(int value, Object bean) throws IllegalAccessException {
        info.field.setInt(bean, value);
    }

    public final void setLong(long value, Object bean) throws IllegalAccessException {
        info.field.setLong(bean, value);
    }

    public final void setDouble(Object bean, double value) throws IllegalAccessException {
        info.field.setDouble(bean, value);
    }

    public final void setFloat(Object bean, float value) throws IllegalAccessException {
        info.field.setFloat(bean, value);
    }

    public abstract void readInto(DefaultJSONParser reader, Object bean, Type objectType,
                                  final HashMap _processedInstances);

    /**
     * A null value for a primitive field is skipped, leaving the current value. A writable
     * property is set through the field or the setter; a getter-only property is read and the
     * value merged into it.
     */
    public void setValue(Object bean, Object value) {
        FieldInfo info = this.info;
        if (value == null && info.fieldClass.isPrimitive()) {
            return;
        }

        try {
            if (!info.getOnly) {
                if (info.fieldAccess) {
                    info.field.set(bean, value);
                } else {
                    info.method.invoke(bean, value);
                }
            } else if (Map.class.isAssignableFrom(info.fieldClass)) {
                Map map;
                if (info.fieldAccess) {
                    map = (Map) info.field.get(bean);
                } else {
                    map = (Map) info.method.invoke(bean);
                }

                // A getter-only container that is still null is left as is, and the value is not
                // stored.
                if (map != null) {
                    map.putAll((Map) value);
                }
            } else {
                Collection lst;
                if (info.fieldAccess) {
                    lst = (Collection) info.field.get(bean);
                } else {
                    lst = (Collection) info.method.invoke(bean);
                }

                if (lst != null) {
                    lst.addAll((Collection) value);
                }
            }
        } catch (Exception e) {
            // Any reflection or cast failure is wrapped, with the property name in the message.
            throw new JSONException("set property error, " + info.name, e);
        }
    }
}
