/*
 * Shows a picker screen with online and local tabs and a back button. Tapping a tab only changes
 * which tab view is marked selected, and back finishes the activity.
 */
package com.jaltatia.themeiconchanger.base.picker.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.base.BaseActivity;

import com.jaltatia.themeiconchanger.R;

public class MediaPickerNewActivity extends BaseActivity implements View.OnClickListener {

    public View onlineTab, localTab;
    public View backButton;

    /**
     * Here 0 selects the online tab and 1 the local tab, the reverse of MediaPickerActivity's page
     * numbering.
     */
    public final void selectTab(int tab) {
        onlineTab.setSelected(tab == 0);
        localTab.setSelected(tab == 1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.online) {
            selectTab(0);
        } else if (view.getId() == R.id.local) {
            selectTab(1);
        } else if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mi_activity_media_picker);

        onlineTab = findViewById(R.id.online);
        localTab = findViewById(R.id.local);
        backButton = findViewById(R.id.back);
        AppCompatTextView successTextView = findViewById(R.id.mi_add_icon);

        onlineTab.setOnClickListener(this);
        localTab.setOnClickListener(this);
        backButton.setOnClickListener(this);

        onlineTab.setSelected(true);

        Bundle arguments = getIntent().getExtras();

        selectTab(0);
    }

}
