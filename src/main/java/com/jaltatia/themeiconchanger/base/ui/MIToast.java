/*
 * Static helpers that show a toast built from a custom layout with a single message view.
 * Overloads without a context use the application instance, and string-resource overloads resolve
 * the text through the context. Every path ends in one of the two showToast methods, which inflate
 * the layout, set the text and show it through ToastCompat.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.toast.ToastCompat;

public class MIToast {
    public static void showLongToast(int resId) {
        showLongToast(MyIconBaseApplication.getInstance(), resId);
    }

    public static void showShortToast(int resId) {
        showShortToast(MyIconBaseApplication.getInstance(), resId);
    }

    public static void showLongToast(String msg) {
        showLongToast(MyIconBaseApplication.getInstance(), msg);
    }

    public static void showShortToast(String msg) {
        showShortToast(MyIconBaseApplication.getInstance(), msg);
    }

    public static void showLongToast(@NonNull Context context, int resId) {
        showLongToast(context, context.getString(resId));
    }

    public static void showShortToast(@NonNull Context context, int resId) {
        showShortToast(context, context.getString(resId));
    }

    public static void showLongToast(@NonNull Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(@NonNull Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied. Each call builds a fresh view and toast.
        View view = LayoutInflater.from(context).inflate(R.layout.mi_toast_layout, null);
        TextView tv_msg = view.findViewById(R.id.mi_toast_msg);
        tv_msg.setText(msg);
        ToastCompat toast = ToastCompat.makeText(context, view, duration);
        toast.show();
    }

    public static void showToast(Context context, String msg, int duration, int gravity) {
        View view = LayoutInflater.from(context).inflate(R.layout.mi_toast_layout, null);
        TextView tv_msg = view.findViewById(R.id.mi_toast_msg);
        tv_msg.setText(msg);
        ToastCompat toast = ToastCompat.makeText(context, view, duration);
        // Gravity is applied with zero x and y offsets, so the toast sits flush at the chosen edge
        // or at the center.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
