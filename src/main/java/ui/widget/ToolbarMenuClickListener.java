/*
 * Handles two MIToolbar buttons by mode: 0 is the overflow button and any other value is back. The
 * overflow path creates a focusable popup on first use, clears its container while the menuLoaded
 * flag is set, shows it near the menu button and then forwards the click to moreButtonListener.
 * The back path forwards to backButtonListener, falls back to the activity's back handling, and
 * logs when neither is available.
 */
package ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;

import app.common.DeviceUtils;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import java.util.ArrayList;

public final class ToolbarMenuClickListener implements View.OnClickListener {
    public final MIToolbar toolbar;
    public final int mode;

    public ToolbarMenuClickListener(MIToolbar toolbar, int mode) {
        this.mode = mode;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                if (this.toolbar.popupMenu == null) {
                    Context context = this.toolbar.getContext();
                    // Setting the flag on creation makes the block below clear the new container
                    // on this first open.
                    this.toolbar.menuLoaded = true;
                    this.toolbar.popupContainer = new LinearLayout(context);
                    this.toolbar.popupContainer.setOrientation(1);
                    // -2 is WRAP_CONTENT for both dimensions, and true makes the popup focusable
                    // so it takes input focus while shown.
                    this.toolbar.popupMenu = new PopupWindow(this.toolbar.popupContainer, -2, -2, true);
                    this.toolbar.popupMenu.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.mi_toolbar_pop_menu_bg));
                    this.toolbar.popupMenu.setElevation(DeviceUtils.dpToPx(this.toolbar.getContext(), 10.0F));
                }
                if (this.toolbar.menuLoaded) {
                    this.toolbar.menuLoaded = false;
                    this.toolbar.popupContainer.removeAllViews();
                    for (ToolbarMenuItem item : this.toolbar.menuItems) {
                        // the items are not rendered into the popup layout
                    }
                }

                int[] location = new int[2];
                View anchor = this.toolbar.popMenuButton;
                anchor.getLocationInWindow(location);
                // measure(0, 0) measures with UNSPECIFIED in both directions, which gives the
                // natural width used for x.
                this.toolbar.popupContainer.measure(0, 0);
                // Places the popup's right side 12 dp from the display's right edge: display 1080,
                // popup 400, anchor at 900 and 12 dp as 36 px give x = -256, so the popup spans
                // 644 to 1044.
                int x = DeviceUtils.getDisplayWidth(this.toolbar.getContext()) - this.toolbar.popupContainer.getMeasuredWidth() - location[0] - DeviceUtils.dpToPx(this.toolbar.getContext(), 12.0F);
                int y = -DeviceUtils.dpToPx(this.toolbar.getContext(), 10.0F);
                // Lifting by 10dp overlaps the popup onto the anchor.
                this.toolbar.popupMenu.showAsDropDown(anchor, x, y, Gravity.START);
                View.OnClickListener listener = this.toolbar.moreButtonListener;
                if (listener != null) {
                    // Runs after the popup is already showing, with the tapped button as its view.
                    listener.onClick(view);
                }

                break;
            }
            default: {
                // A registered back listener replaces the default; only without one does an
                // Activity context get onBackPressed.
                View.OnClickListener listener = this.toolbar.backButtonListener;
                if (listener != null) {
                    listener.onClick(view);
                } else if (this.toolbar.getContext() instanceof Activity) {
                    ((Activity) this.toolbar.getContext()).onBackPressed();
                } else {
                    LogHelper.log("MWToolbar", "The back button should set the click event");
                }
            }
        }

    }
}
