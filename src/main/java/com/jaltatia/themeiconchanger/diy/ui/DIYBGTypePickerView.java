/*
 * Lets the user switch a DIY icon background between local image (type 1) and colour (type 2) with
 * a radio group, translating between button ids and those type numbers in both directions. Any
 * change of the checked button, whether made by the user or through setSelectBGType, reports the
 * mapped type to the listener.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;

public class DIYBGTypePickerView extends ConstraintLayout implements IToolView {

    private OnBGTypePickListener mListener;

    private RadioGroup mTypeGroup;

    public DIYBGTypePickerView(@NonNull Context context) {
        this(context, null);
    }

    public DIYBGTypePickerView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DIYBGTypePickerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Unknown ids, including the -1 that RadioGroup passes when the check is cleared, count as
     * type 1.
     */
    private int getBGType(@IdRes int checkId) {
        if (checkId == R.id.type_local_image) {
            return 1;
        } else if (checkId == R.id.type_back_color) {
            return 2;
        }
        return 1;
    }

    @IdRes
    private int getCheckId(int bgType) {
        if (bgType == 1) {
            return R.id.type_local_image;
        } else if (bgType == 2) {
            return R.id.type_back_color;
        }
        return R.id.type_local_image;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mi_diy_bg_type_picker_view, this);
        mTypeGroup = findViewById(R.id.type_group);
        // Fires for programmatic checks as well, but only when the checked button actually
        // changes.
        mTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (null != mListener) {
                mListener.onBGTypePicked(getBGType(checkedId));
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public View getView() {
        return this;
    }

    public void setOnBGTypeSelectedListener(OnBGTypePickListener listener) {
        mListener = listener;
    }

    /**
     * Checking the button that is already checked does not reach the listener, because RadioGroup
     * ignores a check of the current id.
     */
    public void setSelectBGType(int bgType) {
        mTypeGroup.check(getCheckId(bgType));
    }

    public interface OnBGTypePickListener {

        void onBGTypePicked(int bgType);
    }
}
