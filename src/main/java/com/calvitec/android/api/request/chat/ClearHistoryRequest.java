package com.calvitec.android.api.request.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClearHistoryRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("group_id")
        @Expose
        private String groupId;
        @SerializedName("cleared_at")
        @Expose
        private String clearedAt;

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setClearedAt(String clearedAt) {
            this.clearedAt = clearedAt;
        }
    }
}
