package com.calvitec.android.api.response.comments;

import com.calvitec.android.api.response.CommentListResponseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentListResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private CommentListResponseData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CommentListResponseData getData() {
        return data;
    }
}
