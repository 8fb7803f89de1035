/*
 * Lets a DIY tool panel be shown through getView and torn down through destroy.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.view.View;

public interface IToolView {

    void destroy();

    View getView();
}
