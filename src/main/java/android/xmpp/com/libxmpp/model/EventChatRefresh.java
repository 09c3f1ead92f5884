package android.xmpp.com.libxmpp.model;

public class EventChatRefresh {

    private boolean isChat;

    public EventChatRefresh(boolean isChat) {
        this.isChat = isChat;
    }

    public boolean isChat() {
        return isChat;
    }
}
