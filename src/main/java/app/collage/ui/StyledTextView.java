/*
 * Base for collage text views that can show a border drawable. The border is the AnimationDrawable
 * taken from the view's own background at construction. showBorder puts it back as the background
 * at frame 0 and sets showingBorder, while clearFocus removes the background and clears the flag,
 * so the two calls alternate.
 */
package app.collage.ui;

import android.graphics.drawable.AnimationDrawable;
import android.widget.TextView;

import androidx.appcompat.widget.t2_2;
import androidx.appcompat.widget.FocusChangeListener;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

// 可显示边框的文本视图
public abstract class StyledTextView extends TextView {
    // 监听器
    public ImagePickListener listener;
    public boolean showingBorder;
    public boolean editable;
    // 边框的可绘制资源
    public AnimationDrawable borderDrawable;

    public StyledTextView(CollageEditorActivity collageEditorActivity) {
        // The background, if any, must be an AnimationDrawable, or the cast below fails.
        super(collageEditorActivity, null, 0);

        this.showingBorder = false;
        this.editable = true;

        // 可绘制的资源
        this.borderDrawable = (AnimationDrawable) getBackground();

        // 焦点， 点击事件
        setOnFocusChangeListener(new FocusChangeListener(this,3));
        setOnClickListener(new t2_2(this, 10));
        setFocusable(false);
    }

    // 显示边框
    public final void showBorder() {
        // With no border drawable, whether from a missing background or a null passed to
        // setmBackgroundDrawable, the call does nothing.
        if (this.borderDrawable == null) {
            return;
        }
        if (getBackground() == null) {
            // 尚无背景时，设置边框资源
            this.borderDrawable.selectDrawable(0);
            setBackgroundDrawable(this.borderDrawable);
        } else {
            // 已有背景时，选中索引为 0
            this.borderDrawable.selectDrawable(0);
        }
        this.showingBorder = true;
    }

    @Override
    public final void clearFocus() {
        super.clearFocus();
        setBackgroundDrawable(null);
        this.showingBorder = false;
    }

    // 监听器
    public void setOnBorderEditTextClickListener(ImagePickListener listener) {
        this.listener = listener;
    }

    // 设置边框视图
    public void setmBackgroundDrawable(AnimationDrawable drawable) {
        this.borderDrawable = drawable;
    }
}
