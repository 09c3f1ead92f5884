package android.xmpp.com.libxmpp.model;

public class XmppConectionListener {

    boolean isConnected;

    public XmppConectionListener(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
