package com.calvitec.android.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileUploadResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("chat_image")
        @Expose
        private String chatImage;
        @SerializedName("chat_image_thumb")
        @Expose
        private String chatImageThumb;

        public String getChatImage() {
            return chatImage;
        }

        public String getChatImageThumb() {
            return chatImageThumb;
        }
    }
}
