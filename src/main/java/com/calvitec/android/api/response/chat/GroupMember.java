package com.calvitec.android.api.response.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupMember implements Parcelable {
    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("is_admin")
    @Expose
    private String isAdmin;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;

    public GroupMember() {
    }

    protected GroupMember(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isAdmin = in.readString();
        this.phone = in.readString();
        this.profilePicture = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.isAdmin);
        dest.writeString(this.phone);
        dest.writeString(this.profilePicture);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
