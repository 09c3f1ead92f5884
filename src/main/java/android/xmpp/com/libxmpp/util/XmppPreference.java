/*
 * Stores the signed-in user's id, password, session flag and profile through a shared-preference
 * helper. The profile is kept as one Gson JSON string under a single key. One lazily built
 * instance wraps the helper obtained for the first context passed in, and later getInstance calls
 * reuse it whatever context they pass.
 */
package android.xmpp.com.libxmpp.util;

import android.content.Context;
import android.text.TextUtils;
import android.xmpp.com.libxmpp.model.VCardUser;

import com.google.gson.Gson;

public class XmppPreference {
    private static XmppPreference instance;

    private SharedPreferenceUtils mPrefUtils;

    private Context ctx;

    public XmppPreference(Context context) {
        this.ctx = context;
        mPrefUtils = SharedPreferenceUtils.getInstance(context);
    }

    /**
     * Later calls ignore their context argument and return the instance built from the first one.
     */
    public static XmppPreference getInstance(Context context) {
        if (instance == null) {
            instance = new XmppPreference(context);
        }
        return instance;
    }

    public String getUserId() {
        return mPrefUtils.getStringValue("UserId", "");
    }

    public void setUserId(String userId) {
        mPrefUtils.setValue("UserId", userId);
    }

    public void setUserSession(boolean session) {
        mPrefUtils.setValue("UserSession", session);
    }

    public boolean isUserSession() {
        return mPrefUtils.getBoolanValue("UserSession", false);
    }

    public String getPassword() {
        return mPrefUtils.getStringValue("Password", "");
    }

    public void setPassword(String password) {
        mPrefUtils.setValue("Password", password);
    }

    /**
     * Returns null when nothing was stored, since the missing key reads back as an empty string;
     * otherwise the JSON written by setUserData is parsed back.
     */
    public VCardUser getUserData() {
        String json = mPrefUtils.getStringValue("Vcard", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, VCardUser.class);
        }
        return null;
    }

    public void setUserData(VCardUser userData) {
        Gson gson = new Gson();
        String json = gson.toJson(userData);
        mPrefUtils.setValue("Vcard", json);
    }

    /**
     * Blanks only the id and password; the session flag and stored profile keep their values.
     */
    public void clear() {
        setUserId("");
        setPassword("");
    }
}
