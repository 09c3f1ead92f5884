package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public ChangePasswordRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("current_password")
        @Expose
        private String currentPassword;
        @SerializedName("new_password")
        @Expose
        private String newPassword;

        public Data withCurrentPassword(String currentPassword) {
            this.currentPassword = currentPassword;
            return this;
        }

        public Data withNewPassword(String newPassword) {
            this.newPassword = newPassword;
            return this;
        }
    }
}
