/*
 * Decides, from server-side config, when to start the attribution SDK, and retries the requests
 * that fetch that config. The install referrer is read first, then fetchInitConfig sends it to
 * "/tinit". For ARPU-type configs, a pending event stored in AdjustStore drives delayed "/arpu"
 * requests through processPendingEvent. Retry counts, timestamps and init counters are kept in
 * preferences so the limits survive restarts, and delayed work is posted to mainHandler.
 */
package adjust.init;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import app.task.IntArgTask;
import net.NetUtils;
import com.jaltatia.themeiconchanger.tools.TimeUtil;

public final class InitConfigManager {
    public static final InitConfigManager INSTANCE = new InitConfigManager();
    /**
     * Runs directly when the referrer cannot be read. Any pending post of it is removed first so
     * that it does not also run later.
     */
    public ConfigRetryTask fallbackTask = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public InstallReferrerClient referrerClient = null;
    public int referrerRetryCount = 0;

    /**
     * Connects to the Play install referrer service, whose results arrive in ReferrerCallback. If
     * building or connecting throws, or once 3 attempts are reached, it runs fallbackTask at once.
     * In the over-limit case it first stores "service_disconnected", which fetchInitConfig then
     * sends in place of a referrer.
     */
    public void startInstallReferrer() {
        if (referrerRetryCount < 3) {
            try {
                Log.e("Adjust_Sdk", "google install referrer start , count = " + referrerRetryCount);
                referrerClient = InstallReferrerClient.newBuilder(AdjustCore.application).build();
                referrerClient.startConnection(new ReferrerCallback(this));
            } catch (Exception e) {
                mainHandler.removeCallbacks(fallbackTask);
                fallbackTask.run();
            }
        } else {
            Log.e("Adjust_Sdk", "google install referrer fail over 3 times , do next");
            AdjustStore.prefs.prefs.edit().putString("k_gginrsn", "service_disconnected").apply();
            mainHandler.removeCallbacks(fallbackTask);
            fallbackTask.run();
        }
    }

    public void fetchInitConfig(final int retryCount) {
        // Uses the stored referrer if there is one, then the stored failure reason, then an empty
        // string.
        String installReferrer = AdjustStore.prefs.prefs.getString("k_gginref", "");
        if (TextUtils.isEmpty(installReferrer)) {
            installReferrer = AdjustStore.prefs.prefs.getString("k_gginrsn", "");
        }
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks, and Uri.encode then escapes
        // "+", "/" and "=" for the query string. For example, "abc" becomes "YWJj".
        String encodedReferrer = Uri.encode(Base64.encodeToString(installReferrer.getBytes(StandardCharsets.UTF_8), 2));
        String url = AdjustCore.getBaseUrl() + "/tinit?fr=" + encodedReferrer + "&retryCount=" + retryCount;
        HttpRequestTask httpRequestTask = new HttpRequestTask(NetUtils.signUrl(AdjustCore.application, url), new JSONObject(), new ConfigCallback(this, 0));
        // Type 1 selects the GET branch of JsonRequest, so the empty JSONObject is never sent as a
        // body.
        JsonRequest jsonRequest = new JsonRequest(httpRequestTask, 1);
        HttpRequestTask.executor.execute(jsonRequest);
        // Records the request time so that retryLoadConfig can tell whether the last attempt was
        // on another day.
        AdjustStore.prefs.prefs.edit().putLong("k_icfldtm", System.currentTimeMillis()).apply();
    }

