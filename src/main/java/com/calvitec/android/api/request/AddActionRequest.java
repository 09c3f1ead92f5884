/*
 * Wraps an AddActionRequestData under the JSON key "data" for Gson, and lets the whole request
 * travel between Android components as a Parcelable. The parcel constructor and writeToParcel must
 * stay in step: the only value written is the nested data object, and it is read back the same
 * way. withData sets the field and returns the same instance, so calls can be chained.
 */
package com.calvitec.android.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddActionRequest implements Parcelable {
	@SerializedName("data")
	@Expose
	private AddActionRequestData data;

	public AddActionRequest() {
		super();
	}

	/**
	 * Reads the one value that writeToParcel wrote. Passing AddActionRequestData's class loader
	 * lets the framework locate that class and its CREATOR when it rebuilds the nested object.
	 */
	protected AddActionRequest(Parcel in) {
		this.data = in.readParcelable(AddActionRequestData.class
				.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flags are passed on unchanged, so the nested data is written under the same rules as
		// this outer object.
		dest.writeParcelable(this.data, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public AddActionRequestData getData() {
		return data;
	}

	public void setData(AddActionRequestData data) {
		this.data = data;
	}

	public AddActionRequest withData(AddActionRequestData data) {
		this.data = data;
		return this;
	}

	public static final Parcelable.Creator<AddActionRequest> CREATOR = new Parcelable.Creator<AddActionRequest>() {

		@Override
		public AddActionRequest createFromParcel(Parcel source) {
			return new AddActionRequest(source);
		}

		@Override
		public AddActionRequest[] newArray(int size) {
			return new AddActionRequest[size];
		}
	};
}
