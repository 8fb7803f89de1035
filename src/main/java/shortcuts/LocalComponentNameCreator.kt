/*
 * Lets the platform rebuild LocalComponentName values from parcels; newArray gives an array of the
 * asked size with every slot null, for the caller to fill.
 */
package shortcuts

import android.os.Parcel
import android.os.Parcelable

import com.jaltatia.themeiconchanger.widget.shortcut.LocalComponentName

/**
 * Parcelable.Creator of LocalComponentName, which reads through its Parcel constructor.
 */
class LocalComponentNameCreator : Parcelable.Creator<LocalComponentName> {
    override fun createFromParcel(parcel: Parcel): LocalComponentName {
        return LocalComponentName(parcel)
    }

    override fun newArray(size: Int): Array<LocalComponentName?> {
        return arrayOfNulls(size)
    }
}
