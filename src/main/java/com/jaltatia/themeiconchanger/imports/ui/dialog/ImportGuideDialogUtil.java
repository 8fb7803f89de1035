/*
 * Shows a one-button guide dialog for imports and reports the button press to a listener supplied
 * by the caller. showGuideDialog builds an MIDialog from the guide layout, fills its text with the
 * app name and wires the button to confirmAndDismiss. confirmAndDismiss calls the listener and
 * then closes the dialog through dismissDialog.
 */
package com.jaltatia.themeiconchanger.imports.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;

public class ImportGuideDialogUtil {
    //回调接口
    public interface DialogOnClickListener {
        void confirm(View view);
    }


    /**
     * 关闭dialog
     */
    private static void dismissDialog(MIDialog dialog) {
        // Closing is skipped unless the dialog exists and is showing, so a repeated call does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 点击确认并且关闭dialog
     */
    private static void confirmAndDismiss(DialogOnClickListener dialogOnClickListener,
            MIDialog dialog, View view) {
        // A null listener is allowed, and the dialog still closes. The listener runs before
        // dismissal, so it sees the dialog still showing.
        if (dialogOnClickListener != null) {
            dialogOnClickListener.confirm(view);
        }
        dismissDialog(dialog);
    }


    public static void showGuideDialog(Context context,
            final DialogOnClickListener dialogOnClickListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.mi_dialog_import_guide, null);

        //构建一个提示对话框
        MIDialog myDialog = new MIDialog(context);
        // Touches outside the dialog do not close it, and the listener is reached only through the
        // button.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setView(v);
        TextView tvContent = myDialog.findViewById(R.id.tv_content);
        Button bt = myDialog.findViewById(R.id.bt_got_it);
        String appName = context.getResources().getString(R.string.app_name);
        // The content string is formatted with the app name as its only argument.
        tvContent.setText(
                context.getResources().getString(R.string.mi_import_dialog_content_text, appName));
        bt.setOnClickListener(view -> confirmAndDismiss(dialogOnClickListener, myDialog, view));
        myDialog.show();
    }

}
