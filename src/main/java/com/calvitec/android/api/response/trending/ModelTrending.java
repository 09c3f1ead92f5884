package com.calvitec.android.api.response.trending;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelTrending {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("hashtag")
    @Expose
    private String hashtag;
    @SerializedName("count")
    @Expose
    private String count;

    public int getId() {
        return id;
    }

    public String getHashtag() {
        return hashtag;
    }

    public String getCount() {
        return count;
    }
}
