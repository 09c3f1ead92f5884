/*
 * Holds the app's shared constants: preference keys, intent extra and bundle keys, request codes,
 * API status codes, time zone labels and upload media types. It also offers a Base64 pair in which
 * decodeString reverses encodeString by encoding and decoding the UTF-8 bytes of a string. Nothing
 * here keeps state except the one mutable static list, which every caller reads and writes
 * directly.
 */
package com.calvitec.android.utils;

import android.util.Base64;

import com.calvitec.android.api.response.channel.ChannelResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.MediaType;

public class Constants {

    public static final String DATE_FORMAT_DOB = "dd-MM-yyyy";

    public static final int AUDIO_MAX_LENGTH = 10;
    public static final int VIDEO_MAX_LENGTH = 10;
    public static final int PASSWORD_MIN = 6;
    public static final int PASSWORD_MAX = 15;
    public static final int MAX_FAV_SHOW_LENGTH = 5;
    public static final int REQUEST_CODE_EDIT_IMAGE = 351;
    public static final int REQUEST_VIDEO_TRIMMER = 105;
    public static final String AUTH_PROVIDER_GOOGLE = "google";
    public static final String AUTH_PROVIDER_FACEBOOK = "facebook";
    public static final String ACTION_USER_LOGIN = "user_login_success";
    public static final String ACTION_PROFILE_PIC_UPDATE = "profilePicUpdated";

    public interface MENU {
        int HOME = 1, PROFILE = 2;
    }

    public interface USER_PREFERENCES {
        String USER_PREFERENCE = "user_preference";
        String IS_USER_SKIP_LOGIN = "is_user_skip_login";
        String IS_USER_LOGIN = "is_user_login";
        String USER_DATA = "user_data";
        String LOGIN_TPYE = "login_type";
        String CONTACT_LIST = "contact_list";

        String LONGITUDE = "longitude";
        String LATITUDE = "latitude";
        String IS_SOCIAL_LOGIN = "IS_SOCIAL_LOGIN";

        String CHANNEL_DATA = "channel_data";

        String CONSTANT_FCM_TOKEN = "fcm_token";
    }

    public static final String DATA = "DATA";
    public static final String USER = "USER";

    public static final String GROUP = "GROUP";

    public static final String CHAT_TAG = "CHAT_TAG";

    public static final String CHAT_DATA = "CHAT_DATA";

    public interface MEDIA_TYPE {
        int IMAGE_AND_VIDEO = 1;
        int IMAGE = 2;
        int VIDEO = 3;
        int AUDIO = 4;
    }

    /**
     * Integer indices 0 to 3 in the order EST, PST, CST, MST, kept apart from the TIMEZONE_*
     * string labels below, which also cover the daylight variants and UTC.
     */
    public interface TIMEZONE {
        int EST = 0, PST = 1, CST = 2, MST = 3;
    }

    /**
     * A mutable static shared by every user of the class; it is not final, so it can be replaced
     * as well as changed in place.
     */
    public static ArrayList<ChannelResponse> SEARCH_DATA_ARRAYLIST = new ArrayList<>();

    public interface ACTION_REQUEST_CODE {
        int ACTION_PICK_IMAGE = 1;
        int ACTION_AUDIO_RECORD = 2;
        int ACTION_CAPTURE_IMAGE = 3;
        int ACTION_CAPTURE_VIDEO = 4;
    }

    public static final int GOOGLE_LOGIN = 1;
    public static final int FACEBOOK_LOGIN = 2;

    public static final String HEADER_KEY = "token";
    /**
     * Status codes are strings, so they must be compared with equals; the int SUCCESS below has
     * the same digit as API_SUCCESS but cannot be compared with it directly.
     */
    public static final String API_SUCCESS = "1";
    public static final String API_DATA_NOT_FOUND = "0";
    public static final String API_TOKEN_EXP = "2";

    public static final String DEVICE_TYPE = "1";

    public static final String PROGRAM_ID = "program_id";
    public static final String POSTFIX = "_viewchat";

