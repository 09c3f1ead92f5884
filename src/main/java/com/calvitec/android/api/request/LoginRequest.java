package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public LoginRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("password")
        @Expose
        private String password;
        @SerializedName("device_type")
        @Expose
        private String deviceType;
        @SerializedName("device_token")
        @Expose
        private String deviceToken;

        public Data withEmail(String email) {
            this.email = email;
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

        public Data withDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }
    }
}
