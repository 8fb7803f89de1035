/*
 * Parcelable description of one picker folder: its path, name, type, folderFileSize and order,
 * plus a Uri. writeToParcel and the Parcel constructor must write and read the fields in the same
 * order, and CREATOR lets the platform rebuild instances from that stream.
 */
package com.jaltatia.themeiconchanger.base.picker.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PickerFolder implements Parcelable {

    private String path;

    /**
     * Not written to the parcel, so a folder rebuilt from a Parcel always has a null uri.
     */
    private Uri uri;

    private String folderName ;
    private FolderType folderType;
    private int folderFileSize;
    private int folderOrder;

    public PickerFolder(){

    }

    public int getFolderFileSize() { return folderFileSize; }

    public String getFolderName() {
        return folderName;
    }

    public int getFolderOrder() { return folderOrder; }

    public FolderType getFolderType() {
        return folderType;
    }

    public String getPath() {
        return path;
    }

    public void setFolderFileSize(int folderFileSize) { this.folderFileSize = folderFileSize; }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderOrder(int folderOrder) { this.folderOrder = folderOrder; }

    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(folderName);
        // Stored as the enum name; folderType must be set before parceling, since name() is called
        // on it.
        parcel.writeString(folderType.name());
        parcel.writeInt(folderFileSize);
        parcel.writeInt(folderOrder);
    }

    public PickerFolder(Parcel parcel){
        path = parcel.readString();
        folderName = parcel.readString();
        // valueOf requires the stored name to match a current FolderType constant, and throws
        // IllegalArgumentException otherwise.
        folderType = FolderType.valueOf(parcel.readString());
        folderFileSize = parcel.readInt();
        folderOrder = parcel.readInt();
    }

    public static final Creator<PickerFolder> CREATOR = new Creator<PickerFolder>() {
        @Override
        public PickerFolder createFromParcel(Parcel parcel) {
            return new PickerFolder(parcel);
        }

        @Override
        public PickerFolder[] newArray(int i) {
            return new PickerFolder[i];
        }
    };
}
