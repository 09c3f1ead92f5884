/*
 * Wraps one Smack XMPP TCP connection for an Android chat client: it connects and logs in as the
 * user id plus "_chatapp", reports connection state as EventBus events, copies the roster and
 * vCards into the local database, and sends and stores one-to-one and group messages whose bodies
 * are JSON objects. Incoming message stanzas go through one asynchronous stanza listener that
 * parses the JSON, inserts a ModelChat row and updates the per-user or per-group summary, while
 * delivery receipts move stored rows from "Sent" to "Delivered". The connection field is shared by
 * most methods; several of them start a connection from stored credentials when it is null, or
 * start a reconnect when it is down, and then return without doing their own work. Managers are
 * created in a set order: the authenticated callback creates the group-chat and vCard managers
 * that getRosters and the group methods rely on, and initiateChat must run before one-to-one
 * sends.
 */
package android.xmpp.com.libxmpp.xmpp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelChat;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.model.EventChat;
import android.xmpp.com.libxmpp.model.EventChatRefresh;
import android.xmpp.com.libxmpp.model.VCardUser;
import android.xmpp.com.libxmpp.model.XmppAuthenticationListener;
import android.xmpp.com.libxmpp.model.XmppConectionListener;
import android.xmpp.com.libxmpp.model.XmppDisconectionListener;
import android.xmpp.com.libxmpp.util.XmppConstants;
import android.xmpp.com.libxmpp.util.XmppPreference;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HostnameVerifier;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.chat2.OutgoingChatMessageListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateListener;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.json.JSONObject;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Acts as its own listener for connection lifecycle, roster, one-to-one chat and room messages:
 * connect registers the connection listener, getRosters and getDeleteUsers the roster listener,
 * initiateChat the incoming and outgoing chat listeners, and initiateGroupChat and joinGroup the
 * room message listener.
 */
