/*
 * Runtime-retained annotation carrying a single double value, readable through reflection.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Scale {
    double value();
}
