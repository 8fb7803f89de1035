/*
 * Text panel for the DIY editor. After each edit, the EditText's text is written into the
 * activity's current icon, the preview and the icon list, and user edits also log a page event. A
 * KeyboardWatcher is attached to the field at construction and detached in destroy. setText lowers
 * suppressCallback while it fills the field, so text set from code still updates the icon but
 * skips the event.
 */
package app.diy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;

import app.common.KeyboardWatcher;
import app.util.AppUtils;
import app.theme.icon.DIYPanelFactory;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import app.callback3.AccountHelper;

public final class TextInputView extends ConstraintLayout implements ManagedView, TextWatcher {
    public final EditText editText;
    public TextInputListener listener;
    public KeyboardWatcher textWatchHelper;
    /**
     * While true, afterTextChanged logs a page event; setText sets it false around its own edit.
     */
    public boolean suppressCallback = true;

    public TextInputView(DIYActivity context) {
        super(context, null, 0);
        setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        LayoutInflater.from(context).inflate(R.layout.mi_layout_text_input, this);
        // bind
        editText = findViewById(R.id.text_input_view);
        editText.addTextChangedListener(this);
        if (textWatchHelper == null) {
            textWatchHelper = new KeyboardWatcher(editText);
            // The watcher reports to an AccountHelper built with this view; destroy clears this
            // listener.
            textWatchHelper.listener = new AccountHelper(this, 19);
        }
        textWatchHelper.attach();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (listener != null) {
            String text = editable.toString();
            boolean fromUser = suppressCallback;
            // listener must be a DIYPanelFactory, because its activity field is read directly.
            DIYActivity activity = ((DIYPanelFactory) listener).activity;
            DIYIcon icon = activity.currentImage;
            // The placeholder emptyImage is never changed; edits then only update nothing.
            if (icon != activity.emptyImage) {
                icon.setText(text);
                activity.previewView.setText(text);
                var iconList = activity.imagePickerView;
                if (iconList != null) {
                    iconList.refreshCurrentImage();
                }
                // The event name depends on whether the color tab is the current tab.
                if (fromUser) {
                    if (activity.currentTab == activity.colorTab) {
                        AppUtils.sendDiyIconPage("tab_color");
                    } else {
                        AppUtils.sendDiyIconPage("tab_localImg");
                    }
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Clears listener first, so text changes during teardown are ignored. It then removes the
     * watcher's global layout listener from the field's view tree.
     */
    @Override
    public final void destroy() {
        listener = null;
        removeAllViews();
        if (textWatchHelper != null) {
            textWatchHelper.listener = null;
            textWatchHelper.view.getViewTreeObserver().removeOnGlobalLayoutListener(textWatchHelper.layoutListener);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The afterTextChanged triggered by editText.setText sees the flag false and skips the event.
     * The flag is set back to true afterwards.
     */
    public void setText(String text) {
        suppressCallback = false;
        if (editText != null) {
            editText.setText(text);
        }
        suppressCallback = true;
    }

    public void setOnTextInputListener(TextInputListener listener) {
        this.listener = listener;
    }
}
