package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeDisLikeRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public LikeDisLikeRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("show_id")
        @Expose
        private String showId;

        public Data withShowId(String showId) {
            this.showId = showId;
            return this;
        }
    }
}
