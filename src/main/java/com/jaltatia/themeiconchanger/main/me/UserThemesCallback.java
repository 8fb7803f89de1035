package com.jaltatia.themeiconchanger.main.me;

import com.jaltatia.themeiconchanger.base.datapipe.IUserThemeListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.theme.model.SignThemePackageBean;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.tools.JsonFormat;

import java.util.List;

/**
 * One page of the signed-in user's themes for MyThemeFragment. The first page replaces the list
 * and later pages are appended; the page number moves on only after a page that held themes, so
 * a failed or empty page is asked for again. When the request ends, the next one may start, the
 * empty or content state is shown and the load-more footer stops. Nothing is applied once the
 * fragment's view is gone (its adapter is dropped then).
 */
public final class UserThemesCallback implements IUserThemeListener {
    public final MyThemeFragment fragment;

    public UserThemesCallback(MyThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String categoryId, String data) {
        MyThemeAdapter adapter = fragment.mAdapter;
        // The view is gone, so the reply is dropped before any parsing.
        if (adapter == null) {
            return;
        }
        SignThemePackageBean bean = JsonFormat.fromJson(data, SignThemePackageBean.class);
        List<ThemeInfo> themes = fragment.parseThemeInfoList(bean == null ? null : bean.getThemeInfoList());
        // A reload from the first page replaces the list, so themes already shown are not listed
        // twice.
        if (fragment.isFirstLoadData()) {
            adapter.updateDataList(themes);
        } else {
            adapter.addDataList(themes);
        }
        if (!themes.isEmpty()) {
            // Example: pages with themes move mPage on once each; an empty page leaves it as it
            // is, so the next request asks for the same page again.
            fragment.mPage++;
        }
    }

    /**
     * The themes already shown stay; onFinish then shows the empty state only if there are none.
     */
    @Override
    public void onFail(String categoryId, ServerDataException e) {
    }

    @Override
    public void onFinish(String categoryId) {
        // Clearing the flag here lets the next page be requested.
        fragment.isFetchData = false;
        fragment.checkView();
        // The footer stops after the empty or content state is chosen.
        fragment.finishLoadMore();
    }
}
