/*
 * Holds one media entry from the device store, filled field by field through setters by the cursor
 * loaders and passed between components as a Parcelable. Besides file facts such as id, path,
 * size, MIME type, dimensions, duration, URIs and folder data, it can carry a photo frame package
 * and three frame configurations. The Parcel constructor and readFromParcel must read fields in
 * exactly the order writeToParcel writes them. Identity is the path alone: equals and hashCode
 * ignore every other field, so lists and sets treat two entries with one path as the same entry.
 */
package com.jaltatia.themeiconchanger.base.picker.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import parcel.CreatorFactory;

public class PickerInfo implements Parcelable {


    /**
     * Shared instance built lazily by getAdIImageAdInfo; only its data type is ever set on it
     * here.
     */
    private static PickerInfo adIImageAdInfo;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so a change
     * made through one caller is seen by all. Its path stays null, so equals counts it equal to
     * any other entry whose path is also null.
     */
    public static PickerInfo getAdIImageAdInfo() {
        if (adIImageAdInfo == null) {
            adIImageAdInfo = new PickerInfo();
            adIImageAdInfo.setDataType(5);
        }
        return adIImageAdInfo;
    }

    private long id;
    private String path;
    private String title;
    private long size;
    private String mimeType;
    private long createTime;
    private int width;
    private int height;
    private long duration;
    private Uri uri;
    private Uri contentUri;
    private long dateModify;
    private String displayName;
    private int dataType;
    private String folderName;
    private int folderFileSize;

    public PickerInfo() {
    }

    /**
     * Compares only path, through TextUtils.equals, which accepts nulls: entries with ids 1 and 2
     * that are both at /DCIM/a.jpg are equal, and two entries with null paths are equal too.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        if (obj instanceof PickerInfo) {
            PickerInfo objInfo = (PickerInfo)obj;
            if (TextUtils.equals(path, objInfo.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the same single field that equals compares, so equal entries get equal hashes; a null
     * path hashes to 0.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    /**
     * Declared here but parceled right after folderFileSize and before photoFramePackage.
     */
    private int folderOrder;

    /**
     * Case-insensitive substring test on the MIME type: image/PNG gives true, and a null or empty
     * type gives false before toLowerCase is reached.
     */
    public boolean isImage() {
        return !TextUtils.isEmpty(mimeType) && mimeType.toLowerCase().contains("image");
    }

    /**
     * Same test for video; a type that matches neither check makes both isImage and isVideo false.
     */
    public boolean isVideo() {
        return !TextUtils.isEmpty(mimeType) && mimeType.toLowerCase().contains("video");
    }


    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDateModify() {
        return dateModify;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getFolderFileSize() {
        return folderFileSize;
    }


    public int getDataType() {
        return dataType;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public int getFolderOrder() {
        return folderOrder;
    }

    public PhotoFramePackage getPhotoFramePackage() {
        return photoFramePackage;
    }

    public PhotoFramePackage.Configuration getUser2x2EditConfig() {
        return user2x2EditConfig;
    }

    public PhotoFramePackage.Configuration getUser4x2EditConfig() {
        return user4x2EditConfig;
    }

    public PhotoFramePackage.Configuration getUserEditConfig() {
        return userEditConfig;
    }


    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads twenty-one values in the exact order writeToParcel writes them; reading one out of
     * place would shift every later value into the wrong field.
     */
    public PickerInfo(Parcel in) {
        id = in.readLong();
        path = in.readString();
        title = in.readString();
        size = in.readLong();
        mimeType = in.readString();
        createTime = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        uri = in.readParcelable(Uri.class.getClassLoader());
        contentUri = in.readParcelable(Uri.class.getClassLoader());
        dateModify = in.readLong();
        displayName = in.readString();
        dataType = in.readInt();
        folderName = in.readString();
        folderFileSize = in.readInt();
        folderOrder = in.readInt();
        photoFramePackage = in.readParcelable(PhotoFramePackage.class.getClassLoader());
        user2x2EditConfig = in.readParcelable(PhotoFramePackage.Configuration.class.getClassLoader());
        user4x2EditConfig = in.readParcelable(PhotoFramePackage.Configuration.class.getClassLoader());
        userEditConfig = in.readParcelable(PhotoFramePackage.Configuration.class.getClassLoader());
    }

    /**
     * Repeats the constructor's reads to refill an existing instance in place; a field added to
     * writeToParcel has to be added here and in the constructor at the same position.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        path = in.readString();
        title = in.readString();
        size = in.readLong();
        mimeType = in.readString();
        createTime = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        uri = in.readParcelable(Uri.class.getClassLoader());
        contentUri = in.readParcelable(Uri.class.getClassLoader());
        dateModify = in.readLong();
        displayName = in.readString();
        dataType = in.readInt();
        folderName = in.readString();
        folderFileSize = in.readInt();
        folderOrder = in.readInt();
        photoFramePackage = in.readParcelable(PhotoFramePackage.class.getClassLoader());
        user2x2EditConfig = in.readParcelable(PhotoFramePackage.Configuration.class.getClassLoader());
        user4x2EditConfig = in.readParcelable(PhotoFramePackage.Configuration.class.getClassLoader());
        userEditConfig = in.readParcelable(PhotoFramePackage.Configuration.class.getClassLoader());
    }

    /**
     * Defines the parcel layout that both readers depend on; the flags are handed to each nested
     * Parcelable. Null URIs and null frame objects are written as nulls and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeLong(createTime);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeParcelable(uri, i);
        dest.writeParcelable(contentUri, i);
        dest.writeLong(dateModify);
        dest.writeString(displayName);
        dest.writeInt(dataType);
        dest.writeString(folderName);
        dest.writeInt(folderFileSize);
        dest.writeInt(folderOrder);
        dest.writeParcelable(photoFramePackage, i);
        dest.writeParcelable(user2x2EditConfig, i);
        dest.writeParcelable(user4x2EditConfig, i);
        dest.writeParcelable(userEditConfig, i);
    }

    /**
     * The framework finds this static field by name when it rebuilds a PickerInfo from a Parcel.
     */
    public static final Parcelable.Creator<PickerInfo> CREATOR = new CreatorFactory<>(29);


    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setDateModify(long dateModify) {
        this.dateModify = dateModify;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Both loaders copy the bundle_type value of their parameter bundle into this field.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderFileSize(int folderFileSize) {
        this.folderFileSize = folderFileSize;
    }

    public void setFolderOrder(int folderOrder) {
        this.folderOrder = folderOrder;
    }


    /**
     * Optional frame data carried along with the entry; it may be null and is parceled after
     * folderOrder.
     */
    private PhotoFramePackage photoFramePackage;

    public void setPhotoFramePackage(PhotoFramePackage photoFramePackage) {
        this.photoFramePackage = photoFramePackage;
    }

    /**
     * The three configurations are parceled in declaration order: 2x2, then 4x2, then the general
     * one.
     */
    private PhotoFramePackage.Configuration user2x2EditConfig;
    private PhotoFramePackage.Configuration user4x2EditConfig;
    private PhotoFramePackage.Configuration userEditConfig;

    public void setUser2x2EditConfig(PhotoFramePackage.Configuration user2x2EditConfig) {
        this.user2x2EditConfig = user2x2EditConfig;
    }

    public void setUser4x2EditConfig(PhotoFramePackage.Configuration user4x2EditConfig) {
        this.user4x2EditConfig = user4x2EditConfig;
    }

    public void setUserEditConfig(PhotoFramePackage.Configuration userEditConfig) {
        this.userEditConfig = userEditConfig;
    }
}
