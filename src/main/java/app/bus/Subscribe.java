/*
 * Annotation kept at runtime so reflection can read its thread mode, sticky flag and priority;
 * defaults are POSTING, false and 0.
 */
package app.bus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.ThreadMode;

@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;

    boolean sticky() default false;

    int priority() default 0;
}
