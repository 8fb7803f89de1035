package com.jaltatia.themeiconchanger.widget.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of a product, parcelled along with its ProductInformation. Nothing in the app fills
 * or reads author details yet, so it carries no fields.
 */
public class AuthorInformation implements Parcelable {

    public AuthorInformation() {
    }

    protected AuthorInformation(Parcel in) {
    }

    /**
     * Writes nothing, so the Parcel constructor reads nothing. A field added later must be written
     * here and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorInformation> CREATOR = new Creator<AuthorInformation>() {
        @Override
        public AuthorInformation createFromParcel(Parcel in) {
            return new AuthorInformation(in);
        }

        @Override
        public AuthorInformation[] newArray(int size) {
            return new AuthorInformation[size];
        }
    };
}
