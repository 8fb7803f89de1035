package com.jaltatia.themeiconchanger.main;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;

/**
 * 复用Tab切换动画的回调类
 * 0 = SignHomeFragment中的Tab动画
 * 1 = MainActivity中的导航栏Tab
 * 2 = ThemeFragmentState中的Tab动画
 */
public final class TabAnimationCallback implements TabLayout.OnTabSelectedListener {
    /**
     * type selects the behaviour: 0, 1, or any other value, which runs the type 2 branch. When
     * type is 1, target must be a MainActivity or the cast in onTabSelected throws.
     */
    public final int type;
    public final Object target;

    public TabAnimationCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Runs when a tab loses selection, as the type 1 comment states. Type 0 fades the expanded
     * text out and the plain text in. Type 2 restores the normal typeface.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        switch (type) {
            case 0:
                // Type 0 expects both text views in the tab's custom view. A missing one throws
                // NullPointerException, because type 0 has no null check here, unlike type 2.
                TextView textView = tab.getCustomView().findViewById(R.id.tab_text);
                TextView textExpand = tab.getCustomView().findViewById(R.id.tab_text_expand);
                textExpand.setAlpha(0f);
                textView.setAlpha(1f);
                break;
            case 1:
                // MainActivity中Tab取消选中时不需要额外处理
                break;
            default: // case 2
                View v = tab.getCustomView();
                if (v != null) {
                    TextView textUnSelected = v.findViewById(R.id.tab_text);
                    TextPaint tp = textUnSelected.getPaint();
                    tp.setTypeface(Typeface.DEFAULT);
                }
                break;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // 所有类型都不需要处理
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (type) {
            case 0:
                TextView textExpand = tab.getCustomView().findViewById(R.id.tab_text_expand);
                TextView textView = tab.getCustomView().findViewById(R.id.tab_text);
                textExpand.setAlpha(1f);
                textView.setAlpha(0f);
                break;
            case 1:
                MainActivity activity = (MainActivity) target;
                // The current page is reset only while backHandlerEnabled is set, which
                // setSelectionMode turns on. The fragment at the tab's position is shown either way.
                if (activity.backHandlerEnabled) {
                    if (activity.viewPagerController != null) {
                        activity.viewPagerController.resetCurrentPage();
                    }
                }
                activity.showFragment(tab.getPosition());
                break;
            default: // case 2
                View v = tab.getCustomView();
                if (v != null) {
                    TextView textSelected = v.findViewById(R.id.tab_text);
                    TextPaint tp = textSelected.getPaint();
                    tp.setTypeface(Typeface.DEFAULT_BOLD);
                }
                break;
        }
    }
}
