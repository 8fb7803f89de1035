package themes;

import app.ralritix.RalriTixDialog;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.main.dialog.CollectDialogReport;
import com.jaltatia.themeiconchanger.main.manager.ActThemeInfo;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Success step of collecting a theme from the collect-activity dialog, run once the server has
 * accepted the request: the success is reported, the loading animation stops, the user is told
 * and the dialog closes. Kind 2 is the only kind, the reward flow of that dialog.
 */
public final class ThemeFetchTask implements Function0<Unit> {
    public final ActThemeInfo themeInfo;
    public final RalriTixDialog dialog;
    public final String productCode;
    public final int kind;

    public ThemeFetchTask(ActThemeInfo themeInfo, RalriTixDialog dialog, String productCode, int kind) {
        this.themeInfo = themeInfo;
        this.dialog = dialog;
        this.productCode = productCode;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        LogHelper.e(dialog.logTag, "collect-suc: " + productCode);
        // A missing id or name is reported as an empty string.
        String id = themeInfo.getId() == null ? "" : themeInfo.getId();
        String name = themeInfo.getThemeName() == null ? "" : themeInfo.getThemeName();
        // Reported before the dialog is touched, so the report goes out even if closing the dialog
        // throws.
        CollectDialogReport.reportDialogCollectSuc(id, name);
        RalriTixDialog.hideAnimation(dialog);
        MIToast.showShortToast(R.string.mi_collect_theme);
        // Dismissed last, after the animation stops and the toast is queued.
        dialog.dismiss();
        // A Function0<Unit> written in Java has to return Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
