package com.jaltatia.themeiconchanger.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayList;

import adapter.MultiTypeAdapter;
import app.settings.ClickHandler;
import app.settings.DebugPrefs;
import ui.widget.AdDialog;

/**
 * Lists the debug options, one row each, through MultiTypeAdapter's debug mode. The one option
 * the app defines is a network operator typed in by hand: it is kept under "k_no" in the debug
 * preferences, where the operator lookup reads it while debug logging is on.
 */
public class DebugActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * The rows in display order; itemMap finds a row by its id.
     */
    public final ArrayList<SettingItemInfo> items = new ArrayList<>();
    /**
     * itemMap is keyed by the row's view id. It must stay in step with items, which is why addItem
     * updates both.
     */
    public final SparseArray<SettingItemInfo> itemMap = new SparseArray<>();
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_debug);

        // The switch shows whether an operator is set: turning it on asks for one, turning it off
        // drops it so the SIM's operator is used again.
        String op = DebugPrefs.getInstance(getApplicationContext()).getString("k_no", null);
        // An empty or missing operator shows the switch off and leaves the summary empty.
        addItem(SettingItemInfo.item(R.id.setting_item_debug_input_op_manually)
                .title(getString(R.string.debug_input_op_manually))
                .summary(op)
                .switchVisible(true)
                .switchOn(!TextUtils.isEmpty(op))
                .switchCheckListener((button, isChecked) -> onOpSwitchChanged(isChecked)));

        RecyclerView recyclerView = findViewById(R.id.debug_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * For a duplicate id, items keeps both rows while itemMap keeps only the last one.
     */
    public final void addItem(SettingItemInfo item) {
        items.add(item);
        itemMap.put(item.id, item);
    }

    public final void onOpSwitchChanged(boolean isChecked) {
        // The row always exists, because onCreate adds it before any switch change can arrive.
        SettingItemInfo item = itemMap.get(R.id.setting_item_debug_input_op_manually);
        if (isChecked) {
            // Turning the switch on stores nothing yet. The operator is saved only when the dialog
            // confirms it.
            showOpInputDialog();
            return;
        }
        // The stored operator becomes null, so the next onCreate shows the switch off.
        DebugPrefs.getInstance(getApplicationContext()).putString("k_no", null);
        item.summary = null;
        // The row's position is its index in items, because items is kept in display order.
        adapter.notifyItemChanged(items.indexOf(item));
    }

    /**
     * The confirm button saves the typed operator and refreshes the row (ClickHandler kind 0). A
     * dialog left without an operator turns the switch back off.
     */
    public final void showOpInputDialog() {
        AdDialog dialog = new AdDialog(this, 1);
        View content = LayoutInflater.from(this).inflate(R.layout.mi_debug_op_input_dialog, null);
        EditText input = content.findViewById(R.id.debug_op_input);
        content.findViewById(R.id.debug_op_confirm).setOnClickListener(new ClickHandler(this, input, dialog, 0));
        // This listener runs on every dismissal, whether confirmed or cancelled. Only a switch
        // still on with an empty summary is reverted.
        dialog.setOnDismissListener(d -> {
            SettingItemInfo item = itemMap.get(R.id.setting_item_debug_input_op_manually);
            if (TextUtils.isEmpty(item.summary) && item.isSwitchOn) {
                item.isSwitchOn = false;
                adapter.notifyItemChanged(items.indexOf(item));
            }
        });
        dialog.addContent(content);
        dialog.show();
    }
}
