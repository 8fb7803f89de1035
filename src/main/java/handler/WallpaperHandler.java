/*
 * Routes IVoucherListener callbacks to a target by kind; only kind 22 does work, and any other
 * kind returns at once. For kind 22 the target is a SearchActivity, and each callback returns
 * before touching a view once activity.destroyed is set. onSuccess parses the response into a
 * ThemePackageBean and, when it holds themes, shows the recommendation list. onFail and an empty
 * result both hide the title and list, and onFinish stops the loading cover.
 */
package handler;

import android.view.View;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;
import com.jaltatia.themeiconchanger.search.SearchActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.theme.model.ThemePackageBean;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.List;

import app.diy.MultiTypeAdapter;

/**
 * Server callbacks of the screens; the kind picks the screen.
 * <ul>
 * <li>22: the recommended themes of the search screen: they fill the recommendation list, which
 * then shows with its title; the loading cover goes away whatever the outcome.</li>
 * </ul>
 */
public final class WallpaperHandler implements IVoucherListener {
    private final Object target;
    private final int kind;

    public WallpaperHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String data) throws Exception {
        switch (kind) {
            case 22: {
                SearchActivity activity = (SearchActivity) target;
                // A response can arrive after the screen has closed; its views are then left
                // alone.
                if (activity.destroyed) {
                    return;
                }
                // Gson gives null for empty input, so the bean is checked before its list is read.
                ThemePackageBean bean = new Gson().fromJson(data, ThemePackageBean.class);
                List<ThemeInfo> themes = bean == null ? null : bean.getThemeInfoList();
                // A missing or empty theme list hides the recommendations, as a failure does.
                if (themes == null || themes.isEmpty()) {
                    activity.recommendTitle.setVisibility(View.GONE);
                    activity.searchTipRecycler.setVisibility(View.GONE);
                    return;
                }
                // The adapter is kept on the activity as tipAdapter, and the activity's
                // textWatcher is passed into it.
                activity.tipAdapter = new MultiTypeAdapter(activity, themes, activity.textWatcher);
                activity.searchTipRecycler.setAdapter(activity.tipAdapter);
                // The empty view and the search results are hidden, so only the recommendations
                // show.
                activity.emptyLayout.setVisibility(View.GONE);
                activity.searchRecycler.setVisibility(View.GONE);
                activity.recommendTitle.setVisibility(View.VISIBLE);
                activity.searchTipRecycler.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onFail(Exception e) {
        switch (kind) {
            case 22: {
                SearchActivity activity = (SearchActivity) target;
                // The error is logged before the destroyed check, so it is logged even after the
                // screen has closed.
                LogHelper.e("SearchActivity", "recommend load failed: " + e);
                if (activity.destroyed) {
                    return;
                }
                activity.recommendTitle.setVisibility(View.GONE);
                activity.searchTipRecycler.setVisibility(View.GONE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onFinish() {
        switch (kind) {
            case 22: {
                SearchActivity activity = (SearchActivity) target;
                if (activity.destroyed) {
                    return;
                }
                // cancelAnimation is called only while the animation runs.
                if (activity.loadingAnimation.isAnimating()) {
                    activity.loadingAnimation.cancelAnimation();
                }
                activity.loadingLayout.setVisibility(View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
