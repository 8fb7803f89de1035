/*
 * Callbacks FavDataObserver sends after ids are favourited or unfavourited.
 */
package com.jaltatia.themeiconchanger.observer;

import java.util.List;

public interface IFavDataListener {
    void fav(List<String> favIds);
    void cancelFav(List<String> favIds);
}
