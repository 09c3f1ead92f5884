package android.xmpp.com.libxmpp.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "User")
public class ModelUser implements Serializable {

    @PrimaryKey
    private int userId;
    private String jabberId;
    private String name;
    private String status;
    private String lastMessage;
    private int lastMessageUserId;
    private long lastTime;
    private int read;
    private int count;
    private String profileImage;
    private boolean isBlock;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getJabberId() {
        return jabberId;
    }

    /**
     * Also takes the user id from the jabber id "<userId>_chatapp@domain".
     */
    public void setJabberId(String jabberId) {
        this.jabberId = jabberId;
        if (jabberId != null) {
            String local = jabberId.split("@")[0].split("_")[0];
            if (local.matches("\\d+")) {
                userId = Integer.parseInt(local);
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getLastMessageUserId() {
        return lastMessageUserId;
    }

    public void setLastMessageUserId(int lastMessageUserId) {
        this.lastMessageUserId = lastMessageUserId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }
}
