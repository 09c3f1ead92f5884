package com.calvitec.android.api.request;

import com.calvitec.android.api.response.contacts.ContactData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteUserRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("invited_users")
        @Expose
        private ArrayList<ContactData> invitedUsers;

        public void setInvitedUsers(ArrayList<ContactData> invitedUsers) {
            this.invitedUsers = invitedUsers;
        }
    }
}
