/*
 * Warning dialog for wallpaper previews with two text buttons. Tapping either button dismisses the
 * dialog. The confirm button also reports the click and opens the user-data consent dialog,
 * passing openDownloadUrl as the callback. That callback starts the wallpaper app when CommonUtils
 * can launch it, and otherwise opens the download URL from resources in a viewer or a chooser.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.manager.UserDataPublishManager;
import com.jaltatia.themeiconchanger.report.ConstantReport;
import com.jaltatia.themeiconchanger.tools.CommonUtils;

import kotlin.Unit;

public class WallPaperWarnDialog extends AppCompatDialog implements View.OnClickListener {
    public WallPaperWarnDialog(@NonNull Context context) {
        super(context, R.style.MITheme_CustomDialog_Minor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_preview_wallpaper_warn);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        AppCompatTextView contact_support = findViewById(R.id.mi_tv_refund_cancel);
        AppCompatTextView confirm = findViewById(R.id.mi_tv_refund_confirm);

        // setFlags replaces all of the paint's flags with underline alone, which is why
        // anti-aliasing has to be turned back on on the next line.
        contact_support.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contact_support.getPaint().setAntiAlias(true);

        // If there is no confirm view, neither button gets a listener, so taps on either button do
        // nothing.
        if (confirm == null) {
            return;
        }

        contact_support.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog on every tap routed here, including the cancel
        // button, which has no other action.
        dismiss();
        if (v.getId() == R.id.mi_tv_refund_cancel) {
        } else if (v.getId() == R.id.mi_tv_refund_confirm) {
            parseReport();
            UserDataPublishManager.showUserDataPublishDialog(getContext(), this::openDownloadUrl);
        }
    }

    /**
     * Returns the value the consent dialog's Kotlin callback type expects; its only effect is the
     * launch attempt.
     */
    private Unit openDownloadUrl() {
        launchWebSubManager(R.string.wallpaper_download_url);
        return null;
    }

    private void launchWebSubManager(@StringRes int wps_url) {
        if (CommonUtils.launcherApp(getContext(), "com.mywallpaper.customizechanger")) {
            //如果是已经安装了wallpaper应用，则跳转到wallpaper应用
            return;
        }
        Uri uri = Uri.parse(getContext().getResources()
                .getString(wps_url));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // If no activity handles the VIEW intent, the same intent is retried inside a chooser. A
        // second ActivityNotFoundException is swallowed and nothing opens.
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                getContext().startActivity(Intent.createChooser(intent,
                        getContext().getResources().getString(R.string.mi_open_browsable_title)));
            } catch (ActivityNotFoundException e2) {
            }
        }
    }

    private void parseReport() {
        ConstantReport.reportWallerDialogExperienceBtn();
    }
}
