package android.xmpp.com.libxmpp.xmpp;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterEntry;

public class RosterEntryItem {

    private RosterEntry entry;

    private Presence presence;

    private String fullName;

    private String profileImage;

    public RosterEntryItem(RosterEntry entry, Presence presence) {
        this.entry = entry;
        this.presence = presence;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
