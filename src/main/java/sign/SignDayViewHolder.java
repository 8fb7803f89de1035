package sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.adapter.SignAdapter;

/**
 * One day cell of SignAdapter (layout mi_sign_data_item): day number, status icon and text, and
 * the mark shown once the day's reward is received.
 */
public final class SignDayViewHolder extends RecyclerView.ViewHolder {

    public final SignAdapter adapter;
    public final TextView dayText;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final ImageView rewardIcon;

    public SignDayViewHolder(SignAdapter adapter, @NonNull View itemView) {
        // Each view is looked up once per cell, so binding a day reuses these references instead
        // of searching the layout.
        super(itemView);
        this.adapter = adapter;
        dayText = itemView.findViewById(R.id.mi_sign_day_text);
        statusIcon = itemView.findViewById(R.id.mi_sign_status_icon);
        statusText = itemView.findViewById(R.id.mi_sign_status_text);
        rewardIcon = itemView.findViewById(R.id.mi_sign_reward_icon);
    }
}
