/*
 * Shows a guidance overlay with an animated hand in a custom-styled dialog. Any tap on the content
 * view dismisses the dialog, and dismiss stores is_showed_theme_guide as true.
 */
package fenrolio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.jaltatia.themeiconchanger.MyICONConfig;

import com.jaltatia.themeiconchanger.R;

public final class ThemeGuideDialog extends Dialog implements View.OnClickListener {

    public View contentView = null;
    public AppCompatImageView handView = null;
    public Animation handAnimation = null;

    public ThemeGuideDialog(Context context) {
        super(context, R.style.MITheme_CustomDialog);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The flag is written after the platform dismiss runs, and this includes dismissals from
        // the tap handler.
        MyICONConfig.getInstance(getContext()).putBoolean("is_showed_theme_guide", true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_dialog_theme_detail_guidance_layout);

        contentView = findViewById(R.id.content_view);
        handView = (AppCompatImageView) findViewById(R.id.hand);
        // The animation is loaded in onCreate, which the dialog runs before onStart, so onStart
        // only has to start it on the hand view.
        handAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.mi_theme_detail_guidance);

        contentView.setOnClickListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (handAnimation != null) {
            handView.startAnimation(handAnimation);
        }
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