    public interface PERMISSIONS_REQUEST_CODE {
        int REQUEST_CODE_STORAGE_CAMERA = 2;
        int REQUEST_CODE_PICK_IMAGE_FROM_GALLERY = 3;
        int REQUEST_CODE_PICK_IMAGE_FROM_CAMERA = 4;
        int REQUEST_CODE_STORAGE = 5;
        int REQUEST_CODE_RECORD_AUDIO = 6;
        int REQUEST_CODE_CONTACT = 7;
    }

    public interface EXTRA {
        String DATA = "data";
    }

    public static final int SUCCESS = 1;

    public static final String EXTRA_VIDEO_PATH = "video_path";

    public static final String CROP_VIDEO_URI = "crop_video_uri";

    public static final String TIMEZONE_CDT = "CDT";

    public static final String TIMEZONE_MDT = "MDT";

    public static final String TIMEZONE_PDT = "PDT";

    public static final String TIMEZONE_EDT = "EDT";

    public static final String TIMEZONE_CST = "CST";

    public static final String TIMEZONE_EST = "EST";

    public static final String TIMEZONE_MST = "MST";

    public static final String TIMEZONE_PST = "PST";

    public static final String TIMEZONE_UTC = "UTC";

    public static final int VIDEO_DURATION = 10;

    public static final int HINT_SHOW = 2;
    public static final int HINT_HIDE = 1;

    public static final String FCM_DATA_CHAT_KEY = "chat";
    public static final String FCM_DATA_GROUP_KEY = "group";

    public static final String FCM_DATA_GROUP_CREATE_KEY = "group_created";
    public static final String TYPE_EXTRA = "TYPE_EXTRA";

    public static final int NOTIFICATION_CHAT = 102;
    public static final int NOTIFICATION_GROUP = 103;

    /**
     * MediaType.parse returns null only for malformed input, and both strings here are
     * well-formed, so these fields are never null.
     */
    public static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/mp4");
    public static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/png");

    public static final String actionViewProfile = "actionViewProfile";
    public static final String position = "position";
    /**
     * These codes, with REQUEST_CODE_EDIT_IMAGE, fill 345 to 351 with no repeats; any new code in
     * this group needs a number outside that range.
     */
    public static final int ACTION_USER_FOR_COMMENT = 346;
    public static final int ACTION_USER_FOR_FAVORITE = 345;
    public static final int ACTION_USER_FOR_LIKE_DISLIKE = 347;
    public static final int ACTION_USER_FOR_REPORT_FLAG = 348;
    public static final int ACTION_USER_NORMAL_LOGIN = 349;
    public static final int ACTION_USER_VIEW_PROFILE = 350;
    public static final String addActionRequestObject = "addActionRequestObject";
    public static final String commnetId = "commnetId";
    public static final String commentOwnerId = "userid";
    public static final String is_sub_child = "is_sub_child";
    public static final String mainCommentResponseObject = "mainCommentResponseObject";


    public static final String LIKE = "like";
    public static final String DISLIKE = "dislike";
    public static final String compoundButtonId = "compoundButtonId";
    public static final String isChecked = "isChecked";


    /**
     * Returns the Base64 form of the key's UTF-8 bytes, and with the DEFAULT flag the text ends
     * with a newline, so "abc" gives "YWJj" plus a line break.
     */
    public static String encodeString(String key) {
        // Starts as an empty array so there is always something to encode if getBytes fails.
        byte[] data = new byte[0];
        try {
            try {
                data = key.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } finally {
            // A return inside finally discards any exception from the try, including one thrown
            // for a null key, so the method always returns the encoding of whatever data holds.
            return Base64.encodeToString(data, Base64.DEFAULT);
        }
    }

    public static String decodeString(String data) {
        // Decoding runs outside the try blocks, so input that is not valid Base64 throws to the
        // caller instead of producing the fallback result.
        byte[] dataString = Base64.decode(data, Base64.DEFAULT);
        try {
            try {
                return new String(dataString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Throwable e) {
        }
        // Reached only when the inner catch finishes without returning; every path it handles
        // already returns, so this line satisfies the compiler.
        return "";
    }

}
