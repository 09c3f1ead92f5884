package com.calvitec.android.api.response.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenameGroupResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("group_name")
        @Expose
        private String groupName;

        public String getGroupName() {
            return groupName;
        }
    }
}
