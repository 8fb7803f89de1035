/*
 * Radio group for choosing a background type, 1 for local image or 2 for color, whose changes
 * BgTypeCheckListener handles. A change has no effect until a listener is set here.
 */
package app.diy;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;

public final class BgTypePickerView extends ConstraintLayout implements ManagedView {
    public RadioGroup typeGroup;

    public BgTypeListener listener;

    public BgTypePickerView(DIYActivity activity) {
        super(activity, null, 0);

        LayoutInflater.from(activity).inflate(R.layout.mi_diy_bg_type_picker_view, this);

        typeGroup = (RadioGroup) findViewById(R.id.type_group);
        typeGroup.setOnCheckedChangeListener(new BgTypeCheckListener(this));
    }

    public void setOnBGTypeSelectedListener(BgTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void destroy() {

    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Maps type 2 to the color button and any other value to the image button. Checking a
     * different button fires BgTypeCheckListener.
     */
    public void setSelectBGType(int type) {
        int id = R.id.type_local_image;
        if (type == 1) {
            id = R.id.type_local_image;
        } else if (type == 2) {
            id = R.id.type_back_color;
        }
        typeGroup.check(id);
    }
}
