package callbacks;

import com.alibaba.fastjson.JSON;
import com.jaltatia.themeiconchanger.base.datapipe.ICategoryListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.theme.MIAllThemesActivity;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;

import java.util.List;

/**
 * Category answers of the screens; the kind picks the screen.
 * <ul>
 * <li>23: the theme categories of MIAllThemesActivity. The categories become the pager's pages and
 * the content shows; no category shows the empty state, and a failed request the network error
 * state. Nothing is touched once the activity is finishing or gone.</li>
 * </ul>
 */
public final class WallpaperHandler implements ICategoryListener {
    private final Object target;
    private final int kind;

    public WallpaperHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(String data) {
        switch (kind) {
            case 23: {
                MIAllThemesActivity activity = (MIAllThemesActivity) target;
                // Answers can arrive after the screen closes, and its views are left untouched
                // then.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The data is a JSON array of categories; an unparsable answer counts as none.
                List<CategoryBean> categories;
                // fastjson throws on malformed text; the catch turns that into the empty case.
                try {
                    categories = JSON.parseArray(data, CategoryBean.class);
                } catch (Exception e) {
                    categories = null;
                }
                if (categories == null || categories.isEmpty()) {
                    // The state codes as used here are 4 empty, 1 content and 2 network error.
                    activity.stateLayout.showState(4);
                    return;
                }
                // The pages are replaced, not appended, so a repeated answer does not duplicate
                // them.
                activity.fragments.clear();
                activity.fragments.addAll(categories);
                // The pager is notified after the list changes, so its page count matches the new
                // list.
                activity.pagerAdapter.notifyDataSetChanged();
                activity.stateLayout.showState(1);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onFail(ServerDataException e) {
        switch (kind) {
            case 23: {
                MIAllThemesActivity activity = (MIAllThemesActivity) target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Pages loaded earlier stay in the list but are covered by the error state.
                activity.stateLayout.showState(2);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Success and failure each set the final state, so the end of the request needs no step.
     */
    @Override
    public final void onFinish() {
    }
}
