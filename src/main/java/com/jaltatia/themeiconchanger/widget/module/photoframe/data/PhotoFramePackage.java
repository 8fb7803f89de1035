/*
 * Describes one photo-frame package: a name, an asset path, a local flag and a Configuration for
 * each of three sizes. Each Configuration holds a border image path plus offsets, scale, rotation
 * and a side flag. Packages and configurations travel through Parcels and are copied field by
 * field with Configuration.update, so a package keeps the same three size configurations for its
 * whole life. A package counts as usable only when every size has a border path.
 */
package com.jaltatia.themeiconchanger.widget.module.photoframe.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import parcel.CreatorFactory;

import java.util.Objects;

@Keep
public class PhotoFramePackage implements Parcelable {

    public boolean isLocalPackage;
    public String name;
    public String path;
    public final Configuration largeConfig = new Configuration();
    public final Configuration mediumConfig = new Configuration();
    public final Configuration smallConfig = new Configuration();

    public boolean isValid() {
        return largeConfig.isValid() && mediumConfig.isValid() && smallConfig.isValid();
    }

    public PhotoFramePackage() {
    }

    /**
     * Fields are read in the order writeToParcel writes them. update copies each parcelled
     * configuration into the final fields instead of replacing them.
     */
    public PhotoFramePackage(Parcel in) {
        isLocalPackage = in.readByte() != 0;
        name = in.readString();
        path = in.readString();
        largeConfig.update((Configuration) in.readParcelable(Configuration.class.getClassLoader()));
        mediumConfig.update((Configuration) in.readParcelable(Configuration.class.getClassLoader()));
        smallConfig.update((Configuration) in.readParcelable(Configuration.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLocalPackage ? 1 : 0));
        dest.writeString(name);
        dest.writeString(path);
        dest.writeParcelable(largeConfig, flags);
        dest.writeParcelable(mediumConfig, flags);
        dest.writeParcelable(smallConfig, flags);
    }

    /**
     * Makes an independent copy: the new package's own configurations receive the values, so
     * editing the copy leaves this package untouched.
     */
    public PhotoFramePackage copy() {
        PhotoFramePackage p = new PhotoFramePackage();
        p.name = this.name;
        p.path = this.path;
        p.isLocalPackage = this.isLocalPackage;
        p.largeConfig.update(this.largeConfig);
        p.mediumConfig.update(this.mediumConfig);
        p.smallConfig.update(this.smallConfig);
        return p;
    }

    // packages are identified by name only
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoFramePackage that = (PhotoFramePackage) o;
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    public static final Creator<PhotoFramePackage> CREATOR = new CreatorFactory(14);

    @Keep
    public static class Configuration implements Parcelable {

        public String path;
        /**
         * Offsets default to 0.5 and scale to 1; reset() and update(null) restore these values,
         * while reset(0f) gives offsets of 0.
         */
        public float offsetX = 0.5f;
        public float offsetY = 0.5f;
        public float scale = 1.0f;
        public float rotation = 0f;
        public boolean isLeft = false;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Configuration that = (Configuration) o;
            return Float.compare(that.offsetX, offsetX) == 0 &&
                    Float.compare(that.offsetY, offsetY) == 0 &&
                    Float.compare(that.scale, scale) == 0 &&
                    Float.compare(that.rotation, rotation) == 0 &&
                    that.isLeft == isLeft && TextUtils.equals(path, that.path);
        }

        /**
         * Leaves out isLeft, which still keeps the hash consistent because equal configurations
         * share every field that is hashed.
         */
        @Override
        public int hashCode() {
            return Objects.hash(path, offsetX, offsetY, scale, rotation);
        }

        public boolean isValid() {
            return path != null;
        }

        /**
         * Neither reset overload touches path, so a reset configuration keeps its border image and
         * stays valid.
         */
        public void reset() {
            reset(0.5f);
        }

        public void reset(float offset) {
            offsetX = offset;
            offsetY = offset;
            scale = 1.0f;
            rotation = 0f;
            isLeft = false;
        }

        public void update(Configuration config) {
            update(config, 0.5f);
        }

        /**
         * With null, resets the tuning values using defaultValue as the offset and keeps path;
         * otherwise copies all six fields, path included. For example, update(null, 0f) on a
         * configuration with offsetX 0.3 and scale 2 gives offsetX 0, offsetY 0 and scale 1.
         */
        public void update(Configuration config, float defaultValue) {
            if (config == null) {
                reset(defaultValue);
                return;
            }
            this.path = config.path;
            this.offsetX = config.offsetX;
            this.offsetY = config.offsetY;
            this.scale = config.scale;
            this.rotation = config.rotation;
            this.isLeft = config.isLeft;
        }

        public Configuration() {
        }

        /**
         * Reads in writeToParcel's order; isLeft is stored as an int, where 1 means true.
         */
        public Configuration(Parcel in) {
            path = in.readString();
            offsetX = in.readFloat();
            offsetY = in.readFloat();
            scale = in.readFloat();
            rotation = in.readFloat();
            isLeft = in.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeFloat(offsetX);
            dest.writeFloat(offsetY);
            dest.writeFloat(scale);
            dest.writeFloat(rotation);
            dest.writeInt(isLeft ? 1 : 0);
        }

        public static final Creator<Configuration> CREATOR = new ConfigurationCreator();

    }

}
