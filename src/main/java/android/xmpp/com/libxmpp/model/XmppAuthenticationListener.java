package android.xmpp.com.libxmpp.model;

public class XmppAuthenticationListener {

    boolean isAuthenticate;

    public XmppAuthenticationListener(boolean isAuthenticate) {
        this.isAuthenticate = isAuthenticate;
    }

    public boolean isAuthenticate() {
        return isAuthenticate;
    }

    public void setAuthenticate(boolean authenticate) {
        isAuthenticate = authenticate;
    }
}
