package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiveRatingRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public GiveRatingRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("show_id")
        @Expose
        private String showId;
        @SerializedName("rating")
        @Expose
        private String rating;

        public Data withShowId(String showId) {
            this.showId = showId;
            return this;
        }

        public Data withRating(String rating) {
            this.rating = rating;
            return this;
        }
    }
}
