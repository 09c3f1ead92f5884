/*
 * Envelope for a channel list reply: Gson fills status, message and the "response" array of
 * ChannelResponse objects, and Parcelable support lets the whole tree pass between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (status, message, list) because a Parcel is read back by position, not by name.
 */
package com.calvitec.android.api.response.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListResponse implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ChannelListResponse> CREATOR = new Parcelable.Creator<ChannelListResponse>() {
        @Override
        public ChannelListResponse createFromParcel(Parcel source) {
            return new ChannelListResponse(source);
        }

        @Override
        public ChannelListResponse[] newArray(int size) {
            return new ChannelListResponse[size];
        }
    };
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("response")
    @Expose
    private List<ChannelResponse> channelResponse = null;

    /**
     * Gson invokes this no-arg constructor, so field initializers run before any JSON values are
     * set.
     */
    public ChannelListResponse() {
    }

    protected ChannelListResponse(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        // createTypedArrayList returns null when a null list was written, so channelResponse may
        // be null after unparceling.
        this.channelResponse = in.createTypedArrayList(ChannelResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeTypedList(this.channelResponse);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ChannelResponse> getChannelResponse() {
        return channelResponse;
    }

    public void setChannelResponse(List<ChannelResponse> channelResponse) {
        this.channelResponse = channelResponse;
    }


}
