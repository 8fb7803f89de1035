package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;

/**
 * Text watcher whose job depends on id. 3: the name field of a DIYIconsNameSetActivity, whose done
 * button follows each change. (4, the search field of SelectAppDialog, and 6, the content field
 * of TextEditorWidget, have their branches still to be written.)
 */
public final class v1_2 implements TextWatcher {
    public final int id;
    public final Object target;

    public v1_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (id) {
            case 3:
                DIYIconsNameSetActivity.updateDoneButton((DIYIconsNameSetActivity) target);
                return;
            default:
                return;
        }
    }
}
