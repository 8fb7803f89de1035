package picker;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.data.PickerFolder;

import java.util.List;

/**
 * The folder list of the local picker's folder pop-up: cover, name and item count of each folder;
 * item ids are positions.
 */
public final class VoucherSucListener extends BaseAdapter {

    public final List<PickerFolder> folders;

    public VoucherSucListener(List<PickerFolder> folders) {
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // The list is held, not copied; changes show after notifyDataSetChanged, and a null list
        // throws here.
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position ids are not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its content is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_picker_item_directory, parent, false);
        }
        ImageView cover = convertView.findViewById(R.id.iv_dir_cover);
        TextView name = convertView.findViewById(R.id.tv_dir_name);
        TextView count = convertView.findViewById(R.id.tv_dir_count);
        PickerFolder folder = folders.get(position);
        // From API 29 the cover loads by content uri when there is one, otherwise by file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && folder.getUri() != null) {
            GlideApp.with(cover).load(folder.getUri()).placeholder(R.drawable.mi_picker_image_placeholder).into(cover);
        } else {
            GlideApp.with(cover).load(folder.getPath()).placeholder(R.drawable.mi_picker_image_placeholder).into(cover);
        }
        name.setText(folder.getFolderName());
        // As text: an int given to setText would be read as a string resource id.
        count.setText(String.valueOf(folder.getFolderFileSize()));
        return convertView;
    }
}
