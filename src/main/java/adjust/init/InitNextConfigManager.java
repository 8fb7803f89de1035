/*
 * Handles later starts of the attribution SDK after the first one. fetchNextConfig asks "/tnext"
 * for limits and retryLoadNextConfig retries that request. tryNextInit applies the limits: a total
 * cap, a daily cap that is reset on a new day, and a random draw against a rate, reusing the
 * InitConfig cached by the first fetch.
 */
package adjust.init;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Random;

import org.json.JSONObject;

import net.NetUtils;
import com.jaltatia.themeiconchanger.tools.TimeUtil;

public final class InitNextConfigManager {
    public static final InitNextConfigManager INSTANCE = new InitNextConfigManager();
    
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in memory only, so it starts at 0 in each process.
     */
    public int retryCount = 0;

    /**
     * The request count is sent as a query parameter; the response is delivered to NextConfigCallback.
     */
    public void fetchNextConfig(int retryCount) {
        // Type 1 selects JsonRequest's GET branch, and the reply goes to NextConfigCallback with
        // code 3.
        String url = AdjustCore.getBaseUrl() + "/tnext?retryCount=" + retryCount;
        String signedUrl = NetUtils.signUrl(AdjustCore.application, url);

        HttpRequestTask httpRequestTask = new HttpRequestTask(signedUrl, new JSONObject(), new NextConfigCallback(this, 3));
        JsonRequest jsonRequest = new JsonRequest(httpRequestTask, 1);
        HttpRequestTask.executor.execute(jsonRequest);
    }

    public void retryLoadNextConfig(boolean hasNetwork) {
        // Values 0 to 5 pass, which allows six attempts per process.
        if (this.retryCount > 5) {
            return;
        }

        if (this.retryCount == 0 || hasNetwork) {
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitNextConfigManager retry load：立即拉取");
            }
            fetchNextConfig(this.retryCount);
        } else {
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitNextConfigManager retry load：已重试 " + retryCount + " 次，10 秒后重试");
            }
            this.handler.postDelayed(new androidx.activity.b_2(this, 14), 10000);
        }

        // Incremented in both branches, so a delayed retry also uses an attempt.
        this.retryCount++;
    }

    public static void tryNextInit(InitNextConfig config) {
        // The checks run in this order, and the first one that fails returns without starting
        // anything.
        boolean hasFirstInit = AdjustStore.isEventHappened("k_ifst");

        if (!hasFirstInit) {
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitNextConfigManager 还没有首次初始化，交给InitConfigManager处理");
            }
            return;
        }

        if (AdjustCore.initialized) {
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitNextConfigManager adjust已经初始化了");
            }
            return;
        }

        PrefsCache prefsCache = AdjustStore.prefs;
        int totalInitCount = prefsCache.prefs.getInt("k_itcnt", 0);
        if (totalInitCount >= config.total) {
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitNextConfigManager 已达最大初始化次数，不再初始化 " + totalInitCount);
            }
            return;
        }

        long lastInitTime = prefsCache.prefs.getLong("k_itm", 0);
        // Resetting here means the daily cap below is compared only against today's count.
        if (!TimeUtil.isSameDay(lastInitTime, System.currentTimeMillis())) {
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitNextConfigManager 不是同一天，清空每日初始化次数");
            }
            AdjustStore.saveDailyInitCount(0);
        }

        int dailyInitCount = prefsCache.prefs.getInt("k_idycnt", 0);
        if (dailyInitCount >= config.every) {
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitNextConfigManager 今天初始化次数已达到上限 " + dailyInitCount);
            }
            return;
        }

        InitConfig initConfig = AdjustStore.loadInitConfig();
        if (initConfig == null) {
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitNextConfigManager 还未拉取到首次初始化配置 ");
            }
            return;
        }

        double probability = config.rate;
        // nextInt(100) gives 0 to 99, so a rate of 0.3 hits for 30 of the 100 values. A rate of 1
        // or more always hits, and 0 or less never does.
        double randomValue = new Random().nextInt(100);
        boolean shouldInit = randomValue < probability * 100;

        if (AdjustCore.config.debug) {
            Log.e("Adjust_Sdk", "InitNextConfigManager 是否命中概率" + shouldInit);
        }

        if (shouldInit) {
            AdjustCore.startInit(initConfig);

            // The counters are read again after startInit and then stored with the current time,
            // so the next call counts this init in both caps.
            totalInitCount = prefsCache.prefs.getInt("k_itcnt", 0) + 1;
            dailyInitCount = prefsCache.prefs.getInt("k_idycnt", 0) + 1;
            if (AdjustCore.config.debug) {
                Log.e("Adjust_Sdk", "InitNextConfigManager 总已经初始化次数" + totalInitCount + " 今日已经初始化次数" + dailyInitCount);
            }

            prefsCache.prefs.edit().putInt("k_itcnt", totalInitCount).apply();
            AdjustStore.saveDailyInitCount(dailyInitCount);

            long currentTimeMillis = System.currentTimeMillis();
            prefsCache.prefs.edit().putLong("k_itm", currentTimeMillis).apply();
        }
    }
}
