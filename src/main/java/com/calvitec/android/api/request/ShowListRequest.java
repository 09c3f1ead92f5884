package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowListRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("channel_id")
        @Expose
        private String channelId;
        @SerializedName("time_zone")
        @Expose
        private String timeZone;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("date")
        @Expose
        private String date;

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
