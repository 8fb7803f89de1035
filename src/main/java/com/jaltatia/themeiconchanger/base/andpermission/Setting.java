/*
 * Builder-style interface: set permissions and a return Action, then start.
 */
package com.jaltatia.themeiconchanger.base.andpermission;

public interface Setting {

    Setting permissions(String[] permissions);

    Setting onComeback(Action action);

    void start();

    interface Action {
        void onAction();
    }

}
