/*
 * Handles two MITranlateToolbar buttons by mode: 0 is the overflow button and any other value is
 * back. The overflow path creates a focusable popup on first use, clears its container while
 * menuLoaded is set, shows it near the menu button and then calls moreButtonListener. The back
 * path prefers backButtonListener, then the activity's back handling, and otherwise logs.
 */
package ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MITranlateToolbar;

import app.common.DeviceUtils;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import java.util.ArrayList;

public final class TranslateToolbarMenuClickListener implements View.OnClickListener {
    public final MITranlateToolbar toolbar;
    public final int mode;

    public TranslateToolbarMenuClickListener(MITranlateToolbar toolbar, int mode) {
        this.mode = mode;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                if (this.toolbar.popupMenu == null) {
                    Context context = this.toolbar.getContext();
                    // Set on creation so the block below clears the new container on the first
                    // open.
                    this.toolbar.menuLoaded = true;
                    this.toolbar.popupContainer = new LinearLayout(context);
                    this.toolbar.popupContainer.setOrientation(1);
                    this.toolbar.popupMenu = new PopupWindow(this.toolbar.popupContainer, -2, -2, true);
                    this.toolbar.popupMenu.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.mi_toolbar_pop_menu_bg));
                    this.toolbar.popupMenu.setElevation(DeviceUtils.dpToPx(this.toolbar.getContext(), 10.0F));
                }

                if (this.toolbar.menuLoaded) {
                    this.toolbar.menuLoaded = false;
                    this.toolbar.popupContainer.removeAllViews();
                    for (TranslateMenuItem item : this.toolbar.menuItems) {
                        // the items are not rendered into the popup layout
                    }
                }

                int[] location = new int[2];
                View anchor = this.toolbar.popMenuButton;
                anchor.getLocationInWindow(location);
                // Measuring with UNSPECIFIED in both directions gives the natural popup width that
                // the x offset needs.
                this.toolbar.popupContainer.measure(0, 0);
                // Puts the popup's right side 12 dp from the display's right edge: display 1080,
                // popup 400, anchor at 900 and 36 px for 12 dp give x = -256, so the popup spans
                // 644 to 1044.
                int x = DeviceUtils.getDisplayWidth(this.toolbar.getContext()) - this.toolbar.popupContainer.getMeasuredWidth() - location[0] - DeviceUtils.dpToPx(this.toolbar.getContext(), 12.0F);
                // The negative y lifts the popup 10 dp so it overlaps the bottom of the anchor.
                int y = -DeviceUtils.dpToPx(this.toolbar.getContext(), 10.0F);
                // 8388611 is Gravity.START, so x is measured from the anchor's start edge.
                this.toolbar.popupMenu.showAsDropDown(anchor, x, y, 8388611);
                View.OnClickListener listener = this.toolbar.moreButtonListener;
                if (listener != null) {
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
                    ((Activity)this.toolbar.getContext()).onBackPressed();
                } else {
                    LogHelper.log("MWToolbar", "The back button should set the click event");
                }
            }
        }

    }
}
