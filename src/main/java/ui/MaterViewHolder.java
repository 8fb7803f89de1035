/*
 * View holder for one voucher list row, holding its check box and two text views. The click
 * listener is set on the whole row view, so a tap anywhere on the row updates the selection
 * through the shared CallbackAdapter.
 */
package ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageimport.CallbackAdapter;

import com.jaltatia.themeiconchanger.R;

public final class MaterViewHolder
extends RecyclerView.ViewHolder {
    public final CheckBox selectBox;
    public final TextView infoText;
    public final TextView typeText;

    public MaterViewHolder(View view, CallbackAdapter callbackAdapter) {
        super(view);
        this.selectBox = (CheckBox) view.findViewById(R.id.mi_cb_mater);
        this.infoText = (TextView) view.findViewById(R.id.mi_item_tv_mater_info);
        this.typeText = (TextView) view.findViewById(R.id.mi_item_tv_mater_type);
        view.setOnClickListener(new MaterSelectListener(this, callbackAdapter));
    }
}
