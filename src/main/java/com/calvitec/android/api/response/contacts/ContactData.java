package com.calvitec.android.api.response.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvitec.android.model.ItemType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class ContactData implements Parcelable, ItemType<ContactData> {
    /**
     * Orders contacts by name, ignoring case; a missing name sorts as an empty one.
     */
    public static final Comparator<ContactData> BY_NAME = (c1, c2) ->
            (c1.getName() == null ? "" : c1.getName()).compareToIgnoreCase(c2.getName() == null ? "" : c2.getName());
    public static final Parcelable.Creator<ContactData> CREATOR = new Parcelable.Creator<ContactData>() {
        @Override
        public ContactData createFromParcel(Parcel source) {
            return new ContactData(source);
        }

        @Override
        public ContactData[] newArray(int size) {
            return new ContactData[size];
        }
    };
    @SerializedName("identity")
    @Expose
    private String identity;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("viewchat_user")
    @Expose
    private int viewchatUser;
    @SerializedName("is_friend")
    @Expose
    private int isFriend;
    private String shortName;
    private boolean selected;

    public ContactData() {
    }

    protected ContactData(Parcel in) {
        this.identity = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.image = in.readString();
        this.viewchatUser = in.readInt();
        this.isFriend = in.readInt();
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identity);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.image);
        dest.writeInt(this.viewchatUser);
        dest.writeInt(this.isFriend);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getViewchatUser() {
        return viewchatUser;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getType() {
        return TYPE_ITEM;
    }

    @Override
    public ContactData getObject() {
        return this;
    }
}
