/*
 * Turns the image counts allowed by a CollageTemplate into a picking rule and a label for it. A
 * single count gives mode 1, exactly minCount images. Counts 1..n with no gaps give mode 2, up to
 * maxCount. Anything else gives mode 3. getLimitText formats the current selection size against
 * that rule.
 */
package app.widget.ui;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import app.albums.ImageSelectionManager;
import app.template.CollageTemplate;
import app.template.ProductInfo2;

import java.util.ArrayList;
import java.util.Collections;

public final class CollageModeHelper {

    /**
     * Stays 2, with maxCount 0, when the model is not a CollageTemplate or its list is null or
     * empty.
     */
    public int mode = 2;
    public int minCount;
    public int maxCount;
    public final ImagePickerActivity activity;

    public CollageModeHelper(ImagePickerActivity activity) {

        this.activity = activity;

        ProductInfo2 model = activity.materialModel;

        if (model != null && model instanceof CollageTemplate) {
            ArrayList imageNums = ((CollageTemplate)model).getImageNums(activity);
            if (imageNums == null) {
                return;
            }

            // Sort the list
            Collections.sort(imageNums);

            int size = imageNums.size();

            if (size == 1) {
                this.mode = 1;
                this.minCount = (int) imageNums.get(0);
                return;
            }

            if (size <= 1) {
                return;
            }

            // Check if the list contains consecutive integers starting from 1
            boolean notConsecutive = false;
            // The sorted counts must read 1, 2, 3 and so on. For example, [3, 1, 2] sorts to [1,
            // 2, 3] and gives mode 2 with maxCount 3, while [2, 4] fails at index 0 and gives mode
            // 3.
            for (int i = 0; i < size; i++) {
                // Check for non-consecutive numbers
                if (i + 1 != (int) imageNums.get(i)) {
                    notConsecutive = true;
                    break;
                }
            }

            // If the list contains non-consecutive values, set mode 3
            if (notConsecutive) {
                this.mode = 3;
            } else {
                // If the list is consecutive, set mode 2 and max count
                this.mode = 2;
                this.maxCount = (int) imageNums.get(size - 1);
            }
        }
    }

    public final String getLimitText() {
        int i = ImageSelectionManager.getInstance().getSize();
        int mode = this.mode;
        ImagePickerActivity imagepickeractivity = this.activity;
        if (mode == 1) {
            // The arguments are the count picked and the count left. For example, minCount 4 with
            // 1 picked passes 1 and 3, and the second value goes negative once more than the limit
            // is picked.
            return String.format(imagepickeractivity.self.getResources().getString(R.string.collage_only_mode_text), new Object[]{Integer.valueOf(i), Integer.valueOf(minCount - i)});
        }
        if (mode == 2) {
            return String.format(imagepickeractivity.self.getResources().getString(R.string.collage_most_mode_text), new Object[]{Integer.valueOf(i), Integer.valueOf(maxCount - i)});
        }
        // Mode 3 has no label.
        return null;
    }
}
