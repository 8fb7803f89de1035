package shortcuts

import android.os.Parcel
import android.os.Parcelable

import com.jaltatia.themeiconchanger.widget.shortcut.AppInfo

/**
 * Parcelable.Creator of AppInfo, which reads through its Parcel constructor.
 */
class AppInfoCreator : Parcelable.Creator<AppInfo> {
    override fun createFromParcel(parcel: Parcel): AppInfo {
        return AppInfo(parcel)
    }

    override fun newArray(size: Int): Array<AppInfo?> {
        // Every slot starts null, to be filled with AppInfo objects afterwards.
        return arrayOfNulls(size)
    }
}
