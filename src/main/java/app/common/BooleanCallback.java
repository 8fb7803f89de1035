package app.common;

import android.view.View;

import app.me.MeFragment;

/**
 * Told a yes/no result; the kind names what it is for and what target is.
 * Kind 18: whether the user holds a subscription, for MeFragment's header: a subscriber sees the
 * crown and not the VIP prompt, anyone else the prompt and not the crown.
 */
public final class BooleanCallback {
    public final Object target;
    public final int kind;

    public BooleanCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * For kind 18, success is the subscription answer. The two visibilities are set as opposites,
     * so exactly one of prompt and crown shows. Other kinds do nothing.
     */
    public final void onResult(boolean success) {
        switch (this.kind) {
            case 18:
                MeFragment fragment = (MeFragment) this.target;
                fragment.vipStateText.setVisibility(success ? View.GONE : View.VISIBLE);
                fragment.crownImage.setVisibility(success ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }
}
