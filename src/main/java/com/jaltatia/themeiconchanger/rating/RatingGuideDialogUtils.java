/*
 * Builds and shows the rate-this-app dialog and handles its buttons. showGuideDialog inflates the
 * layout, fills the message with the app name, starts the star animation once the dialog is shown
 * and hooks both buttons to RatingClickListener. The rate path runs onRateClick, then rateUs, then
 * rateOnMarket, which opens the store app's page for this package and falls back to the Play Store
 * web page; if both fail, a toast is shown. An OnActionCallback can take over either button by
 * returning true.
 */
package com.jaltatia.themeiconchanger.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.main.DismissListener;

import ratingguide.RatingClickListener;
import androidx.appcompat.widget.j_2;

public class RatingGuideDialogUtils {

    public interface OnActionCallback {

        /**
         * 点击Rate回调
         *
         * @return 返回true，则停止执行后续的逻辑；否则继续执行后续逻辑
         */
        boolean onPositive();

        /**
         * 点击Refuse回调
         *
         * @return 返回true，则停止执行后续的逻辑；否则继续执行后续逻辑
         */
        boolean onNegative();

    }

    /**
     * Positive button click callback
     */
    public static void onRateClick(OnActionCallback callback, MIDialog dialog, View v) {
        // A callback returning true takes over the click: the store is not opened and the dialog
        // is left as it is.
        if (callback != null && callback.onPositive()) {
            return;
        }
        rateUs(v.getContext());
        dismissDialog(dialog);
    }

    /**
     * Dialog on dismiss callback
     */
    public static void onDialogDismiss(MIDialog dialog, DialogInterface dlg) {
        dismissDialog(dialog);
    }

    /**
     * Negative button click callback
     */
    public static void onRefuseClick(OnActionCallback callback, MIDialog dialog, View v) {
        if (callback != null && callback.onNegative()) {
            return;
        }
        dismissDialog(dialog);
    }

    /**
     * Skips null dialogs and ones that are not showing.
     */
    private static void dismissDialog(MIDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void doAnimate(Context context, ImageView mStarGif) {
        // new Handler() binds to the calling thread's Looper, and the animation task runs 200 ms
        // later.
        new Handler().postDelayed(new j_2(context, mStarGif, 23), 200);
    }

    public static void openGpDetailsOnBrowser(Context context) throws RuntimeException {
        try {
            String url = "https://play.google.com/store/" +
                    "apps/details?id=" + context.getPackageName();
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (final Exception e) {
            // Any failure, such as no activity able to handle the URL, is rethrown unchecked with
            // only the original message.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static void rateOnMarket(final Context context, boolean runOnBrowser, String packageName) throws RuntimeException {
        // The market URL always names this app's own package. The packageName argument only
        // chooses which app may handle the intent, and null or empty leaves that choice open.
        String rateUrl = "market://details?id=" + context.getPackageName();
        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl));
        // NEW_TASK lets the intent start from a non-Activity context.
        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (!TextUtils.isEmpty(packageName)) {
            rateIntent.setPackage(packageName);
        }

        try {
            context.startActivity(rateIntent);
        } catch (final Exception e) {
            // With runOnBrowser set, the web fallback can itself throw its own RuntimeException.
            if (runOnBrowser) {
                openGpDetailsOnBrowser(context);
            } else {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Starting marketplace so user can rate app
     */
    private static void rateUs(final Context context) {
        try {
            // Passing true lets a missing store app fall back to the browser; any exception still
            // left becomes a toast.
            rateOnMarket(context, true, null);
        } catch (final Exception e) {
            MIToast.showShortToast(R.string.mi_no_install_app_store);
        }
    }


    /**
     * 显示对话框
     */
    public static void showGuideDialog(Context context, OnActionCallback actionCallback) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.mi_rating_guide_dialog, null);

        MIDialog dialog = new MIDialog(context);
        dialog.setView(contentView);
        // The views are looked up on the dialog after setView has given it the inflated layout.
        TextView dialogContentTxt = (TextView) dialog.findViewById(R.id.mi_rate_message);
        dialogContentTxt.setText(context.getString(R.string.mi_rate_dialog_msg, context.getString(R.string.app_name)));

        TextView mRateBtn = (TextView) dialog.findViewById(R.id.mi_rate_go_to_rating);
        TextView mRefuseBtn = (TextView) dialog.findViewById(R.id.mi_rate_refuse);
        ImageView mStarGif = (ImageView) dialog.findViewById(R.id.mi_rate_star_gif);

        // The star animation is posted each time the dialog is shown, not when it is built.
        dialog.setOnShowListener(dialogInterface -> {
            doAnimate(context, mStarGif);
        });

        mRateBtn.setOnClickListener(new RatingClickListener(actionCallback, dialog, 0));
        mRefuseBtn.setOnClickListener(new RatingClickListener(actionCallback, dialog, 1));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DismissListener(dialog, 1));

        dialog.show();
    }

}
