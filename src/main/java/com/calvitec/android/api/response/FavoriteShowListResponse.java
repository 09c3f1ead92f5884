package com.calvitec.android.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteShowListResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("show_id")
        @Expose
        private int showId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("channel_name")
        @Expose
        private String channelName;
        @SerializedName("channel_number")
        @Expose
        private int channelNumber;
        @SerializedName("channel_image")
        @Expose
        private String channelImage;
        @SerializedName("category_name")
        @Expose
        private String categoryName;

        public int getShowId() {
            return showId;
        }

        public String getTitle() {
            return title;
        }

        public String getChannelName() {
            return channelName;
        }

        public int getChannelNumber() {
            return channelNumber;
        }

        public String getChannelImage() {
            return channelImage;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
