package com.calvitec.android.api.request.chat;

import com.calvitec.android.activity.chat.Member;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreateGroupRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("members")
        @Expose
        private ArrayList<Member> members;
        @SerializedName("group_title")
        @Expose
        private String groupTitle;
        @SerializedName("group_topic")
        @Expose
        private String groupTopic;
        @SerializedName("is_closed")
        @Expose
        private String isClosed;

        public void setMembers(ArrayList<Member> members) {
            this.members = members;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        public void setGroupTopic(String groupTopic) {
            this.groupTopic = groupTopic;
        }

        public void setIsClosed(String isClosed) {
            this.isClosed = isClosed;
        }
    }
}
