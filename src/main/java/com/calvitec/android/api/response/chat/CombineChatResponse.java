package com.calvitec.android.api.response.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CombineChatResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private ArrayList<CombineChatData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<CombineChatData> getData() {
        return data;
    }

    public static class CombineChatData implements Serializable {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("is_group")
        @Expose
        private boolean isGroup;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("members")
        @Expose
        private List<Member> members;
        private boolean selected;

        public Integer getId() {
            return id;
        }

        public boolean getIsGroup() {
            return isGroup;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getPhone() {
            return phone;
        }

        public List<Member> getMembers() {
            return members;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class Member implements Serializable {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
