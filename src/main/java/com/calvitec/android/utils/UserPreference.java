/*
 * Stores login state, location, the push token and cached server data as key-value preferences,
 * and converts objects and lists to JSON with Gson. Each getInstance call makes a new wrapper, but
 * every wrapper reads and writes the same SharedPreferenceUtils store, so a value written through
 * one wrapper is seen by the others.
 */
package com.calvitec.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.api.response.channel.ChannelResponse;
import com.calvitec.android.api.response.contacts.ContactData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserPreference {
    private SharedPreferenceUtils helperPreference;
    private Context mContext;
    private UserPreference(Context aAppContext) {
        this.mContext = aAppContext;
        helperPreference = SharedPreferenceUtils.getInstance(mContext);
    }

    public static UserPreference getInstance(Context aAppContext) {
        return new UserPreference(aAppContext);
    }

    public void save(String value) {
        helperPreference.setValue("user_preference", value);
    }

    public boolean isUserLogin() {
        return helperPreference.getBoolanValue("is_user_login", false);
    }

    public void setUserLogin(boolean isLoging) {
        helperPreference.setValue("is_user_login", isLoging);
    }

    /**
     * Coordinates are kept as strings. A missing value reads as "0", and setLatitude(12.5) stores
     * "12.5".
     */
    public String getLatitude() {
        return helperPreference.getStringValue("latitude", "0");
    }

    public void setLatitude(double latitude) {
        helperPreference.setValue("latitude", String.valueOf(latitude));
    }

    public String getLongitude() {
        return helperPreference.getStringValue("longitude", "0");
    }

    public void setLongitude(double longitude) {
        helperPreference.setValue("longitude", String.valueOf(longitude));
    }

    public String getDeviceToken() {
        return helperPreference.getStringValue("fcm_token", "");
    }

    public void setDeviceToken(String deviceToken) {
        helperPreference.setValue("fcm_token", deviceToken);
    }

    /**
     * Logs the user out while keeping the push token: the token is read first and written back
     * after the user data and the login flag are reset. clearUserDetails does the same without
     * touching the token.
     */
    public void clear() {
        String deviceToken = getDeviceToken();
        helperPreference.setValue("user_data", "");
        setUserLogin(false);
        setDeviceToken(deviceToken);
    }
    public void clearUserDetails(){
        helperPreference.setValue("user_data", "");
        setUserLogin(false);
    }

    public void setUserData(LoginResponse.Response mResponse) {
        String value = new Gson().toJson(mResponse, new TypeToken<LoginResponse.Response>() {
        }.getType());
        helperPreference.setValue("user_data", value);
    }

    public void setChannelData(List<ChannelResponse> mResponse) {
        String value = new Gson().toJson(mResponse, new TypeToken<List<ChannelResponse>>() {
        }.getType());
        helperPreference.setValue("channel_data", value);
    }
    /**
     * Returns an empty list when nothing is stored, or when the stored text parses to null (for
     * instance the literal JSON null), so callers never get null here.
     */
    public ArrayList<ContactData> getContactList() {
        ArrayList<ContactData> myList = new ArrayList<>();
        String contactList = helperPreference.getStringValue("contact_list", "");
        if (!TextUtils.isEmpty(contactList)) {
            Type USER_TYPE = new TypeToken<List<ContactData>>() {
            }.getType();
            myList = new Gson().fromJson(contactList, USER_TYPE);
            if (myList == null) myList = new ArrayList<>();
        }
        return myList;
    }

    /**
     * Replaces the whole stored list. A null list is written as JSON null, which getContactList
     * turns back into an empty list.
     */
    public void setContactList(ArrayList<ContactData> mResponse) {
        String value = new Gson().toJson(mResponse, new TypeToken<List<ContactData>>() {
        }.getType());
        helperPreference.setValue("contact_list", value);
    }
    /**
     * Empty storage gives an empty list; otherwise the result is whatever Gson parses from the
     * channel_data JSON.
     */
    public ArrayList<ChannelResponse> getChannelData() {
        ArrayList<ChannelResponse> myList = new ArrayList<>();
        String phoneContacts = helperPreference.getStringValue("channel_data", "");
        if (!TextUtils.isEmpty(phoneContacts)) {
            Type USER_TYPE = new TypeToken<List<ChannelResponse>>() {
            }.getType();
            myList = new Gson().fromJson(phoneContacts, USER_TYPE);
        }
        return myList;
    }

    /**
     * Returns null when no user data is stored, which is also the state that clear and
     * clearUserDetails leave behind.
     */
    public LoginResponse.Response getUserData() {
        String userData = helperPreference.getStringValue("user_data", "");
        if (!TextUtils.isEmpty(userData))
            return new Gson().fromJson(userData, LoginResponse.Response.class);
        else
            return null;
    }

    /**
     * The skip-login flag is kept separately from is_user_login, and clear does not reset it.
     */
    public void setIsUserSkipLogin(boolean isUserSkipLogin) {
        helperPreference.setValue("is_user_skip_login", isUserSkipLogin);
    }

    public boolean getIsUserSkipLogin() {
        return helperPreference.getBoolanValue("is_user_skip_login", false);
    }

    public void setIsSocialLogin(boolean isSocialLogin){
        helperPreference.setValue("IS_SOCIAL_LOGIN",isSocialLogin);
    }

    public boolean isSocialLogin(){
        return helperPreference.getBoolanValue("IS_SOCIAL_LOGIN", false);
    }

    /**
     * An unset login type reads as 0.
     */
    public void setLoginType(int login_type){
        helperPreference.setValue("login_type",login_type);
    }

    public int getLoginType(){
        return helperPreference.getIntValue("login_type",0);
    }
}
