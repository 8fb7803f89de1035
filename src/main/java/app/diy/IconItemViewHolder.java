/*
 * Holder for an icon tile in the DIY icon list. bind copies each visual property of the item's
 * DIYIcon into a preview view and marks the tile selected when it is the selected item. Tapping
 * the preview passes the item to the adapter. Tapping the delete mark removes the item from the
 * ImagePickerView's list and, if the tile was selected, picks a neighbour. It then removes the
 * DIYIcon from the activity's current tab and refreshes it.
 */
package app.diy;

import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.diy.ui.DIYIconPreviewView;

import adapter.MultiTypeAdapter;
import app.wrapper.CancelCollectCallback;

public final class IconItemViewHolder extends BindableViewHolder implements View.OnClickListener {
    public final DIYIconPreviewView previewView;
    public final View deleteView;
    public final MultiTypeAdapter clickListener;
    public IconItem item;

    public IconItemViewHolder(View itemView, MultiTypeAdapter adapter) {
        super(itemView);
        clickListener = adapter;
        previewView = itemView.findViewById(R.id.diy_preview_view);
        deleteView = itemView.findViewById(R.id.delete_icon);
        previewView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public final void bind(IconItem item, IconItem selectedItem) {
        this.item = item;
        var icon = item.icon;
        // An image background also carries a filter color. A plain color background clears the
        // filter, since holders are reused and one may still show a previous icon's filter.
        if (icon.isImageBg()) {
            previewView.setBgBitmap(icon.getBgImgUri());
            previewView.setBgFilterColor(icon.getFilterColor());
        } else {
            previewView.setBgColor(icon.getBgColor());
            previewView.setBgFilterColor(null);
        }
        // A null pattern is applied too, clearing any pattern left from an earlier bind.
        var pattern = icon.getIconPattern();
        if (pattern != null) {
            previewView.setIconPattern(pattern.drawableRes);
        } else {
            previewView.setIconPattern(null);
        }
        previewView.setIconPatternColor(icon.getIconColor());
        previewView.setIconLightColor(icon.getIconLightColor());
        previewView.setIconScale(icon.getInnerIconScale());
        previewView.setText(icon.getText());
        previewView.setTextColor(icon.getTextColor());
        // Compares references, so only the very same IconItem instance is highlighted.
        itemView.setSelected(selectedItem == this.item);
    }

    @Override
    public final void onClick(View view) {
        if (view == previewView) {
           if (clickListener != null) {
               clickListener.onItemClicked(item);
           }
        } else if (view == deleteView) {
           if (clickListener != null) {
               var thisItem = item;
               var data = (ImagePickerView) clickListener.data;
               var items = data.images;
               // index is taken before removal, and clickListener.owner holds the currently
               // selected item.
               int index = items.indexOf(thisItem);
               var selected = (IconItem) clickListener.owner;
               if (selected == thisItem) {
                   // 选择状态下删除的办法： 1、如果在中间，则选择下一个，如果在最后则选择上一个
                   if (index == items.size() - 1) {
                       index--;
                   }
               } else {
                   // Deleting a tile that is not selected keeps the current selection.
                   index = -1;
               }
               // Removal comes after index is computed and before items.get, so index is read
               // against the shortened list.
               items.remove(thisItem);
               selected = (IconItem) clickListener.owner;
               if (index >= 0) {
                   selected = (IconItem) items.get(index);
               }
               clickListener.setSelectedItem(selected);
               // callback
               var iconListCb = data.iconPickListener;
               // The listener's target is cast to DIYActivity. The icon leaves the current tab's
               // icon group, then refreshIcons and updateSaveState run.
               if (iconListCb != null) {
                   var icon = thisItem.icon;
                   var activity = (DIYActivity) ((CancelCollectCallback) iconListCb).target;
                   activity.currentTab.iconGroup.getIcons().remove(icon);
                   activity.refreshIcons();
                   DIYActivity.updateSaveState(activity);
               }
           }
        }
    }
}
