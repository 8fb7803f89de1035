package shortcuts

import android.os.Parcel
import android.os.Parcelable

import com.jaltatia.themeiconchanger.widget.shortcut.AppSaveInfo

/**
 * Parcelable.Creator of AppSaveInfo, which reads through its Parcel constructor.
 */
class AppSaveInfoCreator : Parcelable.Creator<AppSaveInfo> {
    override fun createFromParcel(parcel: Parcel): AppSaveInfo {
        return AppSaveInfo(parcel)
    }

    override fun newArray(size: Int): Array<AppSaveInfo?> {
        // Every slot starts null, to be filled with AppSaveInfo objects afterwards.
        return arrayOfNulls(size)
    }
}
