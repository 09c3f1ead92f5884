package com.calvitec.android.api.response.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response implements Parcelable {
    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel source) {
            return new Response(source);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
    @SerializedName("identity")
    @Expose
    private int identity;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("member_since")
    @Expose
    private String memberSince;
    @SerializedName("total_comments")
    @Expose
    private String totalComments;
    @SerializedName("total_views")
    @Expose
    private String totalViews;
    @SerializedName("total_points")
    @Expose
    private String totalPoints;
    @SerializedName("favourites")
    @Expose
    private List<String> favourites;
    @SerializedName("genre")
    @Expose
    private List<Genre> genre;
    @SerializedName("is_following")
    @Expose
    private String isFollowing;
    @SerializedName("is_blocked")
    @Expose
    private String isBlocked;

    public Response() {
    }

    protected Response(Parcel in) {
        this.identity = in.readInt();
        this.name = in.readString();
        this.username = in.readString();
        this.email = in.readString();
        this.dob = in.readString();
        this.gender = in.readString();
        this.phone = in.readString();
        this.image = in.readString();
        this.memberSince = in.readString();
        this.totalComments = in.readString();
        this.totalViews = in.readString();
        this.totalPoints = in.readString();
        this.favourites = in.createStringArrayList();
        this.genre = in.createTypedArrayList(Genre.CREATOR);
        this.isFollowing = in.readString();
        this.isBlocked = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.identity);
        dest.writeString(this.name);
        dest.writeString(this.username);
        dest.writeString(this.email);
        dest.writeString(this.dob);
        dest.writeString(this.gender);
        dest.writeString(this.phone);
        dest.writeString(this.image);
        dest.writeString(this.memberSince);
        dest.writeString(this.totalComments);
        dest.writeString(this.totalViews);
        dest.writeString(this.totalPoints);
        dest.writeStringList(this.favourites);
        dest.writeTypedList(this.genre);
        dest.writeString(this.isFollowing);
        dest.writeString(this.isBlocked);
    }

    public int getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public String getTotalComments() {
        return totalComments;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public List<String> getFavourites() {
        return favourites;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getIsBlocked() {
        return isBlocked;
    }
}
