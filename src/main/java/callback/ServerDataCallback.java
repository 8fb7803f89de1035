package callback;

import android.text.TextUtils;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.base.datapipe.IAdvListener;
import com.jaltatia.themeiconchanger.base.datapipe.IFavDatasListener;
import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataConfig;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.sign.bean.VoucherMaterArrayInfo;
import com.jaltatia.themeiconchanger.sign.manager.CollectManager;
import com.jaltatia.themeiconchanger.sign.manager.ReceiverThemeManager;
import com.google.gson.reflect.TypeToken;
import com.jaltatia.themeiconchanger.tools.JsonFormat;
import com.jaltatia.themeiconchanger.tools.JsonUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.List;

/**
 * The listener DataPipeManager gives the requests whose results it keeps itself; index picks the
 * request:
 * 0 ad attributes: stored as the local ad config and applied to MIAdAttrManager; when the request
 *   fails the stored config is applied instead;
 * 1 feature switches: stored as the local switch config that DataPipeManager.getSwitch reads;
 * 2 the user's voucher exchanges: the exchanged materials are owned, so their product codes join
 *   the received themes;
 * 3 the favourite theme codes, kept in CollectManager;
 * 4 the received theme codes, kept in ReceiverThemeManager.
 */
public final class ServerDataCallback implements IAdvListener, IVoucherListener, IFavDatasListener {

    private static final String TAG = "DataPipeManager";

    public final int index;

    public ServerDataCallback(int index) {
        this.index = index;
    }

    /**
     * The config is fetched on each call through the application instance.
     */
    private static ServerDataConfig config() {
        return ServerDataConfig.getInstance(MyIconBaseApplication.getInstance());
    }

    @Override
    public void onSuccess(String data) {
        switch (index) {
            case 0:
                LogHelper.i(TAG, "ad-result:" + data);
                // Stored before parsing, so a parse failure falls back to this same text.
                config().saveLocalAdConfig(data);
                // A failure here is turned into a ServerDataException and handled like a failed
                // request.
                try {
                    applyAdConfig(data);
                } catch (Exception e) {
                    ServerDataException error = new ServerDataException(4101);
                    error.setErrorMsg("JSON data parsing exceptions");
                    error.setThrowable(e);
                    // onFail re-parses the text just stored. If that fails again, the error is
                    // swallowed there.
                    onFail(error);
                }
                break;
            case 1:
                config().saveLocalSwitchConfig(data);
                break;
            case 2:
                // A null list adds nothing. Entries that are null or have an empty productCode are
                // skipped.
                List<VoucherMaterArrayInfo> exchanged = JsonUtils.parseJsonList(data, VoucherMaterArrayInfo.class);
                if (exchanged != null) {
                    for (VoucherMaterArrayInfo info : exchanged) {
                        if (info != null && !TextUtils.isEmpty(info.productCode)) {
                            ReceiverThemeManager.getInstance().addMaters(info.productCode);
                        }
                    }
                }
                break;
            case 3:
                CollectManager.getInstance().addMaters(JsonUtils.parseJsonList(data, String.class));
                break;
            default:
                // Index 4, and any index not listed above, ends up here.
                ReceiverThemeManager.getInstance().addMaters(JsonUtils.parseJsonList(data, String.class));
                break;
        }
    }

    @Override
    public void onFail(ServerDataException e) {
        LogHelper.e(TAG, "index " + index + " failed: " + e.errorCode + " " + e.errorMessage);
        // Only the ad attributes have a stored fallback; other failures are just logged.
        if (index != 0) {
            return;
        }
        // Falls back to the ad config stored by an earlier success; parse errors here are dropped.
        String stored = config().getLocalAdConfig();
        // Nothing has been stored yet, so there is nothing to apply.
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        try {
            applyAdConfig(stored);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFail(Exception e) {
        // A ServerDataException goes to the typed overload, so index 0 still gets its fallback.
        // Other exceptions are only logged, with no fallback.
        if (e instanceof ServerDataException) {
            onFail((ServerDataException) e);
        } else {
            LogHelper.e(TAG, "index " + index + " failed: " + e);
        }
    }

    /**
     * Success and failure each finish their own work, so nothing is left to do here.
     */
    @Override
    public void onFinish() {
    }

    private static void applyAdConfig(String data) {
        // Gson fills the private fields that have no setters.
        List<MIAdAttribute> attributes = JsonFormat.getGson().fromJson(data, new TypeToken<List<MIAdAttribute>>() {
        }.getType());
        // Empty text parses to null and leaves the manager as it is.
        if (attributes != null) {
            MIAdAttrManager.getInstance().putAll(attributes);
        }
    }
}
