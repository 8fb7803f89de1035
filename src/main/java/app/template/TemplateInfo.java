/*
 * Holds one template's id and display strings, and travels as a Parcel whose field order is shared
 * by the constructor and writeToParcel.
 */
package app.template;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.CreatorFactory;

public final class TemplateInfo implements Parcelable {
	public static final Creator<TemplateInfo> CREATOR = new CreatorFactory(7);

	public final String detail;
	public final int templateId;
	public final String subtitle;
	public String thumbnail;
	public final String title;

	public TemplateInfo(Parcel parcel) {
		this.thumbnail = "";
		this.templateId = parcel.readInt();
		this.title = parcel.readString();
		this.thumbnail = parcel.readString();
		this.subtitle = parcel.readString();
		this.detail = parcel.readString();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof TemplateInfo)) {
			return false;
		}
		// Equality and hashCode use templateId alone, so two entries with the same id but
		// different titles or thumbnails count as one in sets and map keys.
		return ((TemplateInfo) obj).templateId == this.templateId;
	}

	@Override
	public final int hashCode() {
		return this.templateId;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		// This order must stay in step with the Parcel constructor.
		parcel.writeInt(this.templateId);
		parcel.writeString(this.title);
		parcel.writeString(this.thumbnail);
		parcel.writeString(this.subtitle);
		parcel.writeString(this.detail);
	}
}
