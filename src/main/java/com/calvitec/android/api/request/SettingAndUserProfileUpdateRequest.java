package com.calvitec.android.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingAndUserProfileUpdateRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("timezone")
        @Expose
        private Integer timezone;
        @SerializedName("notify")
        @Expose
        private String notify;
        @SerializedName("favourite")
        @Expose
        private String favourite;
        @SerializedName("genre")
        @Expose
        private String genre;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("full_name")
        @Expose
        private String fullName;

        public void setTimezone(Integer timezone) {
            this.timezone = timezone;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        public void setFavourite(String favourite) {
            this.favourite = favourite;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }
    }
}
