/*
 * Sign-up body whose "data" holds the device token and device type, full name, username, email,
 * phone, gender, dob, timezone, password, genre and favourite, all as strings. Data is a
 * non-static inner class created through a SignUpRequest instance. It exposes only with-methods,
 * each of which sets one field and returns the same Data, so a whole form can be filled in one
 * chain and passed to withData.
 */
package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpRequest {
	@SerializedName("data")
	@Expose
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public SignUpRequest withData(Data data) {
		this.data = data;
		return this;
	}

	public class Data {
		@SerializedName("device_token")
		@Expose
		private String deviceToken;
		@SerializedName("full_name")
		@Expose
		private String fullName;
		@SerializedName("username")
		@Expose
		private String username;
		@SerializedName("email")
		@Expose
		private String email;
		@SerializedName("phone")
		@Expose
		private String phone;
		@SerializedName("gender")
		@Expose
		private String gender;
		@SerializedName("dob")
		@Expose
		private String dob;
		@SerializedName("timezone")
		@Expose
		private String timezone;
		@SerializedName("password")
		@Expose
		private String password;
		@SerializedName("device_type")
		@Expose
		private String deviceType;
		/**
		 * genre and favourite are each a single string, sent as is under "genre" and "favourite".
		 * This class does no formatting or joining of its own.
		 */
		@SerializedName("genre")
		@Expose
		private String mGenre;
		@SerializedName("favourite")
		@Expose
		private String mFavourite;

		/**
		 * Calling a with-method twice overwrites the earlier value, so the last call wins.
		 */
		public Data withDeviceToken(String deviceToken) {
			this.deviceToken = deviceToken;
			return this;
		}

		public Data withFullName(String fullName) {
			this.fullName = fullName;
			return this;
		}

		public Data withUsername(String username) {
			this.username = username;
			return this;
		}

		public Data withEmail(String email) {
			this.email = email;
			return this;
		}

		public Data withGender(String gender) {
			this.gender = gender;
			return this;
		}

		public Data withDob(String dob) {
			this.dob = dob;
			return this;
		}

		public Data withTimezone(String timezone) {
			this.timezone = timezone;
			return this;
		}

		public Data withPassword(String password) {
			this.password = password;
			return this;
		}

		public Data withDeviceType(String deviceType) {
			this.deviceType = deviceType;
			return this;
		}

		public Data withPhone(String phone) {
			this.phone = phone;
			return this;
		}

		public Data withGenre(String genre) {

			mGenre = genre;
			return this;
		}

		public Data withFavourite(String favourite) {

			mFavourite = favourite;
			return this;
		}

	}
}
