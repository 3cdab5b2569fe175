package com.zalronor.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One recharge card entered on the card recharge screen: its number and password. The list of
 * entered cards travels between that screen and the entered-cards screen in a Bundle
 * ("havedInputCard"), as a parcelable list or a serializable one.
 */
public final class HandCardInfo implements Parcelable, Serializable {

	private final String cardNumber;
	private final String cardPassword;

	public HandCardInfo(String cardNumber, String cardPassword) {
		this.cardNumber = cardNumber;
		this.cardPassword = cardPassword;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardPassword() {
		return cardPassword;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(cardNumber);
		out.writeString(cardPassword);
	}

	public static final Parcelable.Creator<HandCardInfo> CREATOR = new Parcelable.Creator<HandCardInfo>() {
		public HandCardInfo createFromParcel(Parcel in) {
			return new HandCardInfo(in.readString(), in.readString());
		}

		public HandCardInfo[] newArray(int size) {
			return new HandCardInfo[size];
		}
	};
}
