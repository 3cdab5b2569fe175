// Stand-in for the ad SDK's ad request (com.evnotor.ubk.sdk): the ad slot's type (2 = full-screen
// ad) and the tag the host gave it, handed to the ad screens in their intents.
package com.evnotor.ubk.sdk.ui.component.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AdRequest implements Parcelable {
	private final int type;
	private final String adTag;

	public AdRequest(int type, String adTag) {
		this.type = type;
		this.adTag = adTag;
	}

	public int getType() {
		return type;
	}

	public String getAdTag() {
		return adTag;
	}

	@Override
	public String toString() {
		return "AdRequest[type=" + type + ", adTag=" + adTag + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(adTag);
	}

	public static final Creator<AdRequest> CREATOR = new Creator<AdRequest>() {
		@Override
		public AdRequest createFromParcel(Parcel source) {
			return new AdRequest(source.readInt(), source.readString());
		}

		@Override
		public AdRequest[] newArray(int size) {
			return new AdRequest[size];
		}
	};
}
