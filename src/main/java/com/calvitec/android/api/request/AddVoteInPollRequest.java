package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddVoteInPollRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("poll_id")
        @Expose
        private String pollId;
        @SerializedName("vote")
        @Expose
        private String vote;

        public void setPollId(String pollId) {
            this.pollId = pollId;
        }

        public void setVote(String vote) {
            this.vote = vote;
        }
    }
}
