/*
 * Body for a channel list query: "data" carries a date, a category id and an archive flag as
 * strings. Data has only chained with-setters and no getters, so its values are read only by the
 * serializer.
 */
package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelListRequest {
	@SerializedName("data")
	@Expose
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public ChannelListRequest withData(Data data) {
		this.data = data;
		return this;
	}

	public class Data {
		@SerializedName("date")
		@Expose
		private String date;
		@SerializedName("category_id")
		@Expose
		private String mCategoryId;
		@SerializedName("is_archive")
		@Expose
		private String is_archive;

		public Data withDate(String date) {
			this.date = date;
			return this;
		}

		public Data withCategoryId(String categoryId) {
			mCategoryId = categoryId;
			return this;
		}
		
		public Data withArchive (String archive)
		{
			this.is_archive = archive;
			return this;
		}

	}
}
