/*
 * Text widget whose text setter first stores the given text through the base class, then puts a
 * string resource into the mw_text view.
 */
package com.jaltatia.themeiconchanger.widget.module.texts;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.BaseWidget;

public class TextsWidget extends BaseWidget {

    @Override
    public void setTextText(String textText) {
        super.setTextText(textText);
        setTextText(R.id.mw_text, MyIconBaseApplication.getInstance().getString(R.string.mw_text_default_text_life));
    }
}
