package com.calvitec.android.model;

/**
 * A buddy offered for a group: picked when its toggle is on.
 */
public class ModelNewGroupMember {
    private String name;
    private String userName;
    private String id;
    private String profilePic;
    private boolean availableInGroup;

    public ModelNewGroupMember(String name, String userName, String id, String profilePic, boolean availableInGroup) {
        this.name = name;
        this.userName = userName;
        this.id = id;
        this.profilePic = profilePic;
        this.availableInGroup = availableInGroup;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getId() {
        return id;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public boolean isAvailableInGroup() {
        return availableInGroup;
    }

    public void setAvailableInGroup(boolean availableInGroup) {
        this.availableInGroup = availableInGroup;
    }
}
