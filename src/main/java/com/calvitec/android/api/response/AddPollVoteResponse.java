package com.calvitec.android.api.response;

import com.calvitec.android.api.response.userprofile.Poll;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddPollVoteResponse {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("data")
    @Expose
    private List<Poll> data;

    public int getStatus() {
        return status;
    }

    public List<Poll> getData() {
        return data;
    }
}
