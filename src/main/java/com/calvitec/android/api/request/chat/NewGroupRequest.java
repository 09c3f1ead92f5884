package com.calvitec.android.api.request.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewGroupRequest implements Parcelable {
    public static final Parcelable.Creator<NewGroupRequest> CREATOR = new Parcelable.Creator<NewGroupRequest>() {
        @Override
        public NewGroupRequest createFromParcel(Parcel source) {
            return new NewGroupRequest(source);
        }

        @Override
        public NewGroupRequest[] newArray(int size) {
            return new NewGroupRequest[size];
        }
    };
    @SerializedName("data")
    @Expose
    private Data data;

    public NewGroupRequest() {
    }

    protected NewGroupRequest(Parcel in) {
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Parcelable {
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
        @SerializedName("members")
        @Expose
        private ArrayList<String> members;
        @SerializedName("group_title")
        @Expose
        private String groupTitle;
        @SerializedName("group_topic")
        @Expose
        private String groupTopic;
        @SerializedName("is_closed")
        @Expose
        private String isClosed;
        @SerializedName("group_image")
        @Expose
        private String groupImage;

        public Data() {
        }

        protected Data(Parcel in) {
            this.members = in.createStringArrayList();
            this.groupTitle = in.readString();
            this.groupTopic = in.readString();
            this.isClosed = in.readString();
            this.groupImage = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.members);
            dest.writeString(this.groupTitle);
            dest.writeString(this.groupTopic);
            dest.writeString(this.isClosed);
            dest.writeString(this.groupImage);
        }

        public void setMembers(ArrayList<String> members) {
            this.members = members;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        public String getGroupTopic() {
            return groupTopic;
        }

        public void setGroupTopic(String groupTopic) {
            this.groupTopic = groupTopic;
        }

        public String getIsClosed() {
            return isClosed;
        }

        public void setIsClosed(String isClosed) {
            this.isClosed = isClosed;
        }

        public String getGroupImage() {
            return groupImage;
        }

        public void setGroupImage(String groupImage) {
            this.groupImage = groupImage;
        }
    }
}
