/*
 * Lists collage templates in a two-column grid and passes a chosen result back to the caller.
 * onCreate reads the required image count from the launching intent into supportNum, attaches the
 * adapter and then starts a task on BackgroundExecutor. filterList uses that count to narrow a
 * product list. When a screen launched from here returns RESULT_OK for request 4, its intent is
 * passed through unchanged and this screen closes.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.imageimport.CallbackAdapter;
import app.template.CollageTemplate;
import app.template.ProductInfo2;
import app.threading.BackgroundExecutor;
import app.widget.ui.MaterialCollageAdapter;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.main.RunnableTask;

import java.util.ArrayList;
import java.util.Iterator;

public class CollageTemplateSelectActivity extends BaseActivity {

    public MaterialCollageAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Required image count from the "support_num" extra. A value of 0 turns off filtering in
     * filterList.
     */
    public int supportNum = PICKER_MODE_NONE;
    public static final int PICKER_MODE_NONE = 0;
    public boolean fromEdit;

    /**
     * Appends into filterList rather than replacing its contents. With supportNum 0 every item is
     * copied. Otherwise a CollageTemplate is kept only if hasImageNum accepts the count, and any
     * other product always passes. For example, with supportNum 3 and the list [collage accepting
     * 3, collage rejecting 3, plain product], the first and third items are kept.
     */
    public final void filterList(ArrayList<ProductInfo2> filterList, ArrayList<ProductInfo2> arrayList) {
        if (this.supportNum == 0) {
            filterList.addAll(arrayList);
            return;
        }
        Iterator<ProductInfo2> it = arrayList.iterator();
        while (it.hasNext()) {
            ProductInfo2 next = it.next();
            if (next instanceof CollageTemplate) {
                if (((CollageTemplate) next).hasImageNum(this, this.supportNum)) {
                    filterList.add(next);
                }
            } else {
                filterList.add(next);
            }
        }
    }

    @Override
    public final void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        // Only a successful result for request 4 is forwarded, with the same intent, before
        // closing. Any other result leaves this screen open.
        if (i3 == Activity.RESULT_OK && i2 == 4) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        setContentView(R.layout.mw_jigsaw_activity);
        this.supportNum = intent.getIntExtra("support_num", PICKER_MODE_NONE);
        this.fromEdit = intent.getBooleanExtra("is_from_edit", false);
        ProductInfo2 productInfo2 = (ProductInfo2) intent.getParcelableExtra("material_model");
        MIToolbar mIToolbar = (MIToolbar) findViewById(R.id.toolbar);
        mIToolbar.setTitle(R.string.welcome_jigsaw);
        mIToolbar.setBackButtonVisible(true);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two columns per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.adapter = new MaterialCollageAdapter(new CallbackAdapter(this, 18));
        this.recyclerView.setAdapter(this.adapter);
        // Started only after the adapter is attached to the RecyclerView.
        BackgroundExecutor.execute(new RunnableTask(this, 10));
    }
}
