/*
 * Gson maps the "date" and "shows" JSON keys onto these two fields, and plain accessors hand them
 * back unchanged.
 */
package com.calvitec.android.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvitec.android.api.response.channel.ChannelShow;

import java.util.ArrayList;

public class ChannelData {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("shows")
    @Expose
    private ArrayList<ChannelShow> shows = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<ChannelShow> getShows() {
        return shows;
    }

    public void setShows(ArrayList<ChannelShow> shows) {
        this.shows = shows;
    }
}
