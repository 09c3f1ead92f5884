package android.xmpp.com.libxmpp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.xmpp.com.libxmpp.database.ModelChat;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.model.XmppAuthenticationListener;
import android.xmpp.com.libxmpp.model.XmppConectionListener;
import android.xmpp.com.libxmpp.model.XmppDisconectionListener;
import android.xmpp.com.libxmpp.util.XmppPreference;
import android.xmpp.com.libxmpp.xmpp.XmppConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.chatstates.ChatState;

/**
 * Runs the XmppConnection calls that the activities ask for, one at a time on its own thread, and
 * tells the connection state as local broadcasts "Connect", "Authenticate", "AuthenticateFailed"
 * and "Disconnect".
 */
public class XMPPService extends Service {

    private static final String TAG = "XMPPService";

    private static final String ACTION_CONNECT = "Connect";
    private static final String ACTION_AUTHENTICATE = "Authenticate";
    private static final String ACTION_INITIALIZE_CHAT = "InitializeChat";
    private static final String ACTION_INITIALIZE_GROUP_CHAT = "InitializeGroupChat";
    private static final String ACTION_MESSAGE = "Message";
    private static final String ACTION_TYPING = "Typing";
    private static final String ACTION_ROSTER = "Roster";
    private static final String ACTION_USER_STATUS = "UserStatus";

    private static final String EXTRA_USER_ID = "UserId";
    private static final String EXTRA_PASSWORD = "Password";
    private static final String EXTRA_DATA = "Data";

    private XmppConnection mXmppConnection;
    private HandlerThread mThread;
    private Handler mHandler;

    public static Intent getConnectIntent(Context context) {
        return new Intent(context, XMPPService.class).setAction(ACTION_CONNECT);
    }

    public static Intent getAuthenticationIntent(Context context, String userId, String password) {
        return new Intent(context, XMPPService.class).setAction(ACTION_AUTHENTICATE)
                .putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_PASSWORD, password);
    }

    public static Intent getIntializeChatIntent(Context context, String jabberId) {
        return new Intent(context, XMPPService.class).setAction(ACTION_INITIALIZE_CHAT)
                .putExtra(EXTRA_DATA, jabberId);
    }

    public static Intent getIntializeGroupChatIntent(Context context, ModelGroup modelGroup) {
        return new Intent(context, XMPPService.class).setAction(ACTION_INITIALIZE_GROUP_CHAT)
                .putExtra(EXTRA_DATA, modelGroup);
    }

    public static Intent getMessageIntent(Context context, ModelChat modelChat) {
        return new Intent(context, XMPPService.class).setAction(ACTION_MESSAGE)
                .putExtra(EXTRA_DATA, modelChat);
    }

    public static Intent getTypingIntent(Context context, ChatState chatState) {
        return new Intent(context, XMPPService.class).setAction(ACTION_TYPING)
                .putExtra(EXTRA_DATA, chatState);
    }

    public static Intent getRosterIntent(Context context) {
        return new Intent(context, XMPPService.class).setAction(ACTION_ROSTER);
    }

    public static Intent getUserStatusIntent(Context context, boolean isActive) {
        return new Intent(context, XMPPService.class).setAction(ACTION_USER_STATUS)
                .putExtra(EXTRA_DATA, isActive);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mXmppConnection = new XmppConnection(getApplicationContext());
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handle(intent);
                }
            });
        }
        return START_STICKY;
    }

    private void handle(Intent intent) {
        XmppPreference preference = XmppPreference.getInstance(this);
        try {
            switch (intent.getAction()) {
                case ACTION_CONNECT:
                    if (!mXmppConnection.isConnected()) {
                        mXmppConnection.connect(preference.getUserId(), preference.getPassword());
                    }
                    break;
                case ACTION_AUTHENTICATE:
                    if (mXmppConnection.isAuthenticated()) {
                        mXmppConnection.fillUserProfileVCard();
                    } else {
                        String userId = intent.getStringExtra(EXTRA_USER_ID);
                        String password = intent.getStringExtra(EXTRA_PASSWORD);
                        preference.setUserId(userId);
                        preference.setPassword(password);
                        mXmppConnection.authenticate(userId, password);
                    }
                    break;
                case ACTION_INITIALIZE_CHAT:
                    mXmppConnection.initiateChat();
                    break;
                case ACTION_INITIALIZE_GROUP_CHAT:
                    mXmppConnection.initiateGroupChat((ModelGroup) intent.getSerializableExtra(EXTRA_DATA));
                    break;
                case ACTION_MESSAGE:
                    mXmppConnection.sendMessage((ModelChat) intent.getSerializableExtra(EXTRA_DATA));
                    break;
                case ACTION_TYPING:
                    mXmppConnection.sendChatStatus((ChatState) intent.getSerializableExtra(EXTRA_DATA));
                    break;
                case ACTION_ROSTER:
                    mXmppConnection.getRosters();
                    break;
                case ACTION_USER_STATUS:
                    boolean isActive = intent.getBooleanExtra(EXTRA_DATA, false);
                    preference.setUserSession(isActive);
                    mXmppConnection.setUserStatus(isActive ? Presence.Type.available : Presence.Type.unavailable);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "handle() " + intent.getAction(), e);
            if (ACTION_AUTHENTICATE.equals(intent.getAction())) {
                sendBroadcast("AuthenticateFailed");
            }
        }
    }

    @Subscribe
    public void onConnection(XmppConectionListener event) {
        if (event.isConnected()) {
            sendBroadcast("Connect");
        }
    }

    @Subscribe
    public void onAuthentication(XmppAuthenticationListener event) {
        sendBroadcast(event.isAuthenticate() ? "Authenticate" : "AuthenticateFailed");
    }

    @Subscribe
    public void onDisconnection(XmppDisconectionListener event) {
        sendBroadcast("Disconnect");
    }

    private void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mXmppConnection.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, "onDestroy()", e);
                }
                mThread.quit();
            }
        });
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
