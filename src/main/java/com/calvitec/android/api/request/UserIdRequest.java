package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserIdRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public UserIdRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("user_id")
        @Expose
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Data withUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
