/*
 * Holds a pending step that the holder either executes or cancels.
 */
package com.jaltatia.themeiconchanger.base.andpermission;

public interface RequestExecutor {

    void execute();

    void cancel();

}
