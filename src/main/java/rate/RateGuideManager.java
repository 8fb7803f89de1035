/*
 * Serves one of two roles, chosen by the constructor argument. Built with 1, it is a Glide
 * Lifecycle that keeps weakly held listeners and passes start, stop and destroy on to them. Built
 * with any other value, it holds a RatingGuideHelper and decides when to show the rating guide
 * dialog. The singleton from getInstance is the second kind, so the listener methods throw
 * ClassCastException on it because store is not a Set. showRateGuide reads and updates counters in
 * the RatePreferences singleton, then wires the dialog to RateDialogShowListener and two
 * RateDialogClickListener buttons.
 */
package rate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainDismissListener;
import com.jaltatia.themeiconchanger.rating.RatingGuideHelper;

import ui.widget.AdDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class RateGuideManager implements Lifecycle {
    /**
     * Lazily created by getInstance with argument 0.
     */
    public static RateGuideManager instance;
    public boolean destroyed;

    // Listener set when built with 1, otherwise the rating guide state
    public final Object store;
    /**
     * Together with destroyed, decides which callback addListener replays; showRateGuide clears
     * both flags on the singleton for triggers 2 and 3.
     */
    public boolean started;

    public RateGuideManager(int i) {
        if (i != 1) {
            this.started = false;
            this.destroyed = false;
            this.store = new RatingGuideHelper();
            return;
        }
        // Weak keys let a listener be garbage-collected without an explicit removeListener;
        // started and destroyed keep their default false.
        this.store = Collections.newSetFromMap(new WeakHashMap());
    }

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * locked recheck stops two threads from each creating one.
     */
    public static RateGuideManager getInstance() {
        if (instance == null) {
            synchronized (RateGuideManager.class) {
                if (instance == null) {
                    instance = new RateGuideManager(0);
                }
            }
        }
        return instance;
    }

    @Override
    public final void removeListener(LifecycleListener listener) {
        ((Set) this.store).remove(listener);
    }

    public final void destroy() {
        this.destroyed = true;
        // Iterating a snapshot lets a listener add or remove listeners from inside its callback
        // without disturbing this loop.
        List d = Util.getSnapshot((Set) this.store);
        int size = d.size();
        int i = 0;
        while (i < size) {
            Object obj = d.get(i);
            i++;
            ((LifecycleListener) obj).onDestroy();
        }
    }

    public final void start() {
        this.started = true;
        List d = Util.getSnapshot((Set) this.store);
        int size = d.size();
        int i = 0;
        while (i < size) {
            Object obj = d.get(i);
            i++;
            ((LifecycleListener) obj).onStart();
        }
    }

    @Override
    public final void addListener(LifecycleListener listener) {
        ((Set) this.store).add(listener);
        // A late listener is brought up to date at once: destroyed takes precedence over started,
        // and a manager that was never started reports onStop.
        if (this.destroyed) {
            listener.onDestroy();
        } else if (this.started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    public final void stop() {
        this.started = false;
        List d = Util.getSnapshot((Set) this.store);
        int size = d.size();
        int i = 0;
        while (i < size) {
            Object obj = d.get(i);
            i++;
            ((LifecycleListener) obj).onStop();
        }
    }

    /**
     * Trigger i decides eligibility: 1 needs an earlier recorded call, 2 and 3 are eligible at
     * once, and any other value is not; a null helper or context does nothing.
     */
    public final void showRateGuide(Context context, int i) {
        int i2;
        RatingGuideHelper t_2Var = (RatingGuideHelper) this.store;
        if (t_2Var != null) {
            t_2Var.getClass();
            if (context != null) {
                if (RatePreferences.instance == null) {
                    synchronized (RatePreferences.class) {
                        if (RatePreferences.instance == null) {
                            RatePreferences.instance = new RatePreferences(context);
                        }
                    }
                }
                RatePreferences instance2 = RatePreferences.instance;
                RatePreferences instance3 = RatePreferences.getInstance(context);
                if (i == 1) {
                    // The first trigger-1 call only stores 1 in k_app_suc and shows nothing; later
                    // trigger-1 calls find it non-zero and become eligible.
                    if (instance3.getInt("k_app_suc", 0) != 0) {
                        i2 = 1;
                    } else {
                        int i3 = instance3.getInt("k_app_suc", 0) + 1;
                        instance3.putInt("k_app_suc", i3);
                        i2 = 0;
                    }
                } else if (i == 2 || i == 3) {
                    RateGuideManager.getInstance().started = false;
                    RateGuideManager.getInstance().destroyed = false;
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                // Shows only when k_srgd differs from today's yyyy-MM-dd string and fewer than 3
                // dialogs have been shown, so at most one per day and three in total. For example,
                // with k_show_count at 2 and no show today, the dialog appears and the count
                // becomes 3, and later calls are refused while it stays there.
                if (i2 != 0 && !TextUtils.equals(instance2.getString("k_srgd", ""), instance2.dateFormat.format(new Date())) && instance2.getInt("k_show_count", 0) < 3) {
                    View inflate = LayoutInflater.from(context).inflate(R.layout.mi_rating_guide_dialog, null);
                    AdDialog adDialog = new AdDialog(context, 1);
                    adDialog.addContent(inflate);
                    ((TextView) adDialog.findViewById(R.id.mi_rate_message)).setText(context.getString(R.string.mi_rate_dialog_msg, new Object[]{context.getString(R.string.app_name)}));
                    TextView textView = (TextView) adDialog.findViewById(R.id.mi_rate_go_to_rating);
                    TextView textView2 = (TextView) adDialog.findViewById(R.id.mi_rate_refuse);
                    ImageView imageView = (ImageView) adDialog.findViewById(R.id.mi_rate_star_gif);
                    adDialog.setOnShowListener(new RateDialogShowListener(context, imageView));
                    textView.setOnClickListener(new RateDialogClickListener(adDialog, 0));
                    textView2.setOnClickListener(new RateDialogClickListener(adDialog, 1));
                    adDialog.setCanceledOnTouchOutside(true);
                    adDialog.setOnDismissListener(new MainDismissListener(adDialog, 1));
                    adDialog.show();
                    // Recorded after show so the same-day and total limits apply to the next call.
                    instance2.putString("k_srgd", instance2.dateFormat.format(new Date()));
                    int i4 = instance2.getInt("k_show_count", 0) + 1;
                    instance2.putInt("k_show_count", i4);
                }
            }
        }
    }
}
