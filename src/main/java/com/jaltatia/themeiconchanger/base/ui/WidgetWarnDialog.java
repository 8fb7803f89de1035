/*
 * Warning dialog for widget previews that also carries the widget type. Tapping either button
 * dismisses the dialog. The confirm button reports a download click tagged with a short label for
 * that type, then opens the user-data consent dialog with openDownloadUrl as its callback. That
 * callback starts the widget app when CommonUtils can launch it, and otherwise opens the widget
 * download URL.
 */
package com.jaltatia.themeiconchanger.base.ui;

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
import com.jaltatia.themeiconchanger.tools.CommonUtils;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.reporter.WidgetReporter;

import kotlin.Unit;

public class WidgetWarnDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Set once in the constructor and read only by parseReport to pick the report label.
     */
    private final WidgetType mWidgetType;

    public WidgetWarnDialog(@NonNull Context context, WidgetType type) {
        super(context, R.style.MITheme_CustomDialog_Minor);
        mWidgetType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mw_preview_widget_warn);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        AppCompatTextView contact_support = findViewById(R.id.mi_tv_refund_cancel);
        AppCompatTextView confirm = findViewById(R.id.mi_tv_refund_confirm);

        // setFlags replaces every paint flag with underline alone, so anti-aliasing is switched
        // back on right after it.
        contact_support.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contact_support.getPaint().setAntiAlias(true);

        if (confirm == null) {
            return;
        }

        contact_support.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Closing happens before the id check, so the cancel button only dismisses the dialog.
        dismiss();
        if (v.getId() == R.id.mi_tv_refund_cancel) {
        } else if (v.getId() == R.id.mi_tv_refund_confirm) {
            parseReport();
            UserDataPublishManager.showUserDataPublishDialog(getContext(), this::openDownloadUrl);
        }
    }

    private Unit openDownloadUrl() {
        launchWebSubManager(R.string.small_widget_download_url);
        return null;
    }

    private void launchWebSubManager(@StringRes int wps_url) {
        // Declared outside the try so the fallback in the catch can wrap the same intent in a
        // chooser.
        Intent intent;
        intent = new Intent();
        try {
            // If the widget app is installed, launch it instead of opening the download page
            if (CommonUtils.launcherApp(getContext(), "com.telnerex.magicwidgets")) {
                return;
            }
            Uri uri = Uri.parse(getContext().getResources()
                    .getString(wps_url));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            getContext().startActivity(intent);
        } catch (Exception e) {
            try {
                getContext().startActivity(Intent.createChooser(intent,
                        getContext().getResources().getString(R.string.mi_open_browsable_title)));
            } catch (Exception e2) {
            }
        }
    }

    private void parseReport() {
        String widget = "";
        // Maps each widget type to the label sent with the report; for example, Timer becomes
        // "countdown" and Combination becomes "group". A type without a case keeps the initial
        // empty label.
        switch (mWidgetType) {
            case Calendar:
                widget = "date";
                break;
            case Timer:
                widget = "countdown";
                break;
            case Text:
                widget = "text";
                break;
            case Clock:
                widget = "clock";
                break;
            case Combination:
                widget = "group";
                break;
            case LoverAvatar:
                widget = "avatar";
                break;
            case PhotoFrame:
                widget = "frame";
                break;
        }
        WidgetReporter.reportClickDownloadWidgetInDialog(widget);
    }
}
