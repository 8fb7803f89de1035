package com.jaltatia.themeiconchanger;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image loads: hands each call on to {@link Glide}, which picks the request
 * manager tied to the lifecycle of the given context, activity, fragment or view.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        // An application context binds loads to the app's lifetime, an activity context to that
        // activity.
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager with(@NonNull FragmentActivity activity) {
        // Loads stop with the activity; Glide rejects an activity already destroyed.
        return Glide.with(activity);
    }

    @NonNull
    public static RequestManager with(@NonNull Fragment fragment) {
        // Loads follow the fragment's lifecycle, so it must be attached.
        return Glide.with(fragment);
    }

    @NonNull
    public static RequestManager with(@NonNull View view) {
        // Glide looks up the fragment or activity that holds the view.
        return Glide.with(view);
    }
}
