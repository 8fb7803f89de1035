/*
 * A frame-based toolbar with a title, back button, pop-menu button, VIP button, search area and a
 * row of menu items. setMenu rebuilds the row from TranslateMenuItem entries: an item with an icon
 * and no label becomes an ImageView, and anything else becomes a styled text button. Each item's
 * selectionMode decides its spacing. Hiding the title or the search area uses INVISIBLE, which
 * keeps their space in the layout, while the back and VIP buttons use GONE.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.applovin.mediation.nativeAds.a_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainClickListener;

import app.common.DeviceUtils;

import ui.widget.TranslateToolbarMenuClickListener;
import ui.widget.TranslateMenuItem;

import java.util.ArrayList;
import java.util.List;

import compat.AdManager;

public class MITranlateToolbar extends FrameLayout {

    public static final int DEFAULT_FLAG = 0;
    public final TextView titleView;
    public final View popMenuButton;
    public final ImageView backButton;
	public final ImageView vipButton;
    public final LinearLayout menuContainer;
    /**
     * setMenu clears this list and then uses whether it is empty to show or hide the pop-menu
     * button.
     */
    public final ArrayList<TranslateMenuItem> menuItems = new ArrayList<>();
	public final ConstraintLayout searchLayout;
    public PopupWindow popupMenu;
    public LinearLayout popupContainer;
    public boolean menuLoaded;
    public View.OnClickListener moreButtonListener;
    public View.OnClickListener backButtonListener;



    public MITranlateToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, R.style.MIToolBar);
        // The layout is inflated into this frame, so rootView is this view and the lookups search
        // its new children.
        View rootView = View.inflate(context, R.layout.mi_translate_toolbar_layout, this);
        titleView = rootView.findViewById(R.id.mw_toolbar_title);
        popMenuButton = rootView.findViewById(R.id.mw_toolbar_pop_menu_btn);
        // Both buttons get a TranslateToolbarMenuClickListener bound to this toolbar: 0 for the
        // pop-menu button and 1 for the back button.
        popMenuButton.setOnClickListener(new TranslateToolbarMenuClickListener(this, 0));
        backButton = rootView.findViewById(R.id.mw_toolbar_back);
	    vipButton = rootView.findViewById(R.id.mw_toolbar_vip);
        menuContainer = rootView.findViewById(R.id.mw_toolbar_always_menu_container);
	    searchLayout = rootView.findViewById(R.id.search);
		backButton.setOnClickListener(new TranslateToolbarMenuClickListener(this, 1));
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

    public void setTitleVisible(boolean visible) {
        if (titleView != null) {
			// INVISIBLE keeps the title's space, so the other toolbar views keep their positions
			// while it is hidden.
			titleView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

	public final void setVipButton(boolean visible, MainClickListener listener) {
		if(vipButton != null) {
			vipButton.setVisibility(visible ? VISIBLE : GONE);
			// A null listener leaves any earlier VIP click listener in place, and only the
			// visibility changes.
			if(listener != null) {
				vipButton.setOnClickListener(listener);
			}
		}
	}

    public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackButtonListener(OnClickListener listener) {
        // Only stores the listener. The back button's own click handler is set in the constructor.
        this.backButtonListener = listener;
    }

    public void setMenu(List<TranslateMenuItem> toolbarMenuList) {
        menuLoaded = true;
        menuItems.clear();
        // Removing the old views first makes each call replace the row. A null or empty list
        // leaves it empty.
        menuContainer.removeAllViews();
        if (toolbarMenuList != null && !toolbarMenuList.isEmpty()) {
            for (TranslateMenuItem menu : toolbarMenuList) {
                Context context = getContext();
                // The third argument is the layout weight.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16);
                int iconRes = menu.iconResId;
                int textRes = menu.labelResId;
                int id = menu.itemId;
                View menuView;
                // icon-only item when there is no text resource
                if (iconRes > 0 && textRes < 0) {
                    // Chosen only when iconRes is above 0 and textRes is below 0. It keeps
                    // WRAP_CONTENT height and gets none of the text styling.
                    ImageView imageView = new ImageView(context);
                    menuView = imageView;
                    menuView.setId(id);
                    imageView.setImageResource(iconRes);
                } else {
                    AppCompatTextView textView = new AppCompatTextView(context, null);
                    // The 100 dp width cap and the single line make long labels shrink through
                    // auto-size instead of wrapping.
                    textView.setMaxWidth(DeviceUtils.dpToPx(context, 100.0f));
                    textView.setId(id);
                    textView.setGravity(Gravity.CENTER);
                    textView.setMaxLines(1);
                    textView.setPadding(DeviceUtils.dpToPx(context, 13.0f), 0, DeviceUtils.dpToPx(context, 13.0f), 0);
                    textView.setTextSize(1, 12.0f);
                    // On API 27 and above auto-size goes through the AdManager helper. Below that,
                    // AppCompatTextView's own method gets the same arguments: 5 to 12 in steps of
                    // 1, unit 1 being dp.
                    if (Build.VERSION.SDK_INT >= 27) {
                        AdManager.setAutoSizeUniform(textView, 5, 12, 1, 1);
                    } else {
                        textView.setAutoSizeTextTypeUniformWithConfiguration(5, 12, 1, 1);
                    }
                    // -1 is opaque white as an ARGB int.
                    textView.setTextColor(-1);
                    textView.setBackgroundResource(R.drawable.mi_toolbar_text_btn_selector);
                    if (iconRes > 0) {
                        // Bounds are set to the intrinsic size because setCompoundDrawables uses
                        // the drawable's current bounds. A null drawable shows no icon.
                        Drawable drawable = context.getDrawable(iconRes);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(5);
                    }
                    // With textRes 0 or below, the button shows only its icon, or nothing at all.
                    if (textRes > 0) {
                        textView.setText(textRes);
                    }
                    // The fixed 25.7 dp height applies to text buttons only.
                    params.height = DeviceUtils.dpToPx(context, 25.7f);
                    menuView = textView;
                }
                // selectionMode is used as a margin. For example, 0 gives a 5 dp end margin, while
                // 12 sets rightMargin to 12 raw pixels with no dp conversion.
                int margin = menu.selectionMode;
	            if (margin == 0) {
		            params.setMarginEnd(DeviceUtils.dpToPx(context, 5.0f));
	            } else {
		            // rightMargin is always on the right, whereas setMarginEnd follows layout
		            // direction. In a right-to-left layout the two branches therefore put the gap
		            // on opposite sides.
		            params.rightMargin = margin;
	            }
                // Each view's click listener is built from its own menu item.
                menuView.setOnClickListener(new a_2(menu, 4));
                menuView.setLayoutParams(params);
                menuContainer.addView(menuView, params);
            }
        }
        popMenuButton.setVisibility(menuItems.isEmpty() ? GONE : VISIBLE);
        // post runs the runnable from the message queue after setMenu returns, not during the
        // call.
        post(new b_2(this, 22));
    }

    public void setMoreClickListener(View.OnClickListener moreButtonListener) {
        // Only stores the listener in moreButtonListener.
        this.moreButtonListener = moreButtonListener;
    }

	public void setSearchVisible(boolean visible) {
		if (searchLayout != null) {
			// INVISIBLE keeps the search area's space in the layout while it is hidden.
			searchLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
		}
	}

}
