package com.calvitec.android.api.response;

import com.calvitec.android.api.response.userprofile.Genre;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenreResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("response")
    @Expose
    private List<Genre> response;

    public String getStatus() {
        return status;
    }

    public List<Genre> getResponse() {
        return response;
    }
}
