/*
 * Summary of one chat group, mapped by Gson from keys such as group_chat_master_id and group_name,
 * plus a local selection flag, and Parcelable so it can pass between Android components. Fields
 * are written and read in one fixed order, ending with the flag as a single byte, so both methods
 * must change together. Only the protected Parcel constructor is declared, so Gson has to allocate
 * instances without running any constructor.
 */
package com.calvitec.android.api.response.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupDetails implements Parcelable {
    public static final Parcelable.Creator<GroupDetails> CREATOR = new Parcelable.Creator<GroupDetails>() {
        @Override
        public GroupDetails createFromParcel(Parcel source) {
            return new GroupDetails(source);
        }

        @Override
        public GroupDetails[] newArray(int size) {
            return new GroupDetails[size];
        }
    };
    /**
     * The int id stays 0 if the key is missing from the JSON.
     */
    @SerializedName("group_chat_master_id")
    @Expose
    private int groupChatMasterId;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    @SerializedName("group_photo")
    @Expose
    private String groupPhoto;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("user_group_status")
    @Expose
    private String userGroupStatus;


    /**
     * Unannotated selection flag that survives parceling as the trailing byte, 1 for true and 0
     * for false.
     */
    private boolean isSelected = false;

    protected GroupDetails(Parcel in) {
        this.groupChatMasterId = in.readInt();
        this.groupName = in.readString();
        this.groupPhoto = in.readString();
        this.createdAt = in.readString();
        this.userGroupStatus = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        this.isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.groupChatMasterId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupPhoto);
        dest.writeString(this.createdAt);
        dest.writeString(this.userGroupStatus);
        // Written last so the reader's final readByte lines up with it.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public int getGroupChatMasterId() {
        return groupChatMasterId;
    }

    public void setGroupChatMasterId(int groupChatMasterId) {
        this.groupChatMasterId = groupChatMasterId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPhoto() {
        return groupPhoto;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUserGroupStatus() {
        return userGroupStatus;
    }

    public void setUserGroupStatus(String userGroupStatus) {
        this.userGroupStatus = userGroupStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
