package android.xmpp.com.libxmpp.util;

import org.jivesoftware.smack.ConnectionConfiguration;

public class XmppConstants {

    private static final String DOMAIN = "chat.example";

    private static final String CONFERENCE_DOMAIN = "conference." + DOMAIN;

    public static class CONFIGURATION {
        // c2s over STARTTLS only: the server's certificate must name chat.example (XmppConnection's host name verifier)
        public static final ConnectionConfiguration.SecurityMode SECURITY_MODE =
                ConnectionConfiguration.SecurityMode.required;
    }

    public static String getJabberId(String user) {
        return user + "@" + DOMAIN;
    }

    public static String getConferenceRoom(String groupId) {
        return groupId + "@" + CONFERENCE_DOMAIN;
    }

    /**
     * Conversation id of the messages that senderId sent to receiverId.
     */
    public static String getConversionId(String senderId, String receiverId) {
        return senderId + "_" + receiverId;
    }
}
