/*
 * Shows the chosen loop interval for a widget's image slideshow and lets the user change it in a
 * radio button dialog. mLoopIntervalMap links each radio button id to an interval in milliseconds,
 * a label string resource and a short tag. setIntervalMs maps a stored value back to a button, and
 * confirming the dialog updates the label and passes the milliseconds and tag to the listener.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;

import java.util.HashMap;
import java.util.Map;

public class ImagesLoopIntervalPickView extends ConstraintLayout implements IMwToolView, View.OnClickListener {
    private OnIntervalPickedListener mOnIntervalPickedListener;
    /**
     * Each value holds {interval in ms, label string id} plus the tag. An interval of -1 ms means
     * no looping.
     */
    private final Map<Integer, Pair<int[], String>> mLoopIntervalMap;
    /**
     * The default choice is no loop, but the label text is set only by setIntervalMs or a
     * confirmed pick.
     */
    private int mPickedIntervalId = R.id.mw_no_loop;
    private TextView mIntervalTV;

    public ImagesLoopIntervalPickView(@NonNull Context context) {
        this(context, null);
    }

    public ImagesLoopIntervalPickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagesLoopIntervalPickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        mLoopIntervalMap = new HashMap<>(7);
        mLoopIntervalMap.put(R.id.mw_no_loop,
                Pair.create(new int[]{-1, R.string.mw_image_not_play},
                        "no_loop"));
        mLoopIntervalMap.put(R.id.mw_5s,
                Pair.create(new int[]{5 * 1000, R.string.mw_image_play_5s},
                        "5s"));
        mLoopIntervalMap.put(R.id.mw_10s,
                Pair.create(new int[]{10 * 1000, R.string.mw_image_play_10s},
                        "10s"));
        mLoopIntervalMap.put(R.id.mw_30s,
                Pair.create(new int[]{30 * 1000, R.string.mw_image_play_30s},
                        "30s"));
        mLoopIntervalMap.put(R.id.mw_1min,
                Pair.create(new int[]{60 * 1000, R.string.mw_image_play_1min},
                        "1min"));
        // The values stay within int: 30 min is 1,800,000 ms, and one day below is 86,400,000 ms.
        mLoopIntervalMap.put(R.id.mw_30min,
                Pair.create(new int[]{30 * 60 * 1000, R.string.mw_image_play_30min},
                        "30min"));
        mLoopIntervalMap.put(R.id.mw_1h,
                Pair.create(new int[]{60 * 60 * 1000, R.string.mw_image_play_1h},
                        "1h"));
        mLoopIntervalMap.put(R.id.mw_1d,
                Pair.create(new int[]{24 * 60 * 60 * 1000, R.string.mw_image_play_1d},
                        "1d"));
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.mw_images_loop_interval_pick_view, this);
        mIntervalTV = findViewById(R.id.interval);
        mIntervalTV.setOnClickListener(this);
        // Both the label and the edit icon open the dialog through onClick.
        findViewById(R.id.editIcon).setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * @param intervalMs 单位：毫秒
     */
    public void setIntervalMs(long intervalMs) {
        // Linear search for an exact millisecond match. A value not in the map leaves the previous
        // choice and label unchanged.
        for (Map.Entry<Integer, Pair<int[], String>> entry : mLoopIntervalMap.entrySet()) {
            if (entry.getValue().first[0] == intervalMs) {
                mPickedIntervalId = entry.getKey();
                mIntervalTV.setText(entry.getValue().first[1]);
                break;
            }
        }
    }

    public void setOnIntervalPickedListener(OnIntervalPickedListener onIntervalPickedListener) {
        mOnIntervalPickedListener = onIntervalPickedListener;
    }

    @Override
    public void destroy(WidgetPreset wp) {

    }

    @Override
    public void onClick(View v) {
        showPickDialog();
    }

    private void showPickDialog() {
        final MIDialog dialog = new MIDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mw_images_loop_interval_pick_dialog, null);
        RadioGroup group = view.findViewById(R.id.mw_loop_interval_radio_group);
        // The dialog opens with the current choice checked.
        group.check(mPickedIntervalId);
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.confirm_button).setOnClickListener(
                v -> onPickDialogConfirmClicked(dialog, group, v));
        dialog.setView(view);
        dialog.show();
    }

    private void onPickDialogConfirmClicked(MIDialog dialog, RadioGroup group, View v) {
        dialog.dismiss();

        // getCheckedRadioButtonId gives -1 when nothing is checked. That id has no map entry, so
        // nothing changes and the listener is not called.
        int id = group.getCheckedRadioButtonId();
        Pair<int[], String> data = mLoopIntervalMap.get(id);
        if (data != null) {
            mPickedIntervalId = id;
            mIntervalTV.setText(data.first[1]);
            if (mOnIntervalPickedListener != null) {
                // Passes the milliseconds and the tag, for example 30000 with "30s" for mw_30s.
                mOnIntervalPickedListener.onIntervalPicked(data.first[0],data.second);
            }
        }
    }

    public interface OnIntervalPickedListener {
        void onIntervalPicked(int intervalMs, String stat);
    }

}
