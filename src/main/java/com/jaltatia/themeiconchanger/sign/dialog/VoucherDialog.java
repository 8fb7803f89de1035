/*
 * Presents a bottom-anchored, full-width dialog that lists exchangeable material items fetched
 * through DataPipeManager and lets the user pick one. On creation it shows a loading animation and
 * requests the list. When the request succeeds, it hides the animation on the main thread and
 * parses the JSON into MaterAdapter. A tap on a row goes to selectItem, which keeps a single
 * selection and enables the confirm button. Confirm closes the dialog and passes the chosen
 * MaterInfo to OnMaterListener; cancel just closes it.
 */
package com.jaltatia.themeiconchanger.sign.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;
import com.jaltatia.themeiconchanger.tools.JsonUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class VoucherDialog extends AppCompatDialog {

    private MaterAdapter mMaterAdapter;

    private RecyclerView mRecyclerView;
    private TextView tvConfirm;
    private LottieAnimationView mLottieAnimationView;
    /**
     * The item currently selected, which is handed to the listener on confirm; it stays null until
     * the user picks a row.
     */
    private MaterInfo mMaterInfo;
    /**
     * -1 means no row is selected yet; otherwise it holds the adapter index of the one flagged
     * item, which is cleared on the next pick.
     */
    private int mLastPosition = -1;
    private final String ICON = "icon";
    private final String THEME = "theme";

    private OnMaterListener mListener;

    public VoucherDialog(@NonNull Context context) {
        this(context, R.style.MITheme_CustomDialog_Minor);
    }

    public VoucherDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_voucher_dialog);
        initView();
        // Must run after initView, because the loading animation and the RecyclerView it uses are
        // looked up there.
        initData();
        setCanceledOnTouchOutside(false);
        // Runs after setContentView so the window is set up; the width comes from the real display
        // metrics, including system bar areas, so the dialog spans the whole screen width at the
        // bottom.
        setWindowBottomAndFullScreenWidth();

    }

    private void initData() {
        sendNetVoucher();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mi_dialog_recycler);
        mLottieAnimationView = findViewById(R.id.mi_dialog_mater_loading);
        findViewById(R.id.mi_bt_voucher_cancel).setOnClickListener(v -> {
            onCancelPressed(v);
        });

        tvConfirm = findViewById(R.id.mi_bt_voucher_confirm);
        tvConfirm.setOnClickListener(v -> {
            onConfirmPressed(v);
        });


        // Pauses the loading animation on every dismissal, whether it comes from cancel, confirm
        // or elsewhere.
        setOnDismissListener(l -> {
            onDismissed(l);
        });
    }

    private void onCancelPressed(View v) {
        dismiss();
    }

    /**
     * The dialog closes first and the selection is handed on afterwards; with no selection or no
     * listener, confirm only closes the dialog.
     */
    private void onConfirmPressed(View view) {
        dismiss();
        parseVoucher();
    }

    private void onDismissed(DialogInterface dialog) {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.pauseAnimation();
        }
    }

    /**
     * Keeps exactly one row flagged. Tapping the row that is already selected is ignored;
     * otherwise the old row is unflagged and redrawn, the new one is flagged, and confirm is
     * enabled. For example, picking 2 and then 5 clears item 2's isSel, sets item 5's, and leaves
     * mLastPosition at 5.
     */
    private void selectItem(int pos) {
        if (mLastPosition == pos) {
            return;
        }
        if (mLastPosition >= 0) {
            ((MaterInfo) mMaterAdapter.dataList.get(mLastPosition)).isSel = false;
            mMaterAdapter.notifyItemChanged(mLastPosition);
        }
        mMaterInfo = ((MaterInfo) mMaterAdapter.dataList.get(pos));
        mMaterInfo.isSel = true;
        mMaterAdapter.notifyItemChanged(pos);
        mLastPosition = pos;
        if (!tvConfirm.isEnabled()) {
            tvConfirm.setEnabled(true);
        }
    }

    /**
     * The first result creates the adapter with selectItem as its check listener and attaches it;
     * later results are appended. For example, with 3 items held and 4 parsed,
     * notifyItemRangeInserted(3, 4) is called. A null parse on the append path changes nothing,
     * and parse exceptions propagate to the caller.
     */
    private void parseMaterialInfo(String info) throws Exception {
        List<MaterInfo> dataList = JsonUtils.parseJsonList(info, MaterInfo.class);
        if (mMaterAdapter == null) {
            mMaterAdapter = new MaterAdapter(this, getContext(), dataList);
            mMaterAdapter.checkChangeListener = this::selectItem;
            mRecyclerView.setAdapter(mMaterAdapter);
        } else {
            ArrayList data = mMaterAdapter.dataList;
            int start = data.size();
            if (dataList != null) {
                data.addAll(dataList);
                mMaterAdapter.notifyItemRangeInserted(start, data.size() - start);
            }
        }
    }

    private void parseVoucher() {
        if (mMaterInfo != null && mListener != null) {
            mListener.onChoiceMaterListener(mMaterInfo);
        }
    }

    private void sendNetVoucher() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mLottieAnimationView != null) {
            // The animation is started only while it is hidden, so a repeated call during loading
            // does not restart it.
            if (mLottieAnimationView.getVisibility() == View.GONE) {
                mLottieAnimationView.setVisibility(View.VISIBLE);
                mLottieAnimationView.resumeAnimation();
            }
        }
        DataPipeManager.getInstance(context).getMaterial(new IVoucherListener() {
            @Override
            public void onSuccess(final String ret) {
                // The callback thread is not guaranteed to be the main thread, so all view work is
                // posted to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // loading finished, hide the animation before showing the list
                    if (mLottieAnimationView != null) {
                        mLottieAnimationView.pauseAnimation();
                        mLottieAnimationView.setVisibility(View.GONE);
                    }
                    try {
                        parseMaterialInfo(ret);
                    } catch (Throwable t) {
                        LogHelper.e("VoucherDialog", "parseMaterial Json " + t);
                    }
                });
            }

            @Override
            public void onFail(final Exception t) {
                // Failure is only logged; the loading animation stays visible and no retry is
                // made.
                LogHelper.e("VoucherDialog", "parseMaterial Json " + t);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void setOnMaterListener(OnMaterListener listener) {
        mListener = listener;
    }

    private void setWindowBottomAndFullScreenWidth() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        layoutParams.width = dm.widthPixels;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // Showing on a finishing or destroyed activity would fail for lack of a valid window, so
        // the call is dropped in that case.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }

    public interface OnCheckChangeListener {

        void onCheckListener(int position);
    }

    public interface OnMaterListener {

        void onChoiceMaterListener(MaterInfo mater);
    }
}
