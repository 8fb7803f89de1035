/*
 * Receives icon pattern picks; IconPickerAdapter passes null for the "none" entry.
 */
package app.diy;

import com.jaltatia.themeiconchanger.diy.data.IconPattern;

public interface IconSelectListener {

    void onIconSelected(IconPattern icon, boolean fromUser);
}
