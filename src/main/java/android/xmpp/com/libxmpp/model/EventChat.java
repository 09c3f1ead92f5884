package android.xmpp.com.libxmpp.model;

public class EventChat {

    private boolean isChat;
    private boolean isGroup;

    public EventChat() {
    }

    public EventChat(boolean isChat, boolean isGroup) {
        this.isChat = isChat;
        this.isGroup = isGroup;
    }

    public boolean isChat() {
        return isChat;
    }

    public boolean isGroup() {
        return isGroup;
    }
}
