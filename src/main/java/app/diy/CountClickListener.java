/*
 * Click handler for ColorPickDialog's three buttons, chosen by type: 0 lowers the count, 1 raises
 * it, and any other value builds icons. The count buttons update the dialog's count and text, then
 * log a selection through the ImagePickerView reached via the dialog's callback. Done builds count
 * icons with the adapter's chosen color as background. It reports them, appends them to the
 * picker's list and closes the dialog.
 */
package app.diy;

import android.view.View;

import java.util.ArrayList;

import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import app.wrapper.CancelCollectCallback;

public final class CountClickListener implements View.OnClickListener {
    public final int type;
    public final ColorPickDialog t;

    public CountClickListener(ColorPickDialog t, int type) {
        this.type = type;
        this.t = t;
    }

    @Override
    public final void onClick(View v) {
        final var type = this.type;
        final var t = this.t;
        switch (type) {
            case 0: {
                // Decrements, then clamps at 0 and writes back: from 1 it becomes 0, and from 0 it
                // drops to -1 and is clamped back to 0.
                int count = t.count = Math.max(0, --t.count);
                t.countText.setText(String.valueOf(count));

                var me = t.callback;
                if (me != null) {
                    // callback.value must be an ImagePickerView, and its iconPickListener a
                    // CancelCollectCallback, or these casts throw.
                    var me2 = (ImagePickerView) me.value;
                    var iconListCb = me2.iconPickListener;
                    if (iconListCb != null) {
                        ((CancelCollectCallback) iconListCb).logDiySelect(2, true);
                    }
                }
                break;
            }
            case 1: {
                t.countText.setText(String.valueOf(++t.count));

                var me = t.callback;
                if (me != null) {
                    var me2 = (ImagePickerView) me.value;
                    var iconListCb = me2.iconPickListener;
                    if (iconListCb != null) {
                        ((CancelCollectCallback) iconListCb).logDiySelect(2, true);
                    }
                }
                break;
            }
            default: {
                var initCallback = t.colorProvider;
                if (initCallback != null) {
                    // The adapter's state is taken as the chosen GradientColor, and the same value
                    // is passed to setBgColor for every new icon.
                    var color = (GradientColor) t.adapter.state;
                    var count = t.count;
                    var me = initCallback.owner;
                    // With count 0 nothing is added, but the dialog still closes. With count 3,
                    // three type-1 IconItems are built, each with a fresh DIYIcon. The DIYIcons go
                    // to onDiyImagesSelected and the items to the adapter, both in the same order.
                    if (count > 0) {
                        ArrayList<IconItem> items = new ArrayList<>(count);
                        ArrayList<DIYIcon> icons = new ArrayList<>(count);
                        for (int i = 0; i < count; i++) {
                            var item = new IconItem();
                            item.type = 1;
                            item.icon = new DIYIcon();
                            item.icon.setBgColor(color);
                            items.add(item);
                            icons.add(item.icon);
                        }

                        var iconListCb = me.iconPickListener;
                        if (iconListCb != null) {
                            ((CancelCollectCallback) iconListCb).onDiyImagesSelected(me.bgType, icons);
                        }

                        me.adapter.addItems(items);
                    }
                }
                // Dismisses in every case, including when colorProvider is null.
                t.dismiss();
                break;
            }
        }
    }
}
