/*
 * Generic callback interface that receives one value of type T.
 */
package com.jaltatia.themeiconchanger.base.andpermission;

public interface Action<T> {

    void onAction(T data);

}
