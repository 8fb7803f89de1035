/*
 * Shows the image loop interval as text; tapping the text or the edit icon opens a dialog with a
 * radio group pre-set to selectedId. Confirming is handled by ClickHandler together with the
 * dialog and the group. setIntervalMs maps a stored interval back to its radio id and label.
 */
package app.collage.picker;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.settings.ClickHandler;
import app.theme.icon.DismissListener;
import app.widget.model.WidgetConfig;
import ui.widget.AdDialog;

public final class IntervalPickView extends ConstraintLayout implements PickerView, View.OnClickListener
{
    public final static int DEFAULT_MODE = 0;
    public TextView intervalText;
    /**
     * Maps a radio button id to a Pair of {milliseconds, label string id} and a short tag; -1 ms
     * stands for no looping.
     */
    public final HashMap intervalOptions;
    public IntervalPickListener intervalListener;
    public int selectedId;

    @Override
    public final void loadImage(WidgetConfig config) {
    }

    @Override
    public View getView() {
        return this;
    }

    public IntervalPickView(Context context) {
        super(context, null, 0);
        // The view starts with "no loop" selected until setIntervalMs finds a match.
        selectedId = R.id.mw_no_loop;
        LayoutInflater.from(getContext()).inflate(R.layout.mw_images_loop_interval_pick_view, this);
        (this.intervalText = findViewById(R.id.interval)).setOnClickListener(this);
        findViewById(R.id.editIcon).setOnClickListener(this);
        this.intervalOptions = new HashMap(7);
        this.intervalOptions.put(R.id.mw_no_loop, new Pair(new int[]{-1, R.string.mw_image_not_play}, "no_loop"));
        this.intervalOptions.put(R.id.mw_5s, new Pair(new int[]{5000, R.string.mw_image_play_5s}, "5s"));
        this.intervalOptions.put(R.id.mw_10s, new Pair(new int[]{10000, R.string.mw_image_play_10s}, "10s"));
        this.intervalOptions.put(R.id.mw_30s, new Pair(new int[]{30000, R.string.mw_image_play_30s}, "30s"));
        this.intervalOptions.put(R.id.mw_1min, new Pair(new int[]{60000, R.string.mw_image_play_1min}, "1min"));
        this.intervalOptions.put(R.id.mw_30min, new Pair(new int[]{1800000, R.string.mw_image_play_30min}, "30min"));
        this.intervalOptions.put(R.id.mw_1h, new Pair(new int[]{3600000, R.string.mw_image_play_1h}, "1h"));
        this.intervalOptions.put(R.id.mw_1d, new Pair(new int[]{86400000, R.string.mw_image_play_1d}, "1d"));
    }

    @Override
    public final void onClick(View view) {
        AdDialog dialog = new AdDialog(getContext(),1);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.mw_images_loop_interval_pick_dialog, null);
        RadioGroup group = contentView.findViewById(R.id.mw_loop_interval_radio_group);
        // The dialog is built fresh on each click and opens on the last known choice.
        group.check(selectedId);
        contentView.findViewById(R.id.cancel_button).setOnClickListener(new DismissListener(dialog, 14));
        contentView.findViewById(R.id.confirm_button).setOnClickListener(new ClickHandler(this, dialog, group, 11));
        dialog.addContent(contentView);
        dialog.show();
    }

    /**
     * Only an exact millisecond match updates the view: 30000 selects mw_30s, and a value like
     * 20000 leaves selectedId and the text unchanged.
     */
    public void setIntervalMs(long interval) {
        for (Map.Entry entry : (Set<Map.Entry>) intervalOptions.entrySet()) {
            if (((int[]) ((Pair) entry.getValue()).first)[0] == interval) {
                selectedId = (Integer) entry.getKey();
                intervalText.setText(((int[]) ((Pair) entry.getValue()).first)[1]);
                break;
            }
        }
    }

    public void setOnIntervalPickedListener(IntervalPickListener onClickListener) {
        this.intervalListener = onClickListener;
    }
}