public class XmppConnection implements ConnectionListener, RosterListener, IncomingChatMessageListener,
        OutgoingChatMessageListener, MessageListener {

    public static final String TAG = "XmppConnection";
    /**
     * Host name check handed to the connection configuration in connect, so the TLS certificate is
     * matched against the configured host with OkHttp's verifier.
     */
    HostnameVerifier verifier = okhttp3.internal.tls.OkHostnameVerifier.INSTANCE;
    /**
     * Null until connect builds it; each later connect call replaces it with a new connection
     * object. Most methods check it for null before use.
     */
    private AbstractXMPPConnection mAbstractXMPPConnection;
    private Context mContext;
    /**
     * Created when login succeeds (authenticated). initiateGroupChat does nothing while it is
     * null, joinGroupChat does nothing once it is set, and group sends and joinGroup dereference
     * it.
     */
    private MultiUserChatManager mMultiUserChatManager;
    /**
     * Room most recently looked up by initiateGroupChat or joinGroup; each call overwrites it.
     */
    public MultiUserChat mMultiUserChat;
    /**
     * Set only by initiateChat; one-to-one sends and sendAdminMessage use it, and sendMessage
     * marks a one-to-one message "Pending" while it is null.
     */
    private ChatManager mChatManager;
    /**
     * Bare user id without the "_chatapp" suffix, set by connect and by xmppConnection.
     */
    private String username;
    /**
     * Filled only by xmppConnection from preferences; connect's parameter of the same name shadows
     * it.
     */
    private String password;
    private static XmppConnection mInstance;
    /**
     * Created in authenticated; getRosters loads one vCard per roster entry through it and
     * fillUserProfileVCard saves the user's own vCard.
     */
    private VCardManager vCardManager;

    /**
     * Only logged by getDeleteUsers; initiateGroupChat and joinGroup declare locals of the same
     * name that shadow it.
     */
    String userIds = "";


    /**
     * Keeps the context used for the database, preferences, broadcasts and notifications; no
     * network work starts until connect or authenticate.
     */
    public XmppConnection(Context context) {
        mContext = context;
    }

    /**
     * Unboxes the list into a primitive array of the same length and order, e.g. [3, 7] gives {3,
     * 7}; an empty list gives an empty array, and a null element throws NullPointerException while
     * unboxing.
     */
    public static int[] convertIntegers(List<Integer> intList) {
        int[] intArray = new int[intList.size()];
        for (int i = 0; i < intArray.length; i++) {
            intArray[i] = (int) intList.get(i);
        }
        return intArray;
    }

    /**
     * Builds a fresh connection, hooks listeners and receipt handling onto it, then starts
     * connect-and-login in the background and returns before that finishes. Results arrive through
     * the connected and authenticated callbacks or an XmppConectionListener(false) event; the
     * declared exceptions come from the setup steps on the calling thread, and background login
     * failures are not reported through them.
     */
    public void connect(String userId, final String password)
            throws IOException, XMPPException, SmackException, InterruptedException {

        Log.d(TAG, "connect() initialize " + userId);
        // Only the bare id is kept in the field; the password stays in the parameter and the
        // password field is left as it was.
        username = userId;
        // These SASL settings are static and apply to every Smack connection in the process:
        // SCRAM-SHA-1 and DIGEST-MD5 are left out of negotiation and PLAIN is allowed.
        SASLAuthentication.blacklistSASLMechanism("SCRAM-SHA-1");
        SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");
        SASLAuthentication.unBlacklistSASLMechanism("PLAIN");

        // Resolves the server name on the calling thread and hands the address to the builder, so
        // Smack connects to it without its own lookup; an unknown name throws UnknownHostException
        // to the caller.
        InetAddress addr = InetAddress.getByName("chat.example");
        // The account name is the user id plus "_chatapp", e.g. id 42 logs in as 42_chatapp; 5222
        // is the usual XMPP client port and the security mode comes from XmppConstants.
        XMPPTCPConnectionConfiguration.Builder builder =
                XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(userId + "_chatapp", password)
                        .setSecurityMode(XmppConstants.CONFIGURATION.SECURITY_MODE)
                        .setXmppDomain("chat.example")
                        .setHost("chat.example")
                        .setHostAddress(addr)
                        .setHostnameVerifier(verifier)
                        .setPort(5222);

        // Static default that a connection reads when it is created, so it has to precede the
        // XMPPTCPConnection below; it makes Smack retry after an error, which drives the
        // reconnectingIn and reconnectionSuccessful callbacks.
        ReconnectionManager.setEnabledPerDefault(true);
        mAbstractXMPPConnection = new XMPPTCPConnection(builder.build());
        // Requests with no reply within 10000 ms (10 s) fail with NoResponseException; this also
        // bounds each per-entry vCard load in getRosters.
        mAbstractXMPPConnection.setPacketReplyTimeout(10000);
        // Registered before the connection starts, so the connected and authenticated callbacks
        // cannot be missed.
        mAbstractXMPPConnection.addConnectionListener(this);
        // When the peer returns a receipt, the chat row whose receipt id matches becomes
        // "Delivered"; that id is the stanza id sendMessage stored, so the same row that was
        // marked "Sent" is updated. The DAO call runs on a Smack thread.
        DeliveryReceiptManager.getInstanceFor(mAbstractXMPPConnection).addReceiptReceivedListener(
                (fromJid, toJid, receiptId, receipt) -> DatabaseHelper.getInstance(mContext).getChatDatabase()
                        .getChatDAO().updateChatStatus(receiptId, "Delivered"));
        // Asynchronous, so the ping and stanza listeners below are attached while the connection
        // is still being set up.
        connectConnection();

        // On a failed server ping the listener closes and reopens the connection and logs in
        // again, blocking the thread that reports the failure; errors are only printed.
        PingManager pm = PingManager.getInstanceFor(mAbstractXMPPConnection);
        pm.registerPingFailedListener(new PingFailedListener() {
            @Override
            public void pingFailed() {
                try {
                    mAbstractXMPPConnection.disconnect();
                    mAbstractXMPPConnection.connect().login();
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SmackException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Attaches the handler that stores incoming messages with a body.
        addStanzaListener();
    }

    /**
     * Runs connect().login() on an AsyncTask thread and yields true on success or false after
     * printing any of the four caught exceptions. It expects mAbstractXMPPConnection to have been
     * built by connect.
     */
    public void connectConnection() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    mAbstractXMPPConnection.connect().login();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SmackException e) {
                    e.printStackTrace();
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // Runs on the main thread. Success needs no event here because the connected
                // callback has already posted XmppConectionListener(true).
                if (!success) {
                    EventBus.getDefault().post(new XmppConectionListener(false));
                }
            }
        }.execute();
    }

    /**
     * False both when connect was never called and when the connection has dropped.
     */
    public boolean isConnected() {
        return mAbstractXMPPConnection != null && mAbstractXMPPConnection.isConnected();
    }

    /**
     * Three cases: with no connection it runs the whole connect path, which logs in in the
     * background; with a connection that is not logged in it logs in synchronously on the calling
     * thread as id plus "_chatapp"; when already logged in it does nothing. Only the second case
     * passes login failures to the caller.
     */
    public void authenticate(String userId, String password) throws IOException, XMPPException, SmackException, InterruptedException {
        Log.e(TAG, "authenticate() called with: username = [" + userId + "]");
        if (mAbstractXMPPConnection == null) {
            connect(userId, password);
        } else if (!mAbstractXMPPConnection.isAuthenticated()) {
            mAbstractXMPPConnection.login(userId + "_chatapp", password);
        }
    }

    /**
     * False when no connection exists, so callers need no separate null check.
     */
    public boolean isAuthenticated() {
        return mAbstractXMPPConnection != null && mAbstractXMPPConnection.isAuthenticated();
    }

    /**
     * Closes the connection on a new thread so the caller does not block; it returns before the
     * close finishes, connectionClosed reports completion, and none of the declared exceptions
     * come from this body.
     */
    public void disconnect() throws XMPPException, IOException, SmackException, InterruptedException {
        Log.d(TAG, "disconnect() called");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mAbstractXMPPConnection != null) {
                    mAbstractXMPPConnection.disconnect();
                }
            }
        }).start();
    }

    /**
     * Removes the account on the server synchronously; with no connection or a dropped one it does
     * nothing and reports nothing.
     */
    public void deleteAccount() throws SmackException, XMPPException, InterruptedException, IOException {
        if (mAbstractXMPPConnection != null && mAbstractXMPPConnection.isConnected()) {
            AccountManager.getInstance(mAbstractXMPPConnection).deleteAccount();
        }
    }

    /**
     * After the connection guard, collects the numeric ids of all roster contacts, passes them to
     * the user DAO's deleteUsers on a background task, and then refreshes users through
     * getRosters.
     */
    public void getDeleteUsers() throws SmackException.NotLoggedInException, InterruptedException, SmackException.NotConnectedException {
        if (mAbstractXMPPConnection == null) {
            xmppConnection();
            return;
        } else if (!mAbstractXMPPConnection.isConnected()) {
            connectConnection();
            return;
        }
        final Roster roster = Roster.getInstanceFor(mAbstractXMPPConnection);
        // Registering here makes each later presence change call getRosters through
        // presenceChanged.
        roster.addRosterListener(this);
        List<Integer> rosterUserIds = new ArrayList<>();
        for (RosterEntry entry : roster.getEntries()) {
            // Turns a contact JID into its numeric id, e.g. 17_chatapp@server gives "17_chatapp",
            // then "17", then 17. A local part that is not a number after removing the suffix
            // throws NumberFormatException, which is unchecked and leaves the method.
            int userId =
                    Integer.parseInt(entry.getJid().toString().split("@")[0].replace("_chatapp", ""));
            rosterUserIds.add(userId);
        }
        int[] arrays = convertIntegers(rosterUserIds);
        Log.d(TAG, "getDeleteUsers() called" + userIds);
        // An empty roster skips this step; getRosters then clears the user and chat tables
        // instead.
        if (arrays.length > 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO().deleteUsers(arrays);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                }
            }.execute();
        }

        // AsyncTask.execute queues on one shared serial executor, so the deletion task above
        // finishes before the user writes that getRosters queues.
        getRosters();

    }

    /**
     * Reloads the stored id and password into the fields and runs connect with them; failures are
     * only printed, so callers that return after calling it learn the outcome only from the
     * connection events.
     */
    private void xmppConnection() {
        username = XmppPreference.getInstance(mContext).getUserId();
        password = XmppPreference.getInstance(mContext).getPassword();
        try {
            connect(username, password);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (SmackException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two parallel lists from the roster, one RosterEntryItem per entry for the screen and
     * one ModelUser per entry for the database, enriching both from each contact's vCard. Each
     * vCard load is a blocking server request on the calling thread and needs vCardManager, which
     * authenticated creates. Database writes are queued on AsyncTasks and the item list goes out
     * as a local "GetRosters" broadcast under the "Data" extra.
     */
    public void getRosters() throws SmackException.NotLoggedInException, InterruptedException, SmackException.NotConnectedException {
        Log.d(TAG, "getRosters() called " + isConnected());
        if (mAbstractXMPPConnection == null) {
            xmppConnection();
            return;
        } else if (!mAbstractXMPPConnection.isConnected()) {
            connectConnection();
            return;
        }
        final Roster roster = Roster.getInstanceFor(mAbstractXMPPConnection);
        roster.addRosterListener(this);

        ArrayList<RosterEntryItem> mRosterItem = new ArrayList<>();
        List<ModelUser> modelUserList = new ArrayList<>();

        Collection<RosterEntry> entries = roster.getEntries();
        for (RosterEntry entry : entries) {
            // Smack returns an unavailable presence for contacts without presence data, so the
            // stored status is e.g. "available" or "unavailable".
            Presence presence = roster.getPresence(entry.getJid());
            RosterEntryItem item = new RosterEntryItem(entry, presence);
            ModelUser modelUser = new ModelUser();

            // Any of the caught vCard errors skips only the remaining vCard fields; the user is
            // still added with roster name, JID and presence status.
            try {
                item.setFullName(entry.getName());
                modelUser.setName(entry.getName());
                modelUser.setJabberId(entry.getJid().toString());
                modelUser.setStatus(presence.getType().toString());
                modelUser.setBlock(false);
                VCard vCard = vCardManager.loadVCard(entry.getJid().asEntityBareJidIfPossible());
                // A non-blank vCard nickname replaces the roster name; the item gets it trimmed
                // and the database model untrimmed, e.g. " Ann " is stored as " Ann " and shown as
                // "Ann".
                if (vCard.getNickName() != null && !TextUtils.isEmpty(vCard.getNickName().trim())) {
                    String name = vCard.getNickName();
                    modelUser.setName(name);
                    item.setFullName(name.trim());
                }

                // The middle name carries the profile image value, matching fillUserProfileVCard,
                // which writes it there. Text from the first "|" on is dropped and the rest
                // trimmed, e.g. "a.png | x" becomes "a.png".
                if (vCard.getMiddleName() != null) {
                    if (vCard.getMiddleName().contains("|")) {
                        String[] str = vCard.getMiddleName().split("\\|");
                        vCard.setMiddleName(str[0].trim());
                    }

                    modelUser.setProfileImage(vCard.getMiddleName());
                    item.setProfileImage(vCard.getMiddleName());
                }

            } catch (SmackException.NoResponseException e) {
                e.printStackTrace();
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            modelUserList.add(modelUser);
            mRosterItem.add(item);

            Log.d(TAG, "ModelUser() called" + modelUser.toString());
            // Only models with a positive user id are written; this loop sets name, JID, status,
            // block flag and image but no id, so the id comes from ModelUser itself.
            if (modelUser.getUserId() > 0) {

                // Per user: an existing row gets status, name, image and an unblocked flag; a
                // missing row is inserted with read set to 1. The task captures this iteration's
                // modelUser, and such tasks run one at a time in submission order.
                new AsyncTask<Void, Void, ModelUser>() {
                    @Override
                    protected ModelUser doInBackground(Void... voids) {
                        ModelUser model = DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO().findById(modelUser.getUserId());
                        Log.d(TAG, "Find User called: " + (modelUser != null));
                        if (model != null) {
                            Log.d(TAG, "Find User Update");
                            DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO().
                                    updateUserDetail(model.getUserId(),
                                            modelUser.getStatus(),
                                            modelUser.getName(),
                                            modelUser.getProfileImage(), false);
                        } else {
                            Log.d(TAG, "Find User Insert");
                            modelUser.setRead(1);
                            DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO().insertAll(modelUser);
                        }
                        return model;
                    }

                    @Override
                    protected void onPostExecute(ModelUser modelUser) {
                        super.onPostExecute(modelUser);
                    }
                }.execute();
            }
        }

        // An empty roster wipes every stored user and every stored chat message.
        if (modelUserList.size() == 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO().deleteAll();
                    DatabaseHelper.getInstance(mContext).getChatDatabase().getChatDAO().deleteAll();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                }
            }.execute();
        }

        Log.d(TAG, "Total Size: " + modelUserList.size());
        // Sent even when the list is empty, so receivers also learn that the roster has no
        // entries.
        Intent rosterIntent = new Intent("GetRosters");
        rosterIntent.putExtra("Data", mRosterItem);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(rosterIntent);

    }

    /**
     * Creates the one-to-one chat manager that sendMessage and sendAdminMessage need and registers
     * this object for incoming and outgoing chat callbacks. With no connection it only starts one
     * and returns, so it has to be called again after login. The ChatStateManager lookup creates
     * the connection's chat-state manager.
     */
    public void initiateChat() {
        if (mAbstractXMPPConnection == null) {
            xmppConnection();
            return;
        }
        Log.d(TAG, "initiateChat()");
        mChatManager = ChatManager.getInstanceFor(mAbstractXMPPConnection);
        mChatManager.addIncomingListener(this);
        mChatManager.addOutgoingListener(this);
        ChatStateManager.getInstance(mAbstractXMPPConnection);
    }

    /**
     * Chat-state listener from Smack's older chat API: logs each state change, puts the state name
     * into a "Typing" intent under "Data", and logs processed messages.
     */
    private ChatStateListener chatMessageListener = new ChatStateListener() {
        @Override
        public void stateChanged(Chat chat, ChatState chatState, Message message) {
            Log.d(TAG, "stateChanged(): state = [" + chatState.name() + "]");
            Intent intent = new Intent("Typing");
            intent.putExtra("Data", chatState.name());
        }

        @Override
        public void processMessage(Chat chat, Message message) {
            Log.d(TAG, "processMessage(): message = [" + message + "]");
        }
    };

    /**
     * Only logs the requested state; no chat-state stanza is sent here.
     */
    public void sendChatStatus(ChatState chatState) {
        Log.d(TAG, "sendChatStatus() called with: chatState = [" + chatState + "]");
    }

    /**
     * Called once the stream to the server is open, before login; listeners receive
     * XmppConectionListener(true).
     */
    @Override
    public void connected(final XMPPConnection connection) {
        Log.d(TAG, "Connected Successfully");
        EventBus.getDefault().post(new XmppConectionListener(true));
    }

    /**
     * Fetches messages the server kept while the user was offline, on an AsyncTask, and only logs
     * whether flexible retrieval is supported, the message count and each body. Any of the caught
     * errors is printed and the task yields null.
     */
    private void checkOfflineMessages() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    OfflineMessageManager offlineMessageManager =
                            new OfflineMessageManager(mAbstractXMPPConnection);
                    Log.d(TAG,
                            "isFelxibleRetrievalSupport = [" + offlineMessageManager.supportsFlexibleRetrieval() + "]");
                    List<Message> messageList = offlineMessageManager.getMessages();
                    System.out.println(offlineMessageManager.supportsFlexibleRetrieval());
                    System.out
                            .println("Number of offline messages:: " + offlineMessageManager.getMessageCount());
                    for (final Message message : messageList) {
                        Log.d(TAG, "Offline Message: " + message.getBody());
                    }
                } catch (SmackException.NoResponseException e) {
                    e.printStackTrace();
                } catch (XMPPException.XMPPErrorException e) {
                    e.printStackTrace();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Runs on each successful login, resumed sessions included: posts the authentication event,
     * creates the group-chat manager, schedules roster sync and presence one second later on the
     * main looper, then creates vCardManager and publishes the own vCard on the callback thread.
     * vCardManager is assigned right after the delayed task is queued, well before it runs, which
     * getRosters relies on.
     */
    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.d(TAG, "Authenticated Successfully");
        EventBus.getDefault().post(new XmppAuthenticationListener(true));
        mMultiUserChatManager = MultiUserChatManager.getInstanceFor(mAbstractXMPPConnection);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getDeleteUsers();
                } catch (SmackException.NotLoggedInException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
                // The stored session flag picks the presence, so a user whose session is not
                // active logs in yet appears offline.
                boolean isUserActive = XmppPreference.getInstance(mContext).isUserSession();
                if (isUserActive) {
                    setUserStatus(Presence.Type.available);
                } else {
                    setUserStatus(Presence.Type.unavailable);
                }
            }
        }, 1000);

        vCardManager = VCardManager.getInstanceFor(mAbstractXMPPConnection);
        fillUserProfileVCard();
    }

    /**
     * Publishes the stored first name as nickname and first name, and the stored profile image in
     * the middle-name field that getRosters reads back. When not logged in it only tries a login
     * and returns, leaving the update to the authenticated callback that a successful login
     * triggers; with no stored user data nothing is saved.
     */
    public void fillUserProfileVCard() {
        if (!mAbstractXMPPConnection.isAuthenticated()) {
            try {
                mAbstractXMPPConnection.login();
            } catch (XMPPException e) {
                e.printStackTrace();
            } catch (SmackException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            VCardUser vCardUser =
                    XmppPreference.getInstance(mContext).getUserData();
            if (vCardUser != null) {
                VCard vCard = vCardManager.loadVCard();
                vCard.setNickName(vCardUser.getFirstname());
                vCard.setFirstName(vCardUser.getFirstname());
                vCard.setMiddleName(vCardUser.getProfileImage());
                vCardManager.saveVCard(vCard);
                Log.d(TAG, "fillUserProfileVCard() Update");
            }
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Normal close, e.g. after disconnect; listeners get XmppDisconectionListener(true).
     */
    @Override
    public void connectionClosed() {
        Log.d(TAG, "connectionClosed() called");
        Intent intent = new Intent("Disconnect");
        EventBus.getDefault().post(new XmppDisconectionListener(true));
    }

    /**
     * Abnormal close; listeners get the disconnected state, and with reconnection enabled in
     * connect Smack may then schedule attempts that reconnectingIn reports.
     */
    @Override
    public void connectionClosedOnError(Exception e) {
        Log.d(TAG, "connectionClosedOnError() called with: e = [" + e + "]");
        EventBus.getDefault().post(new XmppConectionListener(false));
        Intent intent = new Intent("Disconnect");
    }

    /**
     * Automatic reconnection succeeded; listeners get XmppConectionListener(true) again.
     */
    @Override
    public void reconnectionSuccessful() {
        Log.d(TAG, "reconnectionSuccessful() called");
        EventBus.getDefault().post(new XmppConectionListener(true));
    }

    /**
     * Called before each automatic attempt with its delay in seconds; keeps listeners in the
     * disconnected state.
     */
    @Override
    public void reconnectingIn(int seconds) {
        Log.d(TAG, "reconnectingIn(): seconds = [" + seconds + "]");
        EventBus.getDefault().post(new XmppConectionListener(false));
    }

    /**
     * An automatic attempt failed; listeners again get the disconnected state.
     */
    @Override
    public void reconnectionFailed(Exception e) {
        Log.d(TAG, "reconnectionFailed(): e = [" + e + "]");
        EventBus.getDefault().post(new XmppConectionListener(false));
        Intent intent = new Intent("Disconnect");
    }

    /**
     * Roster additions, updates and deletions trigger no work here; stored users are refreshed
     * through presenceChanged and explicit getRosters calls.
     */
    @Override
    public void entriesAdded(Collection<Jid> addresses) {

    }

    @Override
    public void entriesUpdated(Collection<Jid> addresses) {

    }

    @Override
    public void entriesDeleted(Collection<Jid> addresses) {

    }

    /**
     * Any contact's presence change reloads the whole roster, including one blocking vCard request
     * per entry, on Smack's listener thread.
     */
    @Override
    public void presenceChanged(Presence presence) {
        Log.d(TAG, "presenceChanged(): presence = [" + presence + "]");
        try {
            getRosters();
        } catch (SmackException.NotLoggedInException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; incoming messages are stored by the stanza listener from addStanzaListener.
     */
    @Override
    public void newIncomingMessage(EntityBareJid from, org.jivesoftware.smack.packet.Message message,
                                   org.jivesoftware.smack.chat2.Chat chat) {
        Log.d(TAG, "newIncomingMessage() called with: from = [" + from.asEntityBareJidString() + "]"
                + ", message = [" + message.getBody() + "]");

    }

    /**
     * Runs for each message sent through the chat manager. addTo attaches a receipt request and
     * returns the message's stanza id, the same id sendMessage already stored, so this marks that
     * row "Sent" on a background task.
     */
    @Override
    public void newOutgoingMessage(EntityBareJid to, org.jivesoftware.smack.packet.Message message, org.jivesoftware.smack.chat2.Chat chat) {
        final String msgReceipt = DeliveryReceiptRequest.addTo(message);
        Log.d(TAG,
                "newOutgoingMessage() called with: msgReceipt = [" + msgReceipt + "], message = [" + message.getBody()
                        + "]");

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseHelper.getInstance(mContext).getChatDatabase().getChatDAO().updateChatStatus(msgReceipt, "Sent");
                return null;
            }
        }.execute();

    }

    /**
     * Room message callback registered by initiateGroupChat and joinGroup; it does nothing, and
     * group messages are stored by the stanza listener.
     */
    @Override
    public void processMessage(Message message) {

    }

    /**
     * Sends one message and records it locally. The recipient is the contact JID (receiver id plus
     * "_chatapp") when the conversation type matches the simple name of Smack's Chat class
     * ignoring case, and otherwise the conversation id taken as a room JID. The database insert
     * and summary update are queued on the io scheduler before the network send, so the row exists
     * even if the send fails; every exception is printed and swallowed.
     */
    public void sendMessage(final ModelChat modelChat) {
        try {
            EntityBareJid jid;

            if (modelChat.getConversationType().equalsIgnoreCase(Chat.class.getSimpleName())) {
                jid = (EntityBareJid) JidCreate.entityBareFrom(
                        XmppConstants.getJabberId(modelChat.getReceiverUser() + "_chatapp"));
            } else {
                jid = (EntityBareJid) JidCreate.entityBareFrom(modelChat.getConversationId());
            }


            // Body layout read by the stanza listener on the other side: "type" and "value" are
            // required there, "thumb" is used when present and "sender_name" when available;
            // "duration" and "latlng" are sent empty.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", modelChat.getValue());
            jsonObject.put("type", modelChat.getType());
            jsonObject.put("thumb", modelChat.getThumb());
            jsonObject.put("duration", "");
            jsonObject.put("latlng", "");
            // Only the type "groupchat" (any case) adds the group id; other non-chat types take
            // the room path without it.
            if (modelChat.getConversationType().equalsIgnoreCase("groupchat")) {
                jsonObject.put("group_id", modelChat.getReceiverUser());
            }
            jsonObject.put("sender_name", modelChat.getSenderName());


            Message message = new Message();

            // The receiving stanza listener branches on this same type, so it decides whether the
            // row is stored as a direct or a group message.
            if (modelChat.getConversationType().equalsIgnoreCase(Chat.class.getSimpleName())) {
                message.setType(Message.Type.chat);
            } else {
                message.setType(Message.Type.groupchat);
            }

            // The from address is the sender's own JID, built the same way as contact JIDs.
            EntityBareJid jid1 =
                    (EntityBareJid) JidCreate.entityBareFrom(
                            XmppConstants.getJabberId(modelChat.getSenderUser() + "_chatapp"));
            message.setFrom(jid1);
            message.setBody(jsonObject.toString());

            // Returns the message's stanza id, which becomes the receipt id that the receipt
            // listener in connect and newOutgoingMessage match on.
            final String msgReceipt = DeliveryReceiptRequest.addTo(message);

            // In the status test below, ?: binds looser than &&, so the whole && decides: logged
            // in, one-to-one, no chat manager gives "Pending"; logged in, group gives "Sent"; not
            // logged in gives "Pending".
            modelChat.setReceiptId(msgReceipt);
            // "Sent" only when the connection can send it (a one-to-one message also needs the chat manager)
            modelChat.setStatus(isAuthenticated() && (mChatManager != null
                    || !modelChat.getConversationType().equalsIgnoreCase(Chat.class.getSimpleName())) ? "Sent" : "Pending");

            // Runs on an io thread: inserts the row, then updates the conversation summary with
            // the text, or the text plus a media marker, e.g. value x.jpg of type image gives
            // "x.jpg | Xmpp_Chat_Photo". One-to-one summaries go to the receiver's user row with 1
            // as last argument, group summaries to the group row with 0. Ids are parsed as ints,
            // so a non-numeric id throws inside map and reaches the error consumer, which logs it
            // instead of RxJava's default handling of an error with no callback.
            Flowable.just(modelChat).map(new Function<ModelChat, Object>() {
                @Override
                public Object apply(ModelChat modelChat) throws Exception {
                    DatabaseHelper.getInstance(mContext).getChatDatabase().getChatDAO().insertAll(modelChat);
                    String countMessage = modelChat.getValue();
                    if (modelChat.getType().equals("image")) {
                        countMessage = countMessage + " | Xmpp_Chat_Photo";
                    } else if (modelChat.getType().equals("video")) {
                        countMessage = countMessage + " | Xmpp_Chat_Video";
                    } else if (modelChat.getType().equals("audio")) {
                        countMessage = countMessage + " | Xmpp_Chat_Audio";
                    }
                    if (modelChat.getConversationType().equalsIgnoreCase(Chat.class.getSimpleName())) {
                        DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO().updateUser(
                                Integer.parseInt(modelChat.getReceiverUser()), countMessage,
                                Integer.parseInt(modelChat.getSenderUser()), modelChat.getTime(),
                                1);
                    } else {
                        Log.d(TAG, "GROUP--  updateGroupReadCount: lastMessage = [" + countMessage + "]");
                        DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO().updateGroupReadCount(
                                Integer.parseInt(modelChat.getReceiverUser()), Integer.parseInt(modelChat.getSenderUser()),
                                countMessage, modelChat.getTime(), 0
                        );
                    }
                    return modelChat;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> { }, e -> Log.e(TAG, "sendMessage()", e));


            // Runs on the calling thread and blocks for the send; with no chat manager, or no
            // group-chat manager for rooms, the dereference throws and the outer catch prints it,
            // leaving the row queued above with its chosen status.
            if (modelChat.getConversationType().equalsIgnoreCase(Chat.class.getSimpleName())) {

                mChatManager.chatWith(jid).send(message);
            } else {
                Log.d(TAG, "processStanza() called with: Message = [" + message.getBody() + "]");
                mMultiUserChatManager.getMultiUserChat(jid).sendMessage(message);


                // After a group send the group's last sync time becomes now, which
                // initiateGroupChat later uses as the earliest history to request.
                Flowable.just(modelChat).map(new Function<ModelChat, Object>() {
                    @Override
                    public Object apply(ModelChat modelChat) throws Exception {
                        DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO().updateGroupLastSyncTime(
                                Integer.parseInt(modelChat.getReceiverUser()), System.currentTimeMillis()
                        );
                        return modelChat;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .subscribe(o -> { }, e -> Log.e(TAG, "sendMessage()", e));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a one-to-one message to the fixed "group_chatapp" account with the same JSON layout
     * and stores nothing locally. The from address is built from the receiver user, not the
     * sender. The outgoing chat listener still adds a receipt request and runs the "Sent" update
     * for its id, and the stanza listener skips messages whose sender local part is
     * "group_chatapp".
     */
    public void sendAdminMessage(final ModelChat modelChat) {
        try {
            EntityBareJid jid;
            jid = (EntityBareJid) JidCreate.entityBareFrom(
                    XmppConstants.getJabberId("group_chatapp"));


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", modelChat.getValue());
            jsonObject.put("type", modelChat.getType());
            jsonObject.put("thumb", modelChat.getThumb());
            jsonObject.put("duration", "");
            jsonObject.put("latlng", "");
            if (modelChat.getConversationType().equalsIgnoreCase("groupchat")) {
                jsonObject.put("group_id", modelChat.getReceiverUser());
            }
            Log.d(TAG, "sendAdminMessage() called with: modelChat = [" + jsonObject.toString() + "]");

            Message message = new Message();
            message.setType(Message.Type.chat);
            EntityBareJid jid1 =
                    (EntityBareJid) JidCreate.entityBareFrom(
                            XmppConstants.getJabberId(modelChat.getReceiverUser() + "_chatapp"));
            message.setFrom(jid1);
            message.setBody(jsonObject.toString());


            // Needs initiateChat to have run; otherwise the null chat manager throws and the catch
            // prints it.
            mChatManager.chatWith(jid).send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers one asynchronous listener for incoming message stanzas with a body; Smack may call
     * it on several threads. For each message it takes a delay stamp, if present, as the message
     * time, parses the JSON body, builds a ModelChat, inserts it, updates the user or group
     * summary and posts EventBus refresh events. Any failure, such as a body that is not JSON or a
     * missing "type" or "value", drops that message after printing the error.
     */
    private void addStanzaListener() {
        mAbstractXMPPConnection.addAsyncStanzaListener(new StanzaListener() {
                                                           // Reset at the start of each stanza so a stamp from
                                                           // an earlier message is not reused.
                                                           DelayInformation delayInformation;

                                                           @Override
                                                           public void processStanza(Stanza packet)
                                                                   throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
                                                               Log.d(TAG,
                                                                       "processStanza() called with: packet = [" + packet + "]");
                                                               // Local receive time by default; a delayed-delivery
                                                               // stamp replaces it so offline or replayed room
                                                               // messages keep their original send time.
                                                               long time = System.currentTimeMillis();
                                                               delayInformation = null;
                                                               try {
                                                                   // Servers add the delayed-delivery extension to
                                                                   // messages they stored or replay.
                                                                   delayInformation = packet.getExtension("delay", "urn:xmpp:delay");

                                                               } catch (Exception e) {
                                                                   e.printStackTrace();
                                                               }

                                                               if (delayInformation != null) {
                                                                   Date stamp = delayInformation.getStamp();
                                                                   time = stamp.getTime();
                                                                   Log.d(TAG,
                                                                           "processStanza() called with: Delay = [" + stamp + "]");
                                                               }
                                                               try {
                                                                   // The filter passes only Message stanzas, so this
                                                                   // cast holds; types other than chat and groupchat
                                                                   // match neither branch and are ignored.
                                                                   Message message = (Message) packet;
                                                                   if (message.getType() == Message.Type.chat) {
                                                                       JSONObject chat_partner = new JSONObject(message.getBody());
                                                                       System.out
                                                                               .println("Single Chat: " + chat_partner);
                                                                       // For a received stanza addTo returns its existing
                                                                       // stanza id, the id the sender stored, so both sides
                                                                       // share one receipt id for the message.
                                                                       String receiptID = DeliveryReceiptRequest.addTo(message);
                                                                       // Sender id from the from JID, e.g.
                                                                       // 42_chatapp@server/res gives 42; the receiver is
                                                                       // the logged-in user's stored id.
                                                                       String senderId =
                                                                               packet.getFrom().toString().split("@")[0]
                                                                                       .replace("_chatapp", "");
                                                                       String receiverId =
                                                                               XmppPreference.getInstance(mContext)
                                                                                       .getUserId()
                                                                                       .replace("_chatapp", "");

                                                                       // Messages from the "group_chatapp" account are not
                                                                       // stored.
                                                                       if (packet.getFrom().toString().split("@")[0].equalsIgnoreCase("group_chatapp")) {
                                                                           return;
                                                                       }

                                                                       ModelChat model = new ModelChat();
                                                                       model.setSenderUser(senderId);
                                                                       model.setReceiverUser(receiverId);
                                                                       model.setTime(time);
                                                                       model.setType(chat_partner.getString("type"));
                                                                       model.setValue(chat_partner.getString("value"));
                                                                       model.setReceiptId(receiptID);
                                                                       if (chat_partner.has("thumb")) {
                                                                           model.setThumb(chat_partner.getString("thumb"));
                                                                       }
                                                                       model.setConversationId(XmppConstants.getConversionId(senderId, receiverId));
                                                                       // Stores the enum name "chat", which sendMessage's
                                                                       // case-insensitive comparison with "Chat" treats as
                                                                       // one-to-one, so replies from this row go back as
                                                                       // direct messages.
                                                                       model.setConversationType(message.getType().name());

                                                                       model.setReceiptId(receiptID);
                                                                       model.setSenderName(chat_partner.optString("sender_name"));
                                                                       // Received rows start as "Delivered" and unread
                                                                       // (read 0).
                                                                       model.setStatus("Delivered");
                                                                       model.setRead(0);


                                                                       // Written synchronously on the listener thread
                                                                       // before the events below, so subscribers that
                                                                       // reload find the new row.
                                                                       DatabaseHelper.getInstance(mContext).getChatDatabase().getChatDAO()
                                                                               .insertAll(model);


                                                                       Log.d("check", "Xmpp Connection called");


                                                                       EventBus.getDefault().post(new EventChat());
                                                                       EventBus.getDefault().post(new EventChat(true, false));

                                                                       // Summary text is the plain value for text, or only
                                                                       // the media marker for image, video and audio, e.g.
                                                                       // an image gives " | Xmpp_Chat_Photo".
                                                                       String countMessage = model.getValue();
                                                                       if (model.getType().equals("image")) {
                                                                           countMessage = " | Xmpp_Chat_Photo";
                                                                       } else if (model.getType().equals("video")) {
                                                                           countMessage = " | Xmpp_Chat_Video";
                                                                       } else if (model.getType().equals("audio")) {
                                                                           countMessage = " | Xmpp_Chat_Audio";
                                                                       }

                                                                       // Live messages (no delay stamp) update the sender's
                                                                       // user row through updateUserReadCount and, after
                                                                       // 100 ms on the main looper, send an explicit
                                                                       // broadcast to the receiver component named on the
                                                                       // intent. Delayed messages from offline storage
                                                                       // update the row through updateUser and send no
                                                                       // broadcast.
                                                                       if (delayInformation == null) {
                                                                           DatabaseHelper.getInstance(mContext).getChatDatabase()
                                                                                   .getUserDAO()
                                                                                   .updateUserReadCount(Integer.parseInt(senderId),
                                                                                           countMessage,
                                                                                           Integer.parseInt(model.getSenderUser())
                                                                                           , model.getTime(), 0);
                                                                           new Handler(Looper.getMainLooper())
                                                                                   .postDelayed(new Runnable() {
                                                                                       @Override
                                                                                       public void run() {
                                                                                           Intent notificationIntent =
                                                                                                   new Intent(
                                                                                                           "com.xmpp.chat.android.USER_NOTIFICATION");
                                                                                           notificationIntent.setComponent(
                                                                                                   new ComponentName(
                                                                                                           "com.calvitec.android",
                                                                                                           "com.calvitec.android.service.XmppChatNotificationReceiver"));
                                                                                           mContext.sendBroadcast(notificationIntent);
                                                                                       }
                                                                                   }, 100);
                                                                       } else {
                                                                           DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO()
                                                                                   .updateUser(Integer.parseInt(senderId),
                                                                                           countMessage,
                                                                                           Integer.parseInt(model.getSenderUser())
                                                                                           , model.getTime(), 0);
                                                                       }

                                                                       // Posted after the summary write so refreshing
                                                                       // screens read the updated row.
                                                                       EventBus.getDefault().post(new EventChatRefresh(true));

                                                                   } else if (message.getType() == Message.Type.groupchat) {
                                                                       // Group messages arrive from the room JID with the
                                                                       // poster's nickname as resource.
                                                                       JSONObject chat_partner = new JSONObject(message.getBody());
                                                                       System.out
                                                                               .println("Group Chat: " + chat_partner);
                                                                       String receiptID = DeliveryReceiptRequest.addTo(message);
                                                                       // For a from address room@service/nick:
                                                                       // conversationId is room@service, senderId is the
                                                                       // room's local part (the group id), and receiverId
                                                                       // is the nickname before any "@" with "_chatapp"
                                                                       // removed. With the nickname initiateGroupChat uses,
                                                                       // 9@rooms/42_chatapp@server gives 9@rooms, 9 and 42;
                                                                       // joinGroup's plain nickname 42 also yields 42. A
                                                                       // from address with no "/" throws and the message is
                                                                       // dropped.
                                                                       String conversationId =
                                                                               packet.getFrom().toString().split("/")[0];
                                                                       String senderId =
                                                                               packet.getFrom().toString().split("@")[0];
                                                                       String receiverId =
                                                                               packet.getFrom().toString().split("/")[1]
                                                                                       .split("@")[0]
                                                                                       .replace("_chatapp", "");
                                                                       // Messages from a room whose local part is
                                                                       // "group_chatapp" are not stored.
                                                                       if (senderId.equalsIgnoreCase("group_chatapp")) {
                                                                           return;
                                                                       }

                                                                       // The posting user becomes the sender and the group
                                                                       // id the receiver, the same layout sendMessage uses
                                                                       // for group rows.
                                                                       ModelChat model = new ModelChat();
                                                                       model.setSenderUser(receiverId);
                                                                       model.setReceiverUser(senderId);
                                                                       model.setTime(time);
                                                                       model.setType(chat_partner.getString("type"));
                                                                       model.setValue(chat_partner.getString("value"));
                                                                       if (chat_partner.has("thumb")) {
                                                                           model.setThumb(chat_partner.getString("thumb"));
                                                                       }
                                                                       model.setConversationType(message.getType().name());
                                                                       model.setConversationId(conversationId);
                                                                       model.setReceiptId(receiptID);
                                                                       model.setSenderName(chat_partner.optString("sender_name"));
                                                                       model.setStatus("Delivered");
                                                                       model.setRead(0);
                                                                       DatabaseHelper.getInstance(mContext).getChatDatabase().getChatDAO()
                                                                               .insertAll(model);

                                                                       EventBus.getDefault().post(new EventChatRefresh(true));
                                                                       Log.d("check", "Xmpp Connection called");
                                                                       EventBus.getDefault().post(new EventChat());

                                                                       // Same summary rule as the one-to-one branch: value
                                                                       // for text, marker only for media.
                                                                       String countMessage = model.getValue();
                                                                       if (model.getType().equals("image")) {
                                                                           countMessage = " | Xmpp_Chat_Photo";
                                                                       } else if (model.getType().equals("video")) {
                                                                           countMessage = " | Xmpp_Chat_Video";
                                                                       } else if (model.getType().equals("audio")) {
                                                                           countMessage = " | Xmpp_Chat_Audio";
                                                                       }
                                                                       if (delayInformation == null) {
                                                                           receiverId.equalsIgnoreCase(XmppPreference.getInstance(mContext).getUserId());
                                                                       }
                                                                       Log.d(TAG,
                                                                               "GROUP-- updateGroupLastSyncTimeMessage() lastMessage = [" + countMessage + "]");
                                                                       // Sets the group's last sync time to this message's
                                                                       // time, so history replayed on join advances the
                                                                       // sync point to each message's original time. The
                                                                       // group id must parse as an int; a failure here
                                                                       // comes after the row is inserted.
                                                                       DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO()
                                                                               .updateGroupLastSyncTimeMessage(Integer.parseInt(senderId),
                                                                                       time, countMessage);

                                                                   }
                                                               } catch (Exception e) {
                                                                   e.printStackTrace();
                                                               }
                                                           }
                                                       },

                new StanzaFilter() {
                    @Override
                    public boolean accept(Stanza stanza) {

                        // Accepts only Message stanzas with a body; chat-state stanzas are logged
                        // and pass only if they also carry a body, and bodiless receipts are
                        // skipped.
                        if (stanza instanceof Message) {
                            if (stanza.hasExtension("http://jabber.org/protocol/chatstates")) {
                                Log.d(TAG, "accept() called with: stanza = [" + stanza + "]");
                            }
                            if (((Message) stanza).getBody() != null) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * Builds a notification showing msg with the default sound; the random request code is the
     * notification id, so each call adds a notification instead of replacing the last one. The
     * content intent is an empty Intent wrapped with request code 0 and FLAG_ONE_SHOT.
     */
    private void sendNotification(String msg) {
        Random random = new Random();
        int requestCode = random.nextInt();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(android.xmpp.com.libxmpp.R.drawable.ic_launcher_round)
                .setContentTitle("ChatApp")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setWhen(System.currentTimeMillis())
                .setContentText(msg)
                .setGroup("Message")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(requestCode, notificationBuilder.build());
    }

    /**
     * After the connection guard, sends a bare presence of the given type: available shows the
     * user online, unavailable shows them offline while the connection stays open. Send errors are
     * only printed.
     */
    public void setUserStatus(Presence.Type type) {
        if (mAbstractXMPPConnection == null) {
            xmppConnection();
            return;
        } else if (!mAbstractXMPPConnection.isConnected()) {
            connectConnection();
            return;
        }
        Presence presence = new Presence(type);
        try {
            mAbstractXMPPConnection.sendStanza(presence);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins one group's room and asks for missed history. It acts only after login has created the
     * group-chat manager and while connected; the room JID comes from
     * XmppConstants.getConferenceRoom with the group id. The join waits for the group row from the
     * database: subscribeOn puts the query on io, and the last observeOn puts the consumer, with
     * its blocking join, on the main thread.
     */
    public void initiateGroupChat(ModelGroup model) {
        try {
            if (mMultiUserChatManager != null) {
                if (mAbstractXMPPConnection == null || !mAbstractXMPPConnection.isConnected()) {
                    return;
                }
                // Looks the manager up for the current connection object, which connect may have
                // replaced since authenticated stored the field.
                mMultiUserChatManager = MultiUserChatManager.getInstanceFor(mAbstractXMPPConnection);
                EntityBareJid jid =
                        (EntityBareJid) JidCreate.entityBareFrom(XmppConstants.getConferenceRoom(String.valueOf(model.getGroupId())));

                mMultiUserChat = mMultiUserChatManager.getMultiUserChat(jid);
                mMultiUserChat.addMessageListener(this);
                DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO().findByGroupId(model.getGroupId())
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ModelGroup>() {
                            @Override
                            public void accept(ModelGroup modelGroup) throws Exception {
                                // this group's room: by now the field may hold a room joined later
                                MultiUserChat mMultiUserChat = mMultiUserChatManager.getMultiUserChat(jid);

                                // History starts at the later of 48 hours ago and the group's last
                                // sync time: a sync 10 hours ago requests from that moment, while
                                // one 3 days ago, or a stored 0 (the epoch), requests from 48
                                // hours ago.
                                final Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.HOUR, -48);
                                Date query = calendar.getTime();

                                Date lastSyncTime = new Date(modelGroup.getLastSyncTime());
                                DiscussionHistory history = new DiscussionHistory();

                                if (query.after(lastSyncTime)) {
                                    // history reaches back at most 48 hours
                                    history.setSince(query);
                                } else {
                                    history.setSince(lastSyncTime);
                                }

                                Log.d(TAG, "Fetch History = [" + history.getSince() + "]");

                                // The nickname is the user's full JID string (id plus "_chatapp"
                                // through getJabberId), which the group branch of the stanza
                                // listener splits at "@" to recover the user id.
                                String userIds = XmppPreference.getInstance(mContext).getUserId();
                                String nickname = XmppConstants.getJabberId(userIds + "_chatapp");
                                Log.d(TAG, "userIds = [" + userIds + "]");
                                Log.d(TAG, "nickname = [" + nickname + "]");

                                Resourcepart name = Resourcepart.from(nickname);
                                MucEnterConfiguration.Builder mucEnterConfigurationBuilder = mMultiUserChat.getEnterConfigurationBuilder(name);
                                // The room sends messages since that date, which the stanza
                                // listener stores with their delay stamps as times.
                                mucEnterConfigurationBuilder.requestHistorySince(history.getSince());
                                MucEnterConfiguration mucEnterConfiguration = mucEnterConfigurationBuilder.build();

                                // Blocks until the room confirms the join or the reply timeout
                                // passes.
                                mMultiUserChat.join(mucEnterConfiguration);
                                Log.d(TAG, "initiateGroupChat() called with: room = [" + modelGroup.getName() + "] " + mMultiUserChat.isJoined());
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the group-chat manager is unset and a connection exists, that is before the
     * authenticated callback has created the manager. It then creates the manager and loads the
     * stored group list, and the consumer only logs the count and each name on the main thread.
     */
    public void joinGroupChat() {
        if (mMultiUserChatManager != null || mAbstractXMPPConnection == null) {
            return;
        }
        mMultiUserChatManager = MultiUserChatManager.getInstanceFor(mAbstractXMPPConnection);
        DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO().getGroupJoins()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ModelGroup>>() {
                    @Override
                    public void accept(List<ModelGroup> modelGroupList) throws Exception {
                        Log.d(TAG, "Groups size db: " + modelGroupList.size());
                        for (ModelGroup modelGroup : modelGroupList) {
                            Log.d(TAG,
                                    "joinGroupChat() called with: modelGroupList = [" + modelGroup.getName() + "]");
                        }
                    }
                });
    }

    /**
     * Joins one group's room without history and makes it the current room in mMultiUserChat. It
     * needs mMultiUserChatManager to be set; the listed checked exceptions are printed and the
     * join is skipped.
     */
    private void joinGroup(ModelGroup model) {
        try {
            EntityBareJid jid =
                    (EntityBareJid) JidCreate.entityBareFrom(XmppConstants.getConferenceRoom(String.valueOf(model.getGroupId())));
            mMultiUserChat = mMultiUserChatManager.getMultiUserChat(jid);

            if (mMultiUserChat == null) {
                return;
            }
            mMultiUserChat.addMessageListener(this);
            String userIds = XmppPreference.getInstance(mContext).getUserId();
            String nickname = userIds + "_chatapp";
            // The nickname here is the plain user id, e.g. 42, which the group branch of the
            // stanza listener also reads back as 42.
            Resourcepart name = Resourcepart.from(userIds);
            MucEnterConfiguration.Builder mucEnterConfigurationBuilder = mMultiUserChat.getEnterConfigurationBuilder(name);
            // Unlike initiateGroupChat, no history is requested, so earlier room messages are not
            // replayed on this join.
            mucEnterConfigurationBuilder.requestNoHistory();
            MucEnterConfiguration mucEnterConfiguration = mucEnterConfigurationBuilder.build();

            mMultiUserChat.join(mucEnterConfiguration);
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (MultiUserChatException.NotAMucServiceException e) {
            e.printStackTrace();
        }
    }
}
