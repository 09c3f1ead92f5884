/*
 * Body for flagging a comment: "data" holds the comment id, a flag type and a free-text flag
 * comment, all strings named for JSON through @SerializedName. Data is a non-static inner class,
 * so it is created from an AddFlagRequest instance. It is filled by setters or chained with-calls
 * and then attached through withData, which returns the outer request.
 */
package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFlagRequest {
	@SerializedName("data")
	@Expose
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public AddFlagRequest withData(Data data) {
		this.data = data;
		return this;
	}

	public class Data {
		@SerializedName("comment_id")
		@Expose
		private String commentId;
		@SerializedName("flag_type")
		@Expose
		private String flagType;
		/**
		 * Left null unless set. With Gson's default settings, null fields are left out of the JSON
		 * rather than sent as null.
		 */
		@SerializedName("flag_comment")
		@Expose
		private String flagComment;

		public String getCommentId() {
			return commentId;
		}

		public void setCommentId(String commentId) {
			this.commentId = commentId;
		}

		public Data withCommentId(String commentId) {
			this.commentId = commentId;
			return this;
		}

		public String getFlagType() {
			return flagType;
		}

		public void setFlagType(String flagType) {
			this.flagType = flagType;
		}

		public Data withFlagType(String flagType) {
			this.flagType = flagType;
			return this;
		}

		public String getFlagComment() {
			return flagComment;
		}

		public void setFlagComment(String flagComment) {
			this.flagComment = flagComment;
		}

		public Data withFlagComment(String flagComment) {
			this.flagComment = flagComment;
			return this;
		}

	}
}