    public void processPendingEvent(PendingEvent event) {
        InitConfig config = AdjustStore.loadInitConfig();
        if (config != null) {
            String type = event.type;
            if ("init".equals(type)) {
                handleInit(config);
                // Clears the type and name and saves the event again so the same action is not
                // replayed. nextIndex and currentTime are kept because they still drive the
                // schedule below.
                event.type = "";
                event.eventName = "";
                AdjustStore.savePendingEvent(event);
            } else if ("event".equals(type)) {
                if (!AdjustCore.initialized) {
                    AdjustCore.startInit(config);
                }
                AdjustCore.onEvent(event.eventName);
                event.type = "";
                event.eventName = "";
                AdjustStore.savePendingEvent(event);
            }
        }
        if (event.nextIndex >= 0) {
            // Stops scheduling once the stored ARPU request counter passes 1000. Both branches
            // return; the debug one only logs first.
            if (NetUtils.getInt("key_arpu_retry_count") > 1000) {
                if (AdjustCore.config.debug) {
                    Log.e("Adjust_Sdk", "InitConfigManager arpu策略请求次数超过1000次，后续不再请求");
                    return;
                }
                return;
            } 
            long currentTime = event.currentTime;
            // nextIndex is a delay in seconds, counted from currentTime. Example: nextIndex 60
            // with 20 s already elapsed gives 40000 ms, while after 90 s the result is negative
            // and is clamped to 0. Math.abs also counts a backward clock change as elapsed time.
            long elapsed = Math.abs(System.currentTimeMillis() - currentTime);
            long delayMs = event.nextIndex * 1000L - elapsed;
            if (delayMs < 0) {
                delayMs = 0;
            }
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitConfigManager 下次请求arpu策略时间(秒)" + (delayMs / 1000));
            }
            mainHandler.postDelayed(new ConfigRetryTask(this, 2), delayMs);
        } else if (AdjustCore.config.debug) {
            Log.e("Adjust_Sdk", "InitConfigManager arpu策略next小于0 无需再请求该接口");
        }
    }

    /**
     * 处理ARPU类型事件，根据配置和事件发生情况触发相应的初始化操作
     */
    public void handleArpuEvent(InitConfig config) {
        // A config counts as ARPU when either its init type or its conversion type is "arpu".
        boolean isArpuEvent = "arpu".equals(config.initType) || "arpu".equals(config.conversionType);
        if (isArpuEvent) {
            // 尝试从本地存储中获取任务
            PendingEvent pendingEvent = null;
            SharedPreferences prefs = AdjustStore.prefs.prefs;
            String arpuJson = prefs.getString("k_apsy", null);
            if (!TextUtils.isEmpty(arpuJson)) {
                try {
                    pendingEvent = PendingEvent.fromJson(new JSONObject(arpuJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A stored event that is missing or fails to parse leaves pendingEvent null. In that
            // case a fresh retry task is posted with zero delay, so it runs on a later main-loop
            // pass rather than inline.
            if (pendingEvent != null) {
                // 处理本地存储的任务
                processPendingEvent(pendingEvent);
            } else {
                // 创建并执行新任务
                mainHandler.postDelayed(new ConfigRetryTask(this, 1), 0);
            }
        } else if (AdjustStore.isEventHappened(config.init)) {
            // 非ARPU类型，检查事件是否已发生
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitConfigManager 对应的event: " + config.init + " 已经发生，可直接通知宿主做初始化操作");
            }
            // For non-ARPU configs, init starts here only when the configured event is already
            // marked; otherwise this method only logs in debug mode.
            handleInit(config);
        } else if (AdjustCore.config.debug) {
            Log.e("Adjust_Sdk", "InitConfigManager 走这里，说明拉取配置结果早于event发生，需要在SdkCore.onEvent()方法里处理");
        }
    }

    public void retryLoadConfig(final boolean fromReferrer) {
        long installTime = AdjustCore.getInstallTime();
        long now = System.currentTimeMillis();

        long lastRequestTime = AdjustStore.prefs.prefs.getLong("k_icfldtm", 0L);
        // The daily counter is reset only within 72 hours (259200000 ms) of install. After that,
        // the budget of 20 attempts is not refilled.
        if (!TimeUtil.isSameDay(lastRequestTime, now) && Math.abs(now - installTime) <= 259200000L) {
            AdjustStore.prefs.prefs.edit().putInt("k_icfldcnt", 0).apply();
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitConfigManager retry load：新的一天，重置次数");
            }
        }

        int retryCount = AdjustStore.prefs.prefs.getInt("k_icfldcnt", 0);

        // Each call below the limit uses one attempt, whether it fetches now or in 10 s. Example:
        // a call with count 0 fetches at once and stores 1. The next call that day, with count 1
        // and fromReferrer false, schedules a delayed retry and stores 2.
        if (retryCount < 20) {
            if (retryCount == 0 || fromReferrer) {
                if (AdjustCore.config.debug) {
                    Log.e("Adjust_Sdk", "InitConfigManager retry load：首次拉取，立即拉取");
                }
                fetchInitConfig(retryCount);
            } else {
                if (AdjustCore.config.debug) {
                    Log.e("Adjust_Sdk", "InitConfigManager retry load：已重试 " + retryCount + " 次，10 秒后重试");
                }
                mainHandler.postDelayed(new IntArgTask(retryCount, 5, this), 10000);
            }
            AdjustStore.prefs.prefs.edit().putInt("k_icfldcnt", retryCount + 1).apply();
        } else if (AdjustCore.config.debug) {
            Log.e("Adjust_Sdk", "InitConfigManager retry load：重试次数已经用尽，后续不会再重试");
        }
    }

    /**
     * Requests "/arpu" with GET, and replies go to ConfigCallback with code 1.
     */
    public void fetchArpuStrategy(int retryCount) {
        String url = AdjustCore.getBaseUrl() + "/arpu?retryCount=" + retryCount;
        String signedUrl = NetUtils.signUrl(AdjustCore.application, url);
        HttpRequestTask httpRequestTask = new HttpRequestTask(signedUrl, new JSONObject(), new ConfigCallback(this, 1));
        JsonRequest jsonRequest = new JsonRequest(httpRequestTask, 1);
        HttpRequestTask.executor.execute(jsonRequest);

        SharedPreferences.Editor editor = AdjustStore.prefs.prefs.edit();
        // The count is bumped once the request is queued, not when it finishes, so every queued
        // request counts.
        editor.putInt("k_ehpct_key_arpu_retry_count", retryCount + 1).apply();
    }

    public void handleArpuFailure() {
        int failCount = NetUtils.getInt("key_arpu_fail_count");
        ++failCount;
        
        SharedPreferences.Editor editor = AdjustStore.prefs.prefs.edit();
        editor.putInt("k_ehpct_key_arpu_fail_count", failCount).apply();

        // At 10 or more failures it reports "xh_aj_fail" and schedules no further retry.
        if (failCount >= 10) {
            AdjustCore.trackEvent("xh_aj_fail", null);
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitConfigManager doLoadArpuStrategy error, 超过10次，不再请求");
            }
            return;
        }

        // nextInt(30) yields 0 to 29, so the retry comes 30 to 59 seconds later.
        int delaySeconds = new Random().nextInt(30) + 30;
        if (AdjustCore.config.debug) {
            Log.e("Adjust_Sdk", "InitConfigManager doLoadArpuStrategy error, " + delaySeconds + "秒后重试");
        }
        mainHandler.postDelayed(new ConfigRetryTask(this, 3), delaySeconds * 1000L);
    }


    /**
     * Performs the first initialization only while the persisted "k_ifst" flag is unset.
     */
    public static void handleInit(InitConfig config) {
        if (!AdjustStore.isEventHappened("k_ifst")) {
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "当前没有初始化过adjust，进行首次初始化");
            }
            // The flag is set only after startInit returns, so if startInit throws, the flag stays
            // unset and a later call tries again.
            AdjustCore.startInit(config);

            AdjustStore.markEventHappened("k_ifst");

            PrefsCache prefsCache = AdjustStore.prefs;
            // The total count, daily count and time of this init are the values that
            // InitNextConfigManager.tryNextInit checks its limits against.
            int currentInitCount = prefsCache.prefs.getInt("k_itcnt", 0) + 1;
            prefsCache.prefs.edit().putInt("k_itcnt", currentInitCount).apply();

            int dailyInitCount = prefsCache.prefs.getInt("k_idycnt", 0) + 1;
            AdjustStore.saveDailyInitCount(dailyInitCount);

            long currentTimeMillis = System.currentTimeMillis();
            prefsCache.prefs.edit().putLong("k_itm", currentTimeMillis).apply();
        } else if (AdjustCore.config.debug) {
            Log.e("Adjust_Sdk", "已经初始化过adjust，交给InitNextConfigManager处理非首次初始化");
        }
    }
}
