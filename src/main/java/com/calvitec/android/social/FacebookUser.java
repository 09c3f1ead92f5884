package com.calvitec.android.social;

import org.json.JSONObject;

/**
 * The Facebook profile that the Graph "me" request returned.
 */
public class FacebookUser {

    private String id;
    private String name;
    private String email;

    public FacebookUser(JSONObject user) {
        if (user != null) {
            id = user.optString("id");
            name = user.optString("name");
            email = user.optString("email");
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
