package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public ForgotPasswordRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("email")
        @Expose
        private String email;

        public Data withEmail(String email) {
            this.email = email;
            return this;
        }
    }
}
