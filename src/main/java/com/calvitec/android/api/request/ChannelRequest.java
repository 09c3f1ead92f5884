package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public ChannelRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("timezone")
        @Expose
        private String timezone;

        public Data withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Data withDate(String date) {
            this.date = date;
            return this;
        }

        public Data withTimezone(String timezone) {
            this.timezone = timezone;
            return this;
        }
    }
}
