/*
 * Click listener that makes its MineThemeFragment reload the theme list with loadThemes(true);
 * every optionId, 0 or any other, leads to that same call.
 */
package app.me;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {

    public final int optionId;
    public final MineThemeFragment page;

    public OptionClickListener(MineThemeFragment page, int optionId) {
        this.optionId = optionId;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        int num = this.optionId;
        switch (num) {
            case 0:
                this.page.loadThemes(true);
                return;
            default:
                this.page.loadThemes(true);
                return;
        }
    }
}
