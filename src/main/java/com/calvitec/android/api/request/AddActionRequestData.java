/*
 * Holds a comment id and an action string. Gson sends them as "comment_id" and "action", and a
 * Parcel stores them field by field. The private parcel constructor is reached only through
 * CREATOR. It reads the strings in the order writeToParcel writes them: commentId first, then
 * action. Setters and with-methods change the same instance, and the with-methods also return it
 * for chaining.
 */
package com.calvitec.android.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddActionRequestData implements Parcelable {
	@SerializedName("comment_id")
	@Expose
	private String commentId;
	@SerializedName("action")
	@Expose
	private String action;

	public AddActionRequestData() {
		super();
	}

	/**
	 * Parcel strings carry no names, so these reads must match the write order exactly. Swapping
	 * them would put the action into commentId and the comment id into action.
	 */
	private AddActionRequestData(Parcel in) {
		this.commentId = in.readString();
		this.action = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel.writeString accepts null, and the matching readString returns null. An unset
		// field therefore survives the round trip as null.
		dest.writeString(this.commentId);
		dest.writeString(this.action);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public AddActionRequestData withCommentId(String commentId) {
		this.commentId = commentId;
		return this;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public AddActionRequestData withAction(String action) {
		this.action = action;
		return this;
	}

	public static final Parcelable.Creator<AddActionRequestData> CREATOR = new Parcelable.Creator<AddActionRequestData>() {

		@Override
		public AddActionRequestData createFromParcel(Parcel source) {
			return new AddActionRequestData(source);
		}

		@Override
		public AddActionRequestData[] newArray(int size) {
			return new AddActionRequestData[size];
		}
	};
}
