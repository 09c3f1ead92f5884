package com.calvitec.android.api.response.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupFullDetailsResponse implements Parcelable {
    public static final Parcelable.Creator<GroupFullDetailsResponse> CREATOR = new Parcelable.Creator<GroupFullDetailsResponse>() {
        @Override
        public GroupFullDetailsResponse createFromParcel(Parcel source) {
            return new GroupFullDetailsResponse(source);
        }

        @Override
        public GroupFullDetailsResponse[] newArray(int size) {
            return new GroupFullDetailsResponse[size];
        }
    };
    @SerializedName("data")
    @Expose
    private GroupFullDetails data;

    public GroupFullDetailsResponse() {
    }

    protected GroupFullDetailsResponse(Parcel in) {
        this.data = in.readParcelable(GroupFullDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public GroupFullDetails getData() {
        return data;
    }
}
