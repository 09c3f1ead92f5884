package com.calvitec.android.api.request.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddMembersInGroupRequest {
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
        @SerializedName("members")
        @Expose
        private ArrayList<String> members;

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setMembers(ArrayList<String> members) {
            this.members = members;
        }
    }
}
