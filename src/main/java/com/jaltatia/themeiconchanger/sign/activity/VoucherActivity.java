/*
 * Shows a voucher list whose length comes from the "voucher_sum" extra that launch puts in the
 * intent. onCreate puts the raw string into the summary text, parses it as an int, and passes the
 * result to showVouchers. showVouchers shows the empty view for zero, or fills a ThemeAdapter with
 * that many blank placeholder strings, each drawn through a VoucherHolder. onDestroy sets
 * destroyed and hides any pendingTask.
 */
package com.jaltatia.themeiconchanger.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;

import app.base.BaseActivity;

import app.theme.list.ThemeAdapter;

import app.theme.widget.ProductDetailsParamsBuilder;

import app.voucher.VoucherHolder;

import java.util.ArrayList;

public class VoucherActivity extends BaseActivity {

    public static final int defaultFlag = 0;

    /**
     * Opens the voucher list; voucherSum is the count shown at its top.
     */
    public static void launch(android.content.Context context, String voucherSum) {
        Intent intent = new Intent(context, VoucherActivity.class);
        intent.putExtra("voucher_sum", voucherSum);
        context.startActivity(intent);
    }
    public boolean destroyed = false;
    public RecyclerView recyclerView;
    public TextView voucherSumText;
    public ThemeAdapter adapter;
    public int voucherCount;
    public ProductDetailsParamsBuilder pendingTask = null;
    public View emptyView, voucherContainer;

	// 展示
    public final void showVouchers(int amount) {
        int i = 0;
        // Only exactly zero shows the empty view; a negative amount takes the else branch, makes
        // the container visible and adds no rows.
        if (amount == i) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            voucherContainer.setVisibility(View.VISIBLE);
            ArrayList<String> items = new ArrayList<>();
			for (; i < amount; i++) {
                items.add("");
            }
            // The first call creates the adapter, attaches the holder and sets it on the list;
            // later calls append through addData, so calls with 2 and then 3 give 5 rows.
            ThemeAdapter themeAdapter = adapter;
            if (themeAdapter == null) {
                themeAdapter = new ThemeAdapter(
                        this,
                        this,
                        items
                );
                adapter = themeAdapter;
                VoucherHolder voucherHolder = new VoucherHolder(
                        this
                );
                themeAdapter.extra = voucherHolder;
                recyclerView.setAdapter(
                        themeAdapter
                );
            } else {
                themeAdapter.addData(items);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        MIToolbar toolbar = findViewById(R.id.toolbar_voucher);
        toolbar.setTitle(R.string.mi_my_voucher);
        toolbar.setBackButtonVisible(true);
        voucherContainer = findViewById(R.id.mi_voucher_contain);
        emptyView = findViewById(R.id.mi_voucher_empty);
        voucherSumText = findViewById(R.id.mi_voucher_sum);
        recyclerView = findViewById(R.id.mi_recycler_view);

		// 代金券数量
        Intent intent = getIntent();
        String voucherSumStr = intent.getStringExtra("voucher_sum");
        // The raw string is shown as given, even when it is missing or not a number.
        String content = getString(R.string.mi_me_voucher_sum, voucherSumStr);
        voucherSumText.setText(content);

        voucherCount = 0;
        // A missing extra (parseInt on null) or text that is not a number throws
        // NumberFormatException, which leaves voucherCount at 0, and finally still calls
        // showVouchers, so the empty view appears.
        try {
            voucherCount = Integer.parseInt(voucherSumStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
        	// 根据代金券的实际数量进行展示
            showVouchers(voucherCount);
        }
    }

    @Override
    public final void onDestroy() {
        // The flag is set before the pending task is hidden, so code checking it sees the activity
        // as destroyed from this point on.
        destroyed = true;
        ProductDetailsParamsBuilder mLoadingTask = pendingTask;
        if (mLoadingTask != null) {
            mLoadingTask.hide();
        }
        super.onDestroy();
    }
}
