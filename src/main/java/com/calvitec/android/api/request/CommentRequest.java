package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public CommentRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("show_id")
        @Expose
        private String showId;
        @SerializedName("sort")
        @Expose
        private String sort;

        public Data withShowId(String showId) {
            this.showId = showId;
            return this;
        }

        public Data withSort(String sort) {
            this.sort = sort;
            return this;
        }
    }
}
