/*
 * onCreate inflates the layout for the current mode and then calls setupViews, which attaches this
 * dialog as the click listener. onClick branches on the same mode. In mode 1, show resizes the
 * window after the base show call.
 */
package ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.activity.c_2;
import androidx.appcompat.widget.AppCompatTextView;

import app.support.util.BatteryUtils;
import androidx.appcompat.app.AppCompatDialog;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.widget.ui.HelpActivity;

import fenrolio.PreferenceHelper;

// Dual-mode dialog: mode 0 is the widget preview warning with cancel/confirm
// buttons; mode 1 is a bottom-sheet with a help link, a checkbox and a close button.
// `payload` holds the WidgetType (mode 0) or the CheckBox (mode 1).
public final class WallpaperDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Matches the mode value set by the constructor that takes a WidgetType.
     */
    public static final int MODE_REFUND = 0;

    /**
     * Set only by the constructors, to 0 or 1. Every switch treats any value other than 0 as the
     * bottom-sheet mode.
     */
    public final int mode;

    public Object payload;

    /**
     * Bottom-sheet mode. payload stays null until setupViews stores the checkbox.
     */
    public WallpaperDialog(MIFenroLioActivity theme) {
        super(theme, R.style.MITheme_CustomDialog_Minor);
        this.mode = 1;
    }

    public WallpaperDialog(Context ctx, WidgetType widget) {
        super(ctx, R.style.MITheme_CustomDialog_Minor);
        this.mode = 0;
        this.payload = widget;
    }

    /**
     * Binds the views of the current mode's layout.
     */
    public final void setupViews() {
        switch (mode) {
            case 0:
                // cancel is assumed to exist. Both listeners are attached only when confirm is
                // also found.
                AppCompatTextView cancel = (AppCompatTextView) findViewById(R.id.mi_tv_refund_cancel),
                        confirm = (AppCompatTextView) findViewById(R.id.mi_tv_refund_confirm);
                // setFlags replaces every paint flag with the underline flag, so anti-aliasing has
                // to be turned back on afterwards.
                cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                cancel.getPaint().setAntiAlias(true);
                if (confirm != null) {
                    cancel.setOnClickListener(this);
                    confirm.setOnClickListener(this);
                }
                break;
            default:
                View view = findViewById(R.id.mi_theme_widget_info);
                // Storing the checkbox here lets the close click read its state later.
                payload = (CheckBox) findViewById(R.id.mi_theme_widget_ck);
                findViewById(R.id.mi_theme_widget_close).setOnClickListener(this);
                view.setOnClickListener(this);
                break;
            }
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Every click in mode 0 closes the dialog first. Only the confirm button goes on
                // to log the event and open the follow-up dialog.
                dismiss();
                if (v.getId() == R.id.mi_tv_refund_cancel ||
                        v.getId() != R.id.mi_tv_refund_confirm) {
                    return;
                }
                WidgetType wt = (WidgetType) payload;
                String category;
                // Maps the widget type's ordinal to a category string. For example, ordinal 4
                // becomes "clock", and ordinal 3 or anything above 7 becomes an empty string.
                switch (wt.ordinal()) {
                    case 0: category = "date"; break;
                    case 1: category = "countdown"; break;
                    case 2: category = "text"; break;
                    case 4: category = "clock"; break;
                    case 5: category = "group"; break;
                    case 6: category = "avatar"; break;
                    case 7: category = "frame"; break;
                    default: category = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", category);
                BatteryUtils.logWidgetEvent(bundle);
                // Opens the user-data dialog through AppUtils with a callback built from this
                // dialog.
                AppUtils.showUserDataDialog(getContext(), new c_2(this, 1));
                break;
            default:
                if (v.getId() == R.id.mi_theme_widget_info) {
                    Context context = getContext();
                    int helpVersion = HelpActivity.HELP_VERSION;
                    context.startActivity(new Intent(context, HelpActivity.class));
                } else if (v.getId() == R.id.mi_theme_widget_close) {
                    // persist the checkbox state before closing
                    if ((CheckBox) payload != null) {
                        // Saves the checkbox state under "k_theme_widget". This is skipped if
                        // setupViews never stored the checkbox.
                        PreferenceHelper.getInstance(getContext()).putBoolean(
                                "k_theme_widget",
                                ((CheckBox) payload).isChecked());
                    }
                    dismiss();
                }
                break;
        }
    }

    /**
     * Inflates the per-mode layout (warning sheet vs widget sheet) before shared init.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // In both modes, super.onCreate and setContentView run before setupViews, because
        // setupViews looks up views in that layout.
        switch (mode) {
            case 0:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.mw_preview_widget_warn);
                setCanceledOnTouchOutside(true);
                setupViews();
                break;
            default:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.mi_theme_widget_dialog);
                setCanceledOnTouchOutside(true);
                setupViews();
                break;
        }
    }

    /**
     * Pins the bottom-sheet mode to the window's bottom edge and full width.
     */
    @Override
    public void show() {
        if (mode == 1) {
            // super.show runs first so the window exists. The window is then pinned to the bottom,
            // full width and as tall as its content.
            super.show();
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(p);
        } else {
            super.show();
        }
    }
}
