package android.xmpp.com.libxmpp.model;

public class XmppDisconectionListener {
    boolean isDisconnect;

    public XmppDisconectionListener(boolean isDisconnected) {
        this.isDisconnect = isDisconnected;
    }

    public boolean isDisconnect() {
        return isDisconnect;
    }

    public void setDisconnect(boolean disconnect) {
        isDisconnect = disconnect;
    }
}
