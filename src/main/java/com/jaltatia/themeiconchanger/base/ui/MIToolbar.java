/*
 * A card-style toolbar that inflates its layout into itself and shows a title, a back button, a
 * pop-menu button and a row of menu items that stay visible. setMenu rebuilds that row from a list
 * of ToolbarMenuItem. An item with an icon and no label becomes an ImageView; any other item
 * becomes a styled one-line text button. setMenu then sets the pop-menu button's visibility from
 * menuItems and posts a runnable. setDoneButtonEnabled and setMenuItemText find the generated
 * views by the ids that setMenu gave them, so they only take effect after setMenu has run.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.nativeAds.a_2;
import com.jaltatia.themeiconchanger.R;

import app.common.DeviceUtils;

import ui.widget.ToolbarMenuClickListener;
import ui.widget.ToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

import compat.AdManager;

public class MIToolbar extends CardView {

    public static final int DEFAULT_FLAG = 0;
    public final TextView titleView;
    public final View popMenuButton;
    public final ImageView backButton;
    public final LinearLayout menuContainer;
    /**
     * Whether this public list is empty decides the pop-menu button's visibility at the end of
     * setMenu. setMenu clears it first, so anything added before the call is dropped.
     */
    public final ArrayList<ToolbarMenuItem> menuItems = new ArrayList<>();
    public PopupWindow popupMenu;
    public LinearLayout popupContainer;
    /**
     * Set to true by every setMenu call, even when the list passed is null or empty.
     */
    public boolean menuLoaded;
    public View.OnClickListener moreButtonListener;
    public View.OnClickListener backButtonListener;

    public MIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, R.style.MIToolBar);
        // View.inflate with this as the root attaches the layout's views to this card and returns
        // this view, so the lookups below search the inflated children.
        View rootView = View.inflate(context, R.layout.mi_toolbar_layout, this);
        titleView = rootView.findViewById(R.id.mw_toolbar_title);
        popMenuButton = rootView.findViewById(R.id.mw_toolbar_pop_menu_btn);
        // The pop-menu button and the back button both get a ToolbarMenuClickListener bound to
        // this toolbar: 0 for the pop-menu button and 1 for the back button.
        popMenuButton.setOnClickListener(new ToolbarMenuClickListener(this, 0));
        backButton = rootView.findViewById(R.id.mw_toolbar_back);
        ImageView vipButton = rootView.findViewById(R.id.mw_toolbar_vip);
        menuContainer = rootView.findViewById(R.id.mw_toolbar_always_menu_container);
        backButton.setOnClickListener(new ToolbarMenuClickListener(this, 1));
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only stores the listener in backButtonListener. The back button's click handler is the one
     * set in the constructor.
     */
    public void setBackButtonListener(OnClickListener listener) {
        this.backButtonListener = listener;
    }

    public void setMenu(List<ToolbarMenuItem> toolbarMenuList) {
        menuLoaded = true;
        // Clearing the list and removing all child views first makes each call replace the row
        // instead of appending to it. A null or empty list leaves the row empty.
        menuItems.clear();
        menuContainer.removeAllViews();
        if (toolbarMenuList != null && !toolbarMenuList.isEmpty()) {
            for (ToolbarMenuItem menu : toolbarMenuList) {
                Context context = getContext();
                // The third argument is the layout weight.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16);
                int iconRes = menu.iconResId;
                int textRes = menu.labelResId;
                int id = menu.itemId;
                View menuView;
                // icon-only item when there is no text resource
                if (iconRes > 0 && textRes < 0) {
                    ImageView imageView = new ImageView(context);
                    menuView = imageView;
                    // The view id is the item's itemId, so setMenuItemText and
                    // setDoneButtonEnabled can find it later.
                    menuView.setId(id);
                    imageView.setImageResource(iconRes);
                } else {
                    // Every other case ends up here. For example, iconRes 0 with textRes 0 gives a
                    // blank text button, and iconRes above 0 with textRes 0 gives a button showing
                    // only its icon.
                    AppCompatTextView textView = new AppCompatTextView(context, null);
                    // With width capped at 100 dp and one line at most, a long label is shrunk by
                    // the auto-size step below instead of wrapping.
                    textView.setMaxWidth(DeviceUtils.dpToPx(context, 100.0f));
                    textView.setId(id);
                    textView.setGravity(Gravity.CENTER);
                    textView.setMaxLines(1);
                    textView.setPadding(DeviceUtils.dpToPx(context, 13.0f), 0, DeviceUtils.dpToPx(context, 13.0f), 0);
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the base size is 12 dp. Auto-size
                    // uses the same unit with a range of 5 to 12 in steps of 1.
                    textView.setTextSize(1, 12.0f);
                    if (Build.VERSION.SDK_INT >= 27) {
                        AdManager.setAutoSizeUniform(textView, 5, 12, 1, 1);
                    } else {
                        textView.setAutoSizeTextTypeUniformWithConfiguration(5, 12, 1, 1);
                    }
                    // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                    textView.setTextColor(-1);
                    textView.setBackgroundResource(R.drawable.mi_toolbar_text_btn_selector);
                    if (iconRes > 0) {
                        // setCompoundDrawables draws with the bounds the drawable already has, so
                        // they are set to its intrinsic size here. A null drawable is passed on
                        // and shows no icon.
                        Drawable drawable = context.getDrawable(iconRes);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(5);
                    }
                    if (textRes > 0) {
                        textView.setText(textRes);
                    }
                    // Only text buttons get a fixed 25.7 dp height. Image items keep WRAP_CONTENT.
                    params.height = DeviceUtils.dpToPx(context, 25.7f);
                    menuView = textView;
                }
                params.setMarginEnd(DeviceUtils.dpToPx(context, 5.0f));
                // Each view's click listener is built from its own menu item. Views are added in
                // list order.
                menuView.setOnClickListener(new a_2(menu, 3));
                menuView.setLayoutParams(params);
                menuContainer.addView(menuView, params);
            }
        }
        popMenuButton.setVisibility(menuItems.isEmpty() ? GONE : VISIBLE);
        // post queues the runnable on this view's message queue, so it runs after setMenu returns.
        post(new b_2(this, 21));
    }

    /**
     * Finds the menu view whose itemId was R.id.toolbar_done_btn. If no item had that id, nothing
     * happens.
     */
    public final void setDoneButtonEnabled(boolean enabled) {
        if (menuContainer != null) {
            View doneButton = menuContainer.findViewById(R.id.toolbar_done_btn);
            if (doneButton != null) {
                doneButton.setEnabled(enabled);
            }
        }
    }

    /**
     * Only TextView items change. An id that is missing or belongs to an icon-only ImageView is
     * ignored.
     */
    public final void setMenuItemText(int id, String text) {
        if (menuContainer != null) {
            View menuItemView = menuContainer.findViewById(id);
            if (menuItemView != null && menuItemView instanceof TextView) {
                ((TextView) menuItemView).setText(text);
            }
        }
    }

    public void setMoreClickListener(View.OnClickListener moreButtonListener) {
        this.moreButtonListener = moreButtonListener;
    }

}
