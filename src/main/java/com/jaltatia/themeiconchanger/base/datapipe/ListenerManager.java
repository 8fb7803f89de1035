/*
 * Keeps three lists of listeners, for categories, themes and icons, and sends every success or
 * failure to each listener registered for that kind. The notify methods do not call listeners
 * directly: each hands a delivery to ThreadPool.runOnUi, and the private deliver methods then walk
 * the matching list. Lists are created on the first add; while a list is still null, deliveries of
 * that kind do nothing.
 */
package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.theme.data.ThemeInfoManager;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.util.ArrayList;
import java.util.List;

public class ListenerManager {

    private static ListenerManager sInstance;

    private List<ICategoryListener> mCategoryListers;
    private List<IThemeListener> mThemeListers;
    private List<IIconListener> mIconListers;

    /**
     * Lazily creates the single instance; the lock is taken on ThemeInfoManager.class, not on this
     * class.
     */
    public static ListenerManager getInstance(){
        if(sInstance == null){
            synchronized (ThemeInfoManager.class){
                if(sInstance == null){
                    sInstance = new ListenerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null listeners and ones already in the list are ignored, so a listener added twice is still
     * called once per event.
     */
    public void addThemeListener(IThemeListener listener){
        if(mThemeListers == null){
            mThemeListers = new ArrayList<>();
        }
        if(listener != null && !mThemeListers.contains(listener)){
            mThemeListers.add(listener);
        }
    }

    /**
     * Removing before any add, or removing a listener that was never added, does nothing.
     */
    public void removeThemeListener(IThemeListener listener){
        if(listener != null && mThemeListers != null){
            mThemeListers.remove(listener);
        }
    }

    public void addCategoryListener(ICategoryListener listener){
        if(mCategoryListers == null){
            mCategoryListers = new ArrayList<>();
        }
        if(listener != null && !mCategoryListers.contains(listener)){
            mCategoryListers.add(listener);
        }
    }

    public void removeCategoryListener(ICategoryListener listener){
        if(listener != null && mCategoryListers != null){
            mCategoryListers.remove(listener);
        }
    }

    public void addIconListener(IIconListener listener){
        if(mIconListers == null){
            mIconListers = new ArrayList<>();
        }
        if(listener != null && !mIconListers.contains(listener)){
            mIconListers.add(listener);
        }
    }

    /**
     * Removes an icon listener; it is the counterpart of addIconListener despite its name.
     */
    public void removeDataListener(IIconListener listener){
        if(listener != null && mIconListers != null){
            mIconListers.remove(listener);
        }
    }


    /**
     * The type is passed unchanged to each theme listener as its index.
     */
    public void notifyThemeFail(int type, ServerDataException e){
        ThreadPool.runOnUi(() -> deliverThemeFail(type, e));
    }

    public void notifyCategoryFail(ServerDataException e){
        ThreadPool.runOnUi(() -> deliverCategoryFail(e));
    }

    public void notifyIconFail(ServerDataException e){
        ThreadPool.runOnUi(() -> deliverIconFail(e));
    }

    public void notifyIconSuccess(String data){
        ThreadPool.runOnUi(() -> deliverIconSuccess(data));
    }

    public void notifyThemeSuccess(int type, String data){
        ThreadPool.runOnUi(() -> deliverThemeSuccess(type, data));
    }


    public void notifyCategorySuccess(String data){
        ThreadPool.runOnUi(() -> deliverCategorySuccess(data));
    }

    /**
     * A listener must not add or remove theme listeners inside its callback, because the ArrayList
     * iterator would then throw ConcurrentModificationException.
     */
    private void deliverThemeSuccess(int type, String data){
        if(mThemeListers != null){
            for (IThemeListener listener : mThemeListers){
                listener.onSuccess(type, data);
            }
        }
    }

    private void deliverThemeFail(int type, ServerDataException e){
        if(mThemeListers != null){
            for (IThemeListener listener : mThemeListers){
                listener.onFail(type, e);
            }
        }
    }

    private void deliverCategorySuccess(String data){
        if(mCategoryListers != null){
            for (ICategoryListener listener : mCategoryListers){
                listener.onSuccess(data);
            }
        }
    }

    private void deliverCategoryFail(ServerDataException e){
        if(mCategoryListers != null){
            for (ICategoryListener listener : mCategoryListers){
                listener.onFail(e);
            }
        }
    }

    /**
     * Same loop as the theme and category deliveries, and the same rule against changing the list
     * during a callback applies.
     */
    private void deliverIconSuccess(String data){
        if(mIconListers != null){
            for (IIconListener listener : mIconListers){
                listener.onSuccess(data);
            }
        }
    }

    private void deliverIconFail(ServerDataException e){
        if(mIconListers != null){
            for (IIconListener listener : mIconListers){
                listener.onFail(e);
            }
        }
    }
}
