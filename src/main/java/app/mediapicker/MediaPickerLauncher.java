/*
 * Collects picker options in public fields and turns them into extras on an Intent for
 * MediaPickerActivity when launch() runs. Fields must be set before launch. A value of -1 or an
 * empty string means unset, and min_count, group_id and from are left out when unset. The filter
 * and listener go through static fields on MediaPickerActivity, not the intent, so a later launch
 * overwrites them and a null keeps the previous one.
 */
package app.mediapicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltatia.themeiconchanger.base.picker.activity.MediaPickerActivity;

public final class MediaPickerLauncher {

    public MediaFilter filter;
    public SelectionListener selectionListener;
    public float cropRatio;
    public int function;
    public String groupId;
    public int minCount;
    public String source;
    public final Context context;
    public boolean forWidget;
    public int dataType;
    public boolean singleSelect;

    public MediaPickerLauncher(Context context) {
        groupId = "";
        source = "";
        this.context = context;
        dataType = -1;
        minCount = -1;
        function = -1;
        // Single selection is the default; crop ratio -1 marks no crop ratio set.
        singleSelect = true;
        cropRatio = -1;
        groupId = "";
    }

    public final void launch() {
        Context context = this.context;

        Intent intent = new Intent(context, MediaPickerActivity.class);
        // Android requires the new task flag when starting an activity from a non-Activity
        // context.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data_type", dataType);
        if (minCount != -1) intent.putExtra("min_count", minCount);
        if (!TextUtils.isEmpty(groupId)) intent.putExtra("group_id", groupId);
        if (!TextUtils.isEmpty(source)) intent.putExtra("from", source);
        intent.putExtra("function", function);
        intent.putExtra("single_select", singleSelect);
        intent.putExtra("crop_ratio", cropRatio);
        // A widget pick forces single_select to true, replacing the extra put under the same key
        // above.
        if (forWidget) intent.putExtra("single_select", true);
        intent.putExtra("for_widget_bg", forWidget);
        if (filter != null) MediaPickerActivity.selectionFilter = filter;
        if (selectionListener != null) MediaPickerActivity.resultCallback = selectionListener;

        context.startActivity(intent);
    }
}
