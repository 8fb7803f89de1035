/*
 * Handles two kinds of click on the main fragment, chosen by the type given at construction. Type
 * 0 opens the DIY icon screen with the source tag "my_icon_page" and reports a click event. Any
 * other type shows the import bottom sheet, built from the fragment's activity and the fragment
 * itself. The listener keeps only its fragment and type, so one instance serves every click on its
 * view.
 */
package com.jaltatia.themeiconchanger.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.themeiconchanger.imports.ui.dialog.ImportBottomDialog;
import app.util.AppUtils;

import com.jaltatia.themeiconchanger.diy.DIYActivity;

public final class DiyClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 is special, and every other value falls through to the
     * import dialog.
     */
    public final int type;
    public final MainFragment fragment;

    public DiyClickListener(MainFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        switch (type) {
            case 0:
                {
                    Context context = fragment.getContext();
                    Intent intent = new Intent(context, DIYActivity.class);
                    intent.putExtra("icon_from", "my_icon_page");
                    // startActivityForResult needs an Activity, so the result for request code 257
                    // goes back to that activity; a plain context can only start the screen
                    // without a result.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 257);
                    } else {
                        context.startActivity(intent);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("click_diy_icon_btn", "from_".concat("my_icon_page"));
                    AppUtils.reportEvent(bundle);
                    return;
                }
            default:
                {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt <= 29 && sdkInt == 29) {
                        Context context = fragment.getContext();
                        try {
                            context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                                    .getBoolean("isRequestLegacyExternalStorage", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    new ImportBottomDialog(fragment.getActivity(), fragment).show();
                    return;
                }
        }
    }
}
