/*
 * Bottom-sheet dialog for adding several color-background icons at once. It has a horizontal color
 * list, a count with minus and plus buttons, and a done button. All three buttons share
 * CountClickListener, which updates count and countText. On done, it builds that many icons from
 * the adapter's chosen color and hands them to the ImagePickerView reached through colorProvider.
 * callback is not set here; the count buttons log a selection only when a caller has assigned it.
 */
package app.diy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaltatia.themeiconchanger.R;

import e0.OwnerRef;
import app.libraries.SignInCallback;

public final class ColorPickDialog extends BottomSheetDialog {
    public final ImagePickCallback colorProvider;
    public SignInCallback callback;
    public final TextView countText;
    public final MultiTypeAdapter adapter;
    /**
     * Starts at 1 and is shown in countText. The minus button stops it at 0, and done adds icons
     * only when it is above 0.
     */
    public int count = 1;

    public ColorPickDialog(Context context, ImagePickCallback initCallback) {
        super(context);
        colorProvider = initCallback;

        var view = LayoutInflater.from(context).inflate(R.layout.mi_bg_color_pick_dialog, null);
        setContentView(view);
        // The content view's parent is the sheet container; clearing its background lets the
        // inflated layout's own background show.
        var parent = (View) view.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);

        // bind
        var colorRecycler = (RecyclerView) view.findViewById(R.id.color_recycler);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, with no reversed layout.
        var lm = new LinearLayoutManager(context, 0, false);
        colorRecycler.setLayoutManager(lm);
        // With no item animator, selection changes redraw the rows without change animations.
        colorRecycler.setItemAnimator(null);
        adapter = new MultiTypeAdapter(new OwnerRef(this, 23));
        colorRecycler.setAdapter(adapter);

        countText = view.findViewById(R.id.icon_count);
        countText.setText(String.valueOf(count));
        view.findViewById(R.id.icon_count_decrease_btn).setOnClickListener(new CountClickListener(this, 0));
        view.findViewById(R.id.icon_count_increase_btn).setOnClickListener(new CountClickListener(this, 1));
        view.findViewById(R.id.done_btn).setOnClickListener(new CountClickListener(this, 2));
    }
}
