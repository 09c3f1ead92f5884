/*
 * Builds the body for posting a comment: an outer object whose "data" key holds a show id, the
 * comment text, a reply flag, a parent id and a share flag, all as strings. Data is a non-static
 * inner class, so it can only be created from an existing AddCommentRequest, as in request.new
 * Data(). Its with-methods fill the fields in a chain before the result is handed to withData.
 */
package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCommentRequest {
	@SerializedName("data")
	@Expose
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public AddCommentRequest withData(Data data) {
		this.data = data;
		return this;
	}

	public class Data {
		@SerializedName("show_id")
		@Expose
		private String showId;
		@SerializedName("comment")
		@Expose
		private String comment;
		@SerializedName("is_reply")
		@Expose
		private String isReply;
		@SerializedName("parent_id")
		@Expose
		private String parentId;

		/**
		 * shareOnFb has a getter but no plain setter. It can be set only through
		 * withShareOnfbFlag.
		 */
		@SerializedName("share_on_fb")
		@Expose
		private String shareOnFb;

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public Data withComment(String comment) {
			this.comment = comment;
			return this;
		}

		public String getShowId() {
			return showId;
		}
		public String getShareOnFb() {
			return shareOnFb;
		}

		public void setShowId(String showId) {
			this.showId = showId;
		}

		public Data withShowId(String showId) {
			this.showId = showId;
			return this;
		}

		public String getIsReply() {
			return isReply;
		}

		public void setIsReply(String isReply) {
			this.isReply = isReply;
		}

		public Data withIsReply(String isReply) {
			this.isReply = isReply;
			return this;
		}

		public String getParentId() {
			return parentId;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

		public Data withParentId(String parentId) {
			this.parentId = parentId;
			return this;
		}
		
		/**
		 * Stores the given string in "share_on_fb" exactly as passed, with no check of its value.
		 */
		public Data withShareOnfbFlag (String flag)
		{
			this.shareOnFb = flag;
			return this;
		}

	}
}
