package com.jaltatia.themeiconchanger.debug;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.themeiconchanger.R;

import app.settings.NetDebugClickListener;

/**
 * Debug screen for the server account calls: one button clears the user's theme on the server,
 * the other sends the device click request. Both run in this screen's lifecycle scope.
 */
public class NetDebugActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_net_debug);
        // Kind 0 clears the theme and kind 1 sends the device click, matching the two buttons.
        findViewById(R.id.net_debug_clear_theme).setOnClickListener(new NetDebugClickListener(this, 0));
        findViewById(R.id.net_debug_click_device).setOnClickListener(new NetDebugClickListener(this, 1));
    }
}
