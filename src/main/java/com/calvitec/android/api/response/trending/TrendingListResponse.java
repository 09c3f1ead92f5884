package com.calvitec.android.api.response.trending;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingListResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("current_trends")
        @Expose
        private List<ModelTrending> currentTrends;

        public List<ModelTrending> getCurrentTrends() {
            return currentTrends;
        }
    }
}
