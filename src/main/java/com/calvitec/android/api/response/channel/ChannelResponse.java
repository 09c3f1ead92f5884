/*
 * One channel with its number, name, image, description, category and shows, filled by Gson from
 * snake_case keys and carried between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, ints and strings interleaved, so
 * adding a field means changing both at the same position. The getter's lazy creation and the
 * setter's null guard keep the shows list from being handed out as null.
 */
package com.calvitec.android.api.response.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelResponse
        implements Parcelable {

    public static final Parcelable.Creator<ChannelResponse> CREATOR = new Parcelable.Creator<ChannelResponse>() {
        @Override
        public ChannelResponse createFromParcel(Parcel source) {
            return new ChannelResponse(source);
        }

        @Override
        public ChannelResponse[] newArray(int size) {
            return new ChannelResponse[size];
        }
    };
    /**
     * Primitive ints stay 0 when the JSON key is absent, which cannot be told apart from a real 0.
     */
    @SerializedName("channel_number")
    @Expose
    private int channelNumber;
    @SerializedName("channel_name")
    @Expose
    private String channelName;
    @SerializedName("channel_image")
    @Expose
    private String channelImage;
    @SerializedName("channel_description")
    @Expose
    private String channelDescription;
    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    /**
     * Starts as an empty list because Gson calls the no-arg constructor, but an explicit JSON null
     * or an unparceled null list can still leave it null, which the getter repairs.
     */
    @SerializedName("shows")
    @Expose
    private List<ChannelShow> channelShows = new ArrayList<>();

    public ChannelResponse() {
    }

    protected ChannelResponse(Parcel in) {
        this.channelNumber = in.readInt();
        this.channelName = in.readString();
        this.channelImage = in.readString();
        this.channelDescription = in.readString();
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        // Null if a null list was written, since writeTypedList marks null lists and
        // createTypedArrayList returns null for them.
        this.channelShows = in.createTypedArrayList(ChannelShow.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelNumber);
        dest.writeString(this.channelName);
        dest.writeString(this.channelImage);
        dest.writeString(this.channelDescription);
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeTypedList(this.channelShows);
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Replaces a null list with a new empty one and stores it, so items callers add to the
     * returned list are kept and written by later writeToParcel calls.
     */
    public List<ChannelShow> getChannelShows() {
        if (channelShows == null)
            channelShows = new ArrayList<>();

        return channelShows;
    }

    /**
     * A null argument is ignored, which leaves the current list in place rather than clearing it.
     */
    public void setChannelShows(List<ChannelShow> channelShows) {
        if (channelShows != null)
            this.channelShows = channelShows;
    }
}
