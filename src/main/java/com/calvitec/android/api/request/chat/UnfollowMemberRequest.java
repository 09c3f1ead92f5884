package com.calvitec.android.api.request.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnfollowMemberRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public UnfollowMemberRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("user_id")
        @Expose
        private String userId;

        public Data withUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
