/*
 * Handles messages for a SignActivity. For message 0 with a reward type of "theme" in any letter
 * case, it converts postResult's theme. If that succeeds, it opens ThemePreviewActivity with a
 * ThemePreviewObj that holds that one theme at position 0 and takes isFinishAward from
 * isReceiveAll. The activity then finishes whether or not the conversion succeeded, while other
 * messages and reward types leave it open.
 */
package sign;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import com.jaltatia.themeiconchanger.base.sign.bean.ThemePreviewObj;
import com.jaltatia.themeiconchanger.sign.suc.ThemePreviewActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class ThemePreviewHandler implements Handler.Callback {
    public final SignActivity activity;

    public ThemePreviewHandler(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = SignActivity.DEFAULT_VALUE2;
        SignActivity signActivity = this.activity;
        signActivity.getClass();
        // postResult is read without a null check, so it must be set before message 0 arrives.
        if (message.what == 0 && "theme".equalsIgnoreCase(signActivity.postResult.getCurRewardType())) {
            ThemeInfo themeInfo = signActivity.toThemeInfo(signActivity.postResult.getThemeInfo());
            if (themeInfo != null) {
                ArrayList<ThemeInfo> arrayList = new ArrayList<>();
                arrayList.add(themeInfo);
                ThemePreviewObj themePreviewObj = new ThemePreviewObj();
                themePreviewObj.position = 0;
                themePreviewObj.isFinishAward = signActivity.postResult.isReceiveAll();
                themePreviewObj.themeInfos = arrayList;
                Intent intent = new Intent(signActivity, ThemePreviewActivity.class);
                intent.putExtra("extra_data", themePreviewObj);
                ContextCompat.startActivity(signActivity, intent, null);
            }
            signActivity.finish();
        }
        // Returning false tells the Handler to also run its own handleMessage.
        return false;
    }
}
