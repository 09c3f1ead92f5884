package com.calvitec.android.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("response")
    @Expose
    private LoginResponse.Response response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginResponse.Response getResponse() {
        return response;
    }
}
