/*
 * Parcelable value that describes an icon file by path, optional content Uri, display name and
 * modification time. The path constructor derives the name from the file name in the path, while
 * the four-argument constructor sets every field directly. Parcels carry the four fields in a
 * fixed order that the Parcel constructor reads back.
 */
package app.iconpack;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.Objects;

import parcel.CreatorFactory;

public final class IconItem implements Parcelable {
    /**
     * This is not final and the path constructor does not set it, so it stays null there until
     * assigned.
     */
    public Uri uri;
    public final String path;
    public final long lastModified;

    /**
     * 文件名字
     */
    public final String name;

    public IconItem(String path, long lastModified) {
        this.path = path;
        // Example: "/sdcard/icons/a.png" gives name "a.png", and a null or empty path gives "".
        this.name = !TextUtils.isEmpty(path) ? new File(path).getName() : "";
        this.lastModified = lastModified;
    }

    public IconItem(String path, Uri icon, String name, long lastModified) {
        this.path = path;
        this.uri = icon;
        this.name = name;
        this.lastModified = lastModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor: uri, path, lastModified, name.
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(lastModified);
        dest.writeString(name);
    }

    public IconItem(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        lastModified = in.readLong();
        name = in.readString();
    }

    public static final Creator<IconItem> CREATOR = new CreatorFactory(2);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IconItem icon = (IconItem) o;
        return lastModified == icon.lastModified && Objects.equals(uri, icon.uri)
                && Objects.equals(path, icon.path) && Objects.equals(name, icon.name);
    }

    /**
     * Items that are equal also agree on path and lastModified, the only fields hashed, so
     * hashCode stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(path, lastModified);
    }

    @Override
    public String toString() {
        return "Icon{" +
                "uri=" + uri +
                ", path='" + path + '\'' +
                ", lastModifiedTime=" + lastModified +
                ", name='" + name + '\'' +
                '}';
    }
}
