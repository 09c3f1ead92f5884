/*
 * Body that sets a group's mute status: "data" holds a group id string and an int mute flag. Data
 * is a non-static inner class with plain getters and setters, and toString on both classes prints
 * their fields, with the outer one using Data's output.
 */
package com.calvitec.android.api.request.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupMuteStatusRequest {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GroupMuteStatusRequest{" +
                "data=" + data +
                '}';
    }

    public class Data {
        @SerializedName("group_id")
        @Expose
        private String group_id;
        /**
         * is_mute is a primitive int, so it defaults to 0 and is always written to the JSON. An
         * unset string, by contrast, is left out by Gson's default settings.
         */
        @SerializedName("is_mute")
        @Expose
        private int is_mute;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public int getIs_mute() {
            return is_mute;
        }

        public void setIs_mute(int is_mute) {
            this.is_mute = is_mute;
        }

        @Override
        public String toString() {
            // The int is printed inside quotes like the strings, for example is_mute='1', even
            // though it is sent as a number in JSON.
            return "Data{" +
                    "group_id='" + group_id + '\'' +
                    ", is_mute='" + is_mute + '\'' +
                    '}';
        }
    }

}
