/*
 * Login body for an outside auth provider: "data" carries the auth id and provider, device type
 * and token, and full name, email and profile image. There is no getter for data, so only withData
 * sets it. Both classes override toString to return one string listing every field, and the outer
 * toString calls Data's toString.
 */
package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialLoginRequest {
	@SerializedName("data")
	@Expose
	private Data data;

	public SocialLoginRequest withData(Data data) {
		this.data = data;
		return this;
	}

	@Override
	public String toString() {
		// String concatenation calls data.toString(). If data was never set, this prints
		// "data=null" rather than throwing.
		return "SocialLoginRequest{" +
				"data=" + data +
				'}';
	}

	public class Data {
		@SerializedName("auth_id")
		@Expose
		private String authId;
		@SerializedName("auth_provider")
		@Expose
		private String authProvider;
		@SerializedName("device_type")
		@Expose
		private String deviceType;
		@SerializedName("full_name")
		@Expose
		private String fullName;
		@SerializedName("email")
		@Expose
		private String email;
		@SerializedName("profile_image")
		@Expose
		private String profileImage;
		@SerializedName("device_token")
		@Expose
		private String deviceToken;

		public Data withDeviceToken(String deviceToken) {
			this.deviceToken = deviceToken;
			return this;
		}

		public Data withAuthId(String authId) {
			this.authId = authId;
			return this;
		}

		public Data withAuthProvider(String authProvider) {
			this.authProvider = authProvider;
			return this;
		}

		public Data withDeviceType(String deviceType) {
			this.deviceType = deviceType;
			return this;
		}

		public Data withFullName(String fullName) {
			this.fullName = fullName;
			return this;
		}

		public Data withEmail(String email) {
			this.email = email;
			return this;
		}

		public Data withProfileImage(String profileImage) {
			this.profileImage = profileImage;
			return this;
		}

		@Override
		public String toString() {
			// Every value is wrapped in single quotes, and unset fields print as the text null.
			// For example, authId='null', authProvider='x' when only the provider is set.
			return "Data{" +
					"authId='" + authId + '\'' +
					", authProvider='" + authProvider + '\'' +
					", deviceType='" + deviceType + '\'' +
					", fullName='" + fullName + '\'' +
					", email='" + email + '\'' +
					", profileImage='" + profileImage + '\'' +
					", deviceToken='" + deviceToken + '\'' +
					'}';
		}
	}
}
