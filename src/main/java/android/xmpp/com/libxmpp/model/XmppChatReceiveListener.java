package android.xmpp.com.libxmpp.model;

import android.xmpp.com.libxmpp.database.ModelChat;

public class XmppChatReceiveListener {

    ModelChat mModelChat = null;

    public XmppChatReceiveListener(ModelChat mModelChat) {
        this.mModelChat = mModelChat;
    }

    public ModelChat getmModelChat() {
        return mModelChat;
    }
}
