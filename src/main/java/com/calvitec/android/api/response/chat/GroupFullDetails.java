/*
 * Full details of a chat group, filled by Gson from the group's id, name, image, creation time,
 * mute and closed values, topic and member list, and Parcelable so it can pass between Android
 * components. writeToParcel and the Parcel constructor walk the same eight fields in the same
 * order, so any new field must be added at matching positions in both. toString gives a readable
 * dump that includes every member through the list's own toString.
 */
package com.calvitec.android.api.response.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupFullDetails implements Parcelable {
    public static final Parcelable.Creator<GroupFullDetails> CREATOR = new Parcelable.Creator<GroupFullDetails>() {
        @Override
        public GroupFullDetails createFromParcel(Parcel source) {
            return new GroupFullDetails(source);
        }

        @Override
        public GroupFullDetails[] newArray(int size) {
            return new GroupFullDetails[size];
        }
    };
    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    @SerializedName("group_image")
    @Expose
    private String groupImage;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Mute state arrives as an int and closed state as a String, and the accessors return both
     * unconverted, so callers decide how to read each value.
     */
    @SerializedName("is_mute")
    @Expose
    private int isMute;
    @SerializedName("is_closed")
    @Expose
    private String isClosed;
    @SerializedName("group_topic")
    @Expose
    private String groupTopic;
    /**
     * Null, not empty, until it is set or filled from JSON, and it is null again after unparceling
     * if a null list was written.
     */
    @SerializedName("members")
    @Expose
    private List<GroupMember> members = null;

    /**
     * Gson uses this no-arg constructor, so members starts null unless the "members" key is
     * present.
     */
    public GroupFullDetails() {
    }

    protected GroupFullDetails(Parcel in) {
        this.groupId = in.readInt();
        this.groupName = in.readString();
        this.groupImage = in.readString();
        this.createdAt = in.readString();
        this.isMute = in.readInt();
        this.isClosed = in.readString();
        this.groupTopic = in.readString();
        // Uses GroupMember.CREATOR to rebuild each element that writeTypedList wrote in
        // writeToParcel.
        this.members = in.createTypedArrayList(GroupMember.CREATOR);
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public String getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(String isClosed) {
        this.isClosed = isClosed;
    }

    public String getGroupTopic() {
        return groupTopic;
    }

    public void setGroupTopic(String groupTopic) {
        this.groupTopic = groupTopic;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the stored list itself, so callers' edits change this object, and callers may get
     * null.
     */
    public List<GroupMember> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMember> members) {
        this.members = members;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupImage);
        dest.writeString(this.createdAt);
        dest.writeInt(this.isMute);
        dest.writeString(this.isClosed);
        dest.writeString(this.groupTopic);
        dest.writeTypedList(this.members);
    }

    /**
     * String fields are wrapped in single quotes and int fields are not, so a null string prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "GroupFullDetails{" +
                "groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", groupImage='" + groupImage + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", isMute=" + isMute +
                ", isClosed='" + isClosed + '\'' +
                ", groupTopic='" + groupTopic + '\'' +
                ", members=" + members +
                '}';
    }
}
