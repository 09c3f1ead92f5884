package com.calvitec.android.activity.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A person picked for a group: an app user (identity set) or a phone contact to be invited.
 */
public class Member {
    @SerializedName("identity")
    @Expose
    private String identity;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("is_app_user")
    @Expose
    private int isAppUser;

    public Member(String identity, String name, String phone, int isAppUser) {
        this.identity = identity;
        this.name = name;
        this.phone = phone;
        this.isAppUser = isAppUser;
    }

    public String getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
