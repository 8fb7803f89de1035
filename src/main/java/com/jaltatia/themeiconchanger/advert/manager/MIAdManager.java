/*
 * Singleton holding a context and a table of init callbacks, keyed by a 64-bit hash of the
 * registering class's name. isReady reports network connectivity through the context stored by
 * init, so init must come first.
 */
package com.jaltatia.themeiconchanger.advert.manager;

import android.content.Context;
import android.util.LongSparseArray;

import com.jaltatia.themeiconchanger.tools.HashUtil;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;

/**
 * 广告初始化回调及就绪状态的管理器。
 * */
public class MIAdManager {

    private volatile static MIAdManager instance;
    private Context mContext;
    private boolean isInited = false;
    private LongSparseArray<MIGpAdInitCallBack> mInitCallBacks = null;

    private MIAdManager() {
        mInitCallBacks = new LongSparseArray<>();
    }

    public static MIAdManager getInstance() {
        if (instance == null) {
            synchronized (MIAdManager.class) {
                if (instance == null) {
                    instance = new MIAdManager();
                }
            }
        }

        return instance;
    }

    /**
     * One callback per class: registering the same class again replaces the earlier callback, and
     * removeInitCallBack must be given that same class.
     */
    public void addInitCallBack(Class clazz, MIGpAdInitCallBack callBack) {
        long hashCode = HashUtil.computeLongHash(clazz.getName());
        mInitCallBacks.put(hashCode, callBack);
    }

    public void init(Context context) {
        mContext = context;
    }

    public boolean isInited() {
        return isInited;
    }

    public boolean isReady() {
        return NetworkHelper.isNetworkConnected(mContext);
    }

    /**
     * Empties the callback table but keeps the stored context, so isReady still works afterwards.
     */
    public void release() {
        mInitCallBacks.clear();
    }

    public void removeInitCallBack(Class clazz) {
        long hashCode = HashUtil.computeLongHash(clazz.getName());
        mInitCallBacks.remove(hashCode);
    }

    public interface MIGpAdInitCallBack {
        void initComplete(boolean success);
    }
}
