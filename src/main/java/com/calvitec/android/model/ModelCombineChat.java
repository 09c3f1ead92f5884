package com.calvitec.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the combined chat list: a group (isGroup, groupId) or a one-to-one chat (userId,
 * jabberId, status, block). Handed to the group chat screen as a parcelable.
 */
public class ModelCombineChat implements Parcelable {

    private int groupId;
    private String name;
    private String lastMessage;
    private int lastMessageUserId;
    private String lastMessageUserName;
    private long lastTime;
    private long lastSyncTime;
    private int read;
    private int count;
    private String profileImage;
    private int userId;
    private String jabberId;
    private String status;
    private boolean isBlock;
    private boolean isGroup;

    public ModelCombineChat(int groupId, String name, String lastMessage, int lastMessageUserId,
                            String lastMessageUserName, long lastTime, long lastSyncTime, int read,
                            int count, String profileImage, int userId, String jabberId,
                            String status, boolean isBlock, boolean isGroup) {
        this.groupId = groupId;
        this.name = name;
        this.lastMessage = lastMessage;
        this.lastMessageUserId = lastMessageUserId;
        this.lastMessageUserName = lastMessageUserName;
        this.lastTime = lastTime;
        this.lastSyncTime = lastSyncTime;
        this.read = read;
        this.count = count;
        this.profileImage = profileImage;
        this.userId = userId;
        this.jabberId = jabberId;
        this.status = status;
        this.isBlock = isBlock;
        this.isGroup = isGroup;
    }

    protected ModelCombineChat(Parcel in) {
        groupId = in.readInt();
        name = in.readString();
        lastMessage = in.readString();
        lastMessageUserId = in.readInt();
        lastMessageUserName = in.readString();
        lastTime = in.readLong();
        lastSyncTime = in.readLong();
        read = in.readInt();
        count = in.readInt();
        profileImage = in.readString();
        userId = in.readInt();
        jabberId = in.readString();
        status = in.readString();
        isBlock = in.readByte() != 0;
        isGroup = in.readByte() != 0;
    }

    public static final Creator<ModelCombineChat> CREATOR = new Creator<ModelCombineChat>() {
        @Override
        public ModelCombineChat createFromParcel(Parcel in) {
            return new ModelCombineChat(in);
        }

        @Override
        public ModelCombineChat[] newArray(int size) {
            return new ModelCombineChat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(name);
        dest.writeString(lastMessage);
        dest.writeInt(lastMessageUserId);
        dest.writeString(lastMessageUserName);
        dest.writeLong(lastTime);
        dest.writeLong(lastSyncTime);
        dest.writeInt(read);
        dest.writeInt(count);
        dest.writeString(profileImage);
        dest.writeInt(userId);
        dest.writeString(jabberId);
        dest.writeString(status);
        dest.writeByte((byte) (isBlock ? 1 : 0));
        dest.writeByte((byte) (isGroup ? 1 : 0));
    }

    //region
    public int getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageUserName() {
        return lastMessageUserName;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getRead() {
        return read;
    }

    public int getCount() {
        return count;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public int getUserId() {
        return userId;
    }

    public String getJabberId() {
        return jabberId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public boolean isGroup() {
        return isGroup;
    }
    //endregion
}
