package com.calvitec.android.api.response.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvitec.android.model.ItemType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelShow implements Parcelable, ItemType<ChannelShow> {
    public static final Parcelable.Creator<ChannelShow> CREATOR = new Parcelable.Creator<ChannelShow>() {
        @Override
        public ChannelShow createFromParcel(Parcel source) {
            return new ChannelShow(source);
        }

        @Override
        public ChannelShow[] newArray(int size) {
            return new ChannelShow[size];
        }
    };
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("time_difference")
    @Expose
    private int timeDifference;
    @SerializedName("is_favourite")
    @Expose
    private String isFavourite;
    @SerializedName("channel_name")
    @Expose
    private String channelName;
    @SerializedName("channel_number")
    @Expose
    private String channelNumber;

    public ChannelShow() {
    }

    protected ChannelShow(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.timeDifference = in.readInt();
        this.isFavourite = in.readString();
        this.channelName = in.readString();
        this.channelNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeInt(this.timeDifference);
        dest.writeString(this.isFavourite);
        dest.writeString(this.channelName);
        dest.writeString(this.channelNumber);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getTimeDifference() {
        return timeDifference;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    @Override
    public int getType() {
        return TYPE_ITEM;
    }

    @Override
    public ChannelShow getObject() {
        return this;
    }
}
