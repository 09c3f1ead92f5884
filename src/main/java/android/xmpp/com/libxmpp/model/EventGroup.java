package android.xmpp.com.libxmpp.model;

public class EventGroup {

    private boolean isGroupCreate;

    public EventGroup(boolean isGroupCreate) {
        this.isGroupCreate = isGroupCreate;
    }

    public boolean isGroupCreate() {
        return isGroupCreate;
    }
}
