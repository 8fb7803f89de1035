package l;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.ralritix.RalriTixDialog;

import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;

/**
 * Global layout listeners of the app's views; the id picks the view.
 * <ul>
 * <li>4: the activity info text of a RalriTixDialog (target). After its first layout, when its
 * height is known, the text is painted with a top-to-bottom orange-to-red gradient, once.</li>
 * <li>6: a shown TextEditorWidget (target). Once the soft keyboard is up, the style panel is
 * sized to the keyboard's height, so switching between keyboard and panel keeps the layout, and
 * the listener removes itself. It also goes when the editor is hidden first.</li>
 * </ul>
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Object target;
    private final int id;

    public LayoutListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onGlobalLayout() {
        switch (id) {
            case 4: {
                TextView infoText = ((RalriTixDialog) target).infoText;
                // With no text view yet, the listener stays registered and tries again on the next
                // layout.
                if (infoText == null) {
                    return;
                }
                // Removed before painting, so the gradient is built only once, for this first
                // measured height.
                infoText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The gradient runs from y 0 to the view's height, so it needs a finished layout.
                // CLAMP keeps the end colours beyond that range.
                LinearGradient gradient = new LinearGradient(0f, 0f, 0f, infoText.getHeight(),
                        Color.parseColor("#FFED8C3F"), Color.parseColor("#FFE72323"), Shader.TileMode.CLAMP);
                infoText.getPaint().setShader(gradient);
                infoText.invalidate();
                return;
            }
            case 6: {
                TextEditorWidget widget = (TextEditorWidget) target;
                // If the editor was hidden before the keyboard came up, there is nothing to size,
                // so listening stops.
                if (widget.getVisibility() != View.VISIBLE) {
                    widget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                View root = widget.getRootView();
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // This is the window below the visible frame. For example, a 2400 px root with
                // visible bottom 1500 gives 900 px.
                int keyboardHeight = root.getHeight() - visible.bottom;
                // Less than a sixth of the window is taken for navigation or status bars.
                if (keyboardHeight > root.getHeight() / 6) {
                    TextEditorWidget.applyKeyboardHeight(widget, keyboardHeight);
                    // Removed only once a real keyboard height was applied, so smaller changes
                    // keep the listener waiting.
                    widget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                return;
            }
            default:
                return;
        }
    }
}
