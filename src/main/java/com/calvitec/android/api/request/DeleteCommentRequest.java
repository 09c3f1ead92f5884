package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteCommentRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public DeleteCommentRequest withData(Data data) {
        this.data = data;
        return this;
    }

    public class Data {
        @SerializedName("comment_id")
        @Expose
        private String commentId;

        public Data withCommentId(String commentId) {
            this.commentId = commentId;
            return this;
        }
    }
}
