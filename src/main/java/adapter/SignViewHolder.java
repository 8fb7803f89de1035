package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

/**
 * One day cell of the sign-in list (layout mi_sign_data_item) shown by a mode 0 MultiTypeAdapter:
 * day number, status icon and text, and the mark of a reward that can be received.
 */
public final class SignViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter adapter;
    public final TextView dayText;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final ImageView rewardIcon;

    /**
     * The views are looked up once here, so binding never searches the tree; an id missing from
     * mi_sign_data_item leaves its field null.
     */
    public SignViewHolder(View itemView, MultiTypeAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.dayText = itemView.findViewById(R.id.mi_sign_day_text);
        this.statusIcon = itemView.findViewById(R.id.mi_sign_status_icon);
        this.statusText = itemView.findViewById(R.id.mi_sign_status_text);
        this.rewardIcon = itemView.findViewById(R.id.mi_sign_reward_icon);
    }
}
