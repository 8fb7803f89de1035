/*
 * Binds a list of daily sign-in entries into RecyclerView cells. Each cell shows the day, whether
 * it is signed and any reward, and a reward type replaces the status icon and text. The last entry
 * gets its own view type, chosen by whether the count is a multiple of H_COUNT, and only that
 * entry receives the special text colour. Data arrives through setData, which redraws the whole
 * list.
 */
package com.jaltatia.themeiconchanger.base.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.DaySign;
import com.jaltatia.themeiconchanger.base.sign.bean.ReWard;
import com.jaltatia.themeiconchanger.tools.MiAnimation;

import java.util.List;

import sign.SignDayViewHolder;

public class SignAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<DaySign> mDaySigns;

    /**
     * The sign and receive flags share the values 1 and 0 but are read from different fields.
     */
    public static final int SIGN_DONE = 1;
    public static final int RECEIVE_DONE = 1;
    public static final int SIGN_NOT = 0;
    public static final int RECEIVE_NOT = 0;

    /**
     * Divisor that getItemViewType uses to pick the view type of the last entry.
     */
    public static final int H_COUNT = 4;
    public static final String THEME = "theme";
    public static final String VOUCHER = "voucher";
    /**
     * 顺序签到
     */
    public static final int SIGN_STATUS = 1;
    /**
     * 最后一个顺序签到，与背景适配
     */
    public static final int THEME_STATUS = 2;
    /**
     * 最后一个签到，数量不能被整除
     */
    public static final int THEME_STATUS_TWO = 3;

    public static final int LIMITED = 1;
    public static final int LIMITED_NOT = 0;

    public SignAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDaySigns == null ? 0 : mDaySigns.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only called for positions below getItemCount, so mDaySigns is non-null here. For
        // example, 7 entries give 7 % 4 = 3, so the last is THEME_STATUS_TWO; 8 entries give 0, so
        // THEME_STATUS.
        if (position == mDaySigns.size() - 1) {
            //不能正好整除
            if (mDaySigns.size() % H_COUNT > 0) {
                return THEME_STATUS_TWO;
            }
            return THEME_STATUS;
        }
        return SIGN_STATUS;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null || !(holder instanceof SignDayViewHolder)) {
            return;
        }
        SignDayViewHolder viewHolder = (SignDayViewHolder) holder;
        DaySign daySign = mDaySigns.get(position);
        int viewType = getItemViewType(position);
        if (daySign != null) {
            // 表面信息
            String day = "0"+daySign.getDay();
            viewHolder.dayText.setText(day);
            viewHolder.statusText.setSelected(true);
            int signStatus = daySign.getStatus();
            // Status values other than 0 and 1 leave the icon and text as the holder last had
            // them.
            if (signStatus == SIGN_DONE) {
                viewHolder.statusIcon.setImageResource(R.drawable.mi_sign_done);
                viewHolder.statusText.setText(R.string.mi_yet_sign);
            } else if (signStatus == SIGN_NOT) {
                viewHolder.statusIcon.setImageResource(R.drawable.mi_sign_not);
                viewHolder.statusText.setText(R.string.mi_no_sign);
            }
            // 奖励信息
            ReWard reWard = daySign.getReward();
            if (reWard != null) {
                // 领取
                int isReceive = reWard.getReceiveStatus();
                // The reward icon is shown and animated only when the reward has been received.
                if (isReceive == RECEIVE_NOT) {
                    viewHolder.rewardIcon.setVisibility(View.GONE);
                } else if (isReceive == RECEIVE_DONE) {
                    viewHolder.rewardIcon.setVisibility(View.VISIBLE);
                    MiAnimation animation = new MiAnimation();
                    animation.startAnimation(viewHolder.rewardIcon);
                }
                // 公共信息
                if (THEME.equals(reWard.getRewardType())) {
                    viewHolder.statusIcon.setImageResource(R.drawable.mi_sign_theme);
                    // A limited theme shows a fixed string; any other theme appends its name after
                    // a colon.
                    if (reWard.getIsLimited() == LIMITED) {
                        viewHolder.statusText.setText(R.string.mi_limit_theme_info);
                    } else if (reWard.getIsLimited() == LIMITED_NOT) {
                        String theme = mContext.getResources().getString(R.string.mi_theme_info)+":"+ reWard.getThemeName();
                        viewHolder.statusText.setText(theme);
                    }
                } else if (TextUtils.equals(VOUCHER,reWard.getRewardType())) {
                    viewHolder.statusIcon.setImageResource(R.drawable.mi_voucher_icon);
                    // For example, a reward of 3 vouchers shows as the voucher label followed by
                    // x3.
                    String voucher = mContext.getResources().getString(R.string.mi_me_voucher_text)+"x"+reWard.voucherQty;
                    viewHolder.statusText.setText(voucher);
                }
            }
            // Only the last entry, whichever of the two types it has, gets the sign-day colour.
            if (viewType == THEME_STATUS_TWO || viewType == THEME_STATUS) {
                viewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.mi_sign_day_color));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; the view type only changes what
        // onBindViewHolder does.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mi_sign_data_item, null, false);
        return new SignDayViewHolder(this, view);
    }

    public void setData(List<DaySign> signs) {
        // Keeps the caller's list and rebinds everything; null shows nothing, because getItemCount
        // treats null as empty.
        mDaySigns = signs;
        notifyDataSetChanged();
    }
}
