/*
 * Callback contract for icon loading: start, loaded list, selection and failure notifications.
 */
package app.iconpack;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载图标地监听器
 */
public interface IconLoadListener {

    void onLoadStart();
    void onIconsLoaded(List<IconItem> androidItems);
    void onIconsSelected(ArrayList<IconItem> icons);

    void onLoadFailed();
}
