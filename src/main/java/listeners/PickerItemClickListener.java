package listeners;

import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.diy.report.MIDiyIconsReporter;

import java.util.List;

/**
 * Picks on the image import screen (ImportImageFragment): every pick is taken, and each one is
 * reported as an import-image click.
 */
public final class PickerItemClickListener implements MediaPicker.OnItemClickListener {

    @Override
    public boolean onItemClick(List<PickerInfo> list, PickerInfo item, boolean isSelect, boolean currentSelect, String groupId) {
        MIDiyIconsReporter.reportImportImageClick();
        // Returning true accepts every pick. The report is sent for selects and deselects alike.
        return true;
    }
}
