package com.jaltatia.themeiconchanger.main.me;

import com.jaltatia.themeiconchanger.observer.FavDataObserver;
import com.jaltatia.themeiconchanger.observer.IFavDataListener;
import com.jaltatia.themeiconchanger.theme.MIThemeFragment;

import java.util.List;

/**
 * Favourite listener of a theme list, chosen by kind: 0 MyThemeFragment (the signed-in user's
 * themes) records whether its list needs a refresh; 1 MIThemeFragment (a category page) marks the
 * loaded themes as favourited or not.
 */
public final class FavDataCallback implements IFavDataListener {
    public final int kind;
    public final Object target;

    public FavDataCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void fav(List<String> favIds) {
        switch (kind) {
            case 0:
                MyThemeFragment myThemeFragment = (MyThemeFragment) target;
                // The returned flag is only stored here; nothing is refreshed in this call.
                myThemeFragment.isFavData = myThemeFragment.dealFavData(favIds);
                return;
            // Any kind other than 0 is treated as MIThemeFragment, so any other target throws
            // ClassCastException.
            default:
                ((MIThemeFragment) target).dealFavData(favIds, FavDataObserver.IS_FAV);
                return;
        }
    }

    @Override
    public void cancelFav(List<String> favIds) {
        switch (kind) {
            case 0:
                MyThemeFragment myThemeFragment = (MyThemeFragment) target;
                myThemeFragment.isCancelFavData = myThemeFragment.dealCancelFavData(favIds);
                return;
            default:
                // 0 is "not collected", as MyThemeFragment sets it for an unfavourited theme.
                ((MIThemeFragment) target).dealFavData(favIds, 0);
                return;
        }
    }
}
