package callback;

import android.app.Activity;
import android.view.View;

import app.diy.IconPatternPickerView;
import app.diy.IconSelectListener;
import app.util.AppUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIWebViewActivity;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerator;

/**
 * One small callback object for several owners; kind picks the role and target is the owner:
 * 19 shows a MIWebViewActivity's page loading state, 21 receives the end of DIY pack generation
 * for a DIYIconsNameSetActivity, 27 passes icon pattern picks on to an IconPatternPickerView's
 * listener. Other kinds only carry their target to whoever reads it (22: the ShareAdapter of an
 * icon package row, 26: the IconPatternManager an IconPickerAdapter belongs to, 29: the
 * ImportActivity whose guide dialog is shown).
 */
public final class CallbackHolder implements IconSelectListener, DIYIconGenerator.OnGenerateListener {
    /**
     * Fixed for the holder's life. A method whose kind does not match does nothing.
     */
    public final int kind;
    public final Object target;

    public CallbackHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 19: the progress bar is shown while a page loads.
     */
    public final void setLoading(boolean loading) {
        switch (kind) {
            case 19: {
                View progressBar = ((MIWebViewActivity) target).progressBar;
                // The activity may have no progress bar, so the state is then dropped.
                if (progressBar != null) {
                    progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 21: a null error means the packs were saved. The loading view is hidden either way;
     * only success returns RESULT_OK and closes the screen.
     */
    @Override
    public final void onGenerateFinish(Exception error) {
        switch (kind) {
            case 21: {
                DIYIconsNameSetActivity activity = (DIYIconsNameSetActivity) target;
                // Hidden on failure as well, so the screen does not stay in its loading state.
                if (activity.contentView != null) {
                    activity.contentView.setVisibility(View.GONE);
                }
                if (error != null) {
                    AppUtils.showToastRes(R.string.mi_generate_fail);
                } else {
                    AppUtils.showToastRes(R.string.mi_generate_success);
                    // The result is set before finish() so the calling screen receives it.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 27: forwards the pick to the picker view's listener, if one is set.
     */
    @Override
    public final void onIconSelected(IconPattern icon, boolean fromUser) {
        switch (kind) {
            case 27: {
                IconSelectListener listener = ((IconPatternPickerView) target).listener;
                // With no listener set, the pick is dropped.
                if (listener != null) {
                    listener.onIconSelected(icon, fromUser);
                }
                return;
            }
            default:
                return;
        }
    }
}
