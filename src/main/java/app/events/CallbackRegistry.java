/*
 * Keeps lists of MainCallback objects under string keys and, when a key is notified, puts each
 * registered fragment into its logged-out state. The fragment type is chosen by the callback's
 * type code: 0 is a SignHomeFragment, 1 is a MeFragment, and any other value is a
 * MineThemeFragment. Listeners must be added with addListener before notifyListeners runs for the
 * same key, and the map is shared by everyone holding the registry.
 */
package app.events;

import android.view.View;

import app.callback3.AccountHelper;

import app.me.MeFragment;
import app.me.MineThemeFragment;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.jaltatia.themeiconchanger.R;
import com.bumptech.glide.Glide;
import com.jaltatia.themeiconchanger.main.SignHomeFragment;
import com.jaltatia.themeiconchanger.main.MainCallback;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CallbackRegistry {
    /**
     * 监听器集合
     */
    public final HashMap<String, List<MainCallback>> listeners = new HashMap<>();

    /**
     * 自身初始化
     */
    {
        // Both keys exist from construction, so notifying them with no listeners walks an empty
        // list instead of taking the early return.
        listeners.put("delayed", new ArrayList<>());
        listeners.put("immediate", new ArrayList<>());
    }

    /**
     * 添加指定键值的监听器包装类
     * @param entry 监听器包装类
     */
    public final void addListener(String key, MainCallback entry) {
        // A new key gets its list on first use, and an entry already present by equals is not
        // added again, so one callback runs once per notify.
        List<MainCallback> callbacks = listeners.get(key);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            listeners.put(key, callbacks);
        }
        if (!callbacks.contains(entry)) {
            callbacks.add(entry);
        }
    }

    /**
     * 触发监听器
     * @param key 事件类型键
     */
    public final void notifyListeners(String key) {
        List<MainCallback> callbacks = listeners.get(key);
        // An unknown key does nothing.
        if (callbacks == null) {
            return;
        }
        for (MainCallback callback : callbacks) {
            if (callback == null)
                continue;
            // The type code decides which fragment class callback.fragment is cast to; a fragment
            // of another class throws ClassCastException here.
            switch (callback.type) {
                case 0:
                    SignHomeFragment fragment = (SignHomeFragment) callback.fragment;
                    // A destroyed fragment is skipped with continue rather than break, so later
                    // callbacks in the list still run.
                    if (fragment.destroyed) continue;
                    AccountHelper.getInstance(fragment.getContext()).logout();
                    fragment.refreshSignEntrance();
                    break;
                case 1:
                    MeFragment meFragment = (MeFragment) callback.fragment;
                    if (meFragment.isDestroyed) continue;
                    LogHelper.log("MeFragment", "mine - exit-login - listener");
                    // The click listener is cleared as well as hidden, so the VIP text stops
                    // reacting even if it is shown again before new user info arrives.
                    meFragment.vipStateText.setOnClickListener(null);
                    ((RequestBuilder) Glide.with(meFragment)
                            .asDrawable()).load(R.drawable.mi_ic_person).into(meFragment.headImage); //头像更新
                    meFragment.vipStateText.setVisibility(View.GONE);
                    meFragment.coinCertificateText.setVisibility(View.GONE);
                    meFragment.signButton.setVisibility(View.GONE);
                    meFragment.crownImage.setVisibility(View.GONE);
                    meFragment.nameText.setText(R.string.mi_fast_login);
                    // hasUserInfo is cleared before showNoLoginUser runs.
                    meFragment.hasUserInfo = false;
                    meFragment.showNoLoginUser();
                    break;
                default:
                    final MineThemeFragment mineThemeFragment = (MineThemeFragment) callback.fragment;
                    LogHelper.log("MineThemeFragment", "exit-login - listener");
                    mineThemeFragment.firstLoad = true;
                    break;
            }
        }
    }
}
