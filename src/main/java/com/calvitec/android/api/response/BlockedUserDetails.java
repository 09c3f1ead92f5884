package com.calvitec.android.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockedUserDetails {
    @SerializedName("identity")
    @Expose
    private int identity;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public int getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
