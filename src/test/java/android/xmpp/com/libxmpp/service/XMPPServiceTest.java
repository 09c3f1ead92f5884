package android.xmpp.com.libxmpp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.xmpp.com.libxmpp.database.ChatDatabase;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelChat;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.model.VCardUser;
import android.xmpp.com.libxmpp.util.XmppPreference;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The chat jobs through XMPPService and XmppConnection against the local prosody
 * (stubs/prosody/start.sh); the other user is a plain Smack client.
 */
@RunWith(RobolectricTestRunner.class)
public class XMPPServiceTest {

    private static final String PASSWORD = "XMPP_PASSWORD_PLACEHOLDER";
    private static final String CONFIG = new File("stubs/prosody/prosody.cfg.lua").getAbsolutePath();
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> broadcasts = new CopyOnWriteArrayList<>();
    private final List<XMPPTCPConnection> peers = new ArrayList<>();
    private final int base = 100_000_000 + new Random().nextInt(100_000_000) * 10;
    private final String me = String.valueOf(base + 1);
    private final String other = String.valueOf(base + 2);
    private ServiceController<XMPPService> service;
    private int startId;

    @BeforeClass
    public static void startServer() throws Exception {
        run("bash", "stubs/prosody/start.sh");
    }

    @Before
    public void setUp() throws Exception {
        IntentFilter filter = new IntentFilter("Authenticate");
        filter.addAction("AuthenticateFailed");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        prosodyctl("register", me + "_chatapp", "chat.example", PASSWORD);
        prosodyctl("register", other + "_chatapp", "chat.example", PASSWORD);
        service = Robolectric.buildService(XMPPService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        for (XMPPTCPConnection peer : peers) {
            peer.disconnect();
        }
    }

    @Test
    public void logsInWithTheSharedPassword() throws Exception {
        start(XMPPService.getAuthenticationIntent(context, me, PASSWORD));
        await(() -> broadcasts.contains("Authenticate"));
        assertEquals(me, XmppPreference.getInstance(context).getUserId());
        assertFalse(broadcasts.contains("AuthenticateFailed"));
    }

    @Test
    public void logsInOverTls() throws Exception {
        List<XMPPConnection> created = new CopyOnWriteArrayList<>();
        XMPPConnectionRegistry.addConnectionCreationListener(created::add);
        logIn();
        assertTrue(((AbstractXMPPConnection) created.get(0)).isSecureConnection());
    }

    @Test
    public void writesOwnVCardAfterLoginAndOnProfileChange() throws Exception {
        XmppPreference.getInstance(context).setUserData(vCardUser("Ann", "http://img.example/a.png"));
        logIn();
        XMPPTCPConnection reader = peer(other);
        await(() -> "http://img.example/a.png".equals(vCardOf(reader, me).getMiddleName()));
        assertEquals("Ann", vCardOf(reader, me).getNickName());
        assertEquals("Ann", vCardOf(reader, me).getFirstName());

        // MyProfileFragment after a new photo: new VCardUser, then the authentication intent again
        XmppPreference.getInstance(context).setUserData(vCardUser("Ann", "http://img.example/b.png"));
        start(XMPPService.getAuthenticationIntent(context, me, PASSWORD));
        await(() -> "http://img.example/b.png".equals(vCardOf(reader, me).getMiddleName()));
    }

    @Test
    public void rosterGivesContactsPresenceNameAndPhoto() throws Exception {
        befriend();
        XMPPTCPConnection contact = peer(other);
        VCard vCard = new VCard();
        vCard.setNickName("Bob");
        vCard.setMiddleName("http://img.example/b.png|thumb");
        VCardManager.getInstanceFor(contact).saveVCard(vCard);
        logIn();
        await(() -> userOther() != null && "Bob".equals(userOther().getName()));
        ModelUser user = userOther();
        assertEquals("http://img.example/b.png", user.getProfileImage());
        assertEquals("available", user.getStatus());

        contact.disconnect();
        await(() -> "unavailable".equals(userOther().getStatus()));
    }

    @Test
    public void receivesAndStoresOneToOneMessage() throws Exception {
        befriend();
        XMPPTCPConnection contact = peer(other);
        logIn();
        start(XMPPService.getUserStatusIntent(context, true));
        await(() -> userOther() != null);

        Message message = new Message(JidCreate.entityBareFrom(me + "_chatapp@chat.example"), Message.Type.chat);
        message.setBody(body("Hello", "Bob").toString());
        contact.sendStanza(message);

        await(() -> chats(other + "_" + me).size() == 1);
        ModelChat chat = chats(other + "_" + me).get(0);
        assertEquals("Hello", chat.getValue());
        assertEquals(other, chat.getSenderUser());
        assertEquals(me, chat.getReceiverUser());
        assertEquals("Bob", chat.getSenderName());
        await(() -> userOther().getCount() == 1);
        assertEquals("Hello", userOther().getLastMessage());
    }

    @Test
    public void storesOneToOneMessageWithoutSenderName() throws Exception {
        befriend();
        XMPPTCPConnection contact = peer(other);
        logIn();
        Message message = new Message(JidCreate.entityBareFrom(me + "_chatapp@chat.example"), Message.Type.chat);
        message.setBody(body("Hello", null).toString());
        contact.sendStanza(message);
        await(() -> chats(other + "_" + me).size() == 1);
    }

    @Test
    public void messageSentWhileLoggedOutIsNotMarkedSent() throws Exception {
        ModelChat chat = new ModelChat();
        chat.setConversationId(me + "_" + other);
        chat.setConversationType("chat");
        chat.setSenderUser(me);
        chat.setReceiverUser(other);
        chat.setType("message");
        chat.setValue("Hello");
        chat.setStatus("Pending");
        start(XMPPService.getMessageIntent(context, chat));
        await(() -> chats(me + "_" + other).size() == 1);
        assertEquals("Pending", chats(me + "_" + other).get(0).getStatus());
    }

    @Test
    public void storesNoChatFromTheGroupAdminAccount() throws Exception {
        befriend();
        prosodyctl("register", "group_chatapp", "chat.example", PASSWORD);
        XMPPTCPConnection admin = peer("group");
        XMPPTCPConnection contact = peer(other);
        logIn();
        for (XMPPTCPConnection from : new XMPPTCPConnection[]{admin, contact}) {
            Message message = new Message(JidCreate.entityBareFrom(me + "_chatapp@chat.example"), Message.Type.chat);
            message.setBody(body("Hello", "Bob").toString());
            from.sendStanza(message);
        }
        await(() -> chats(other + "_" + me).size() == 1);
        assertEquals(0, chats("group_" + me).size());
    }

    @Test
    public void receivesAndStoresGroupMessageFromRoomHistory() throws Exception {
        befriend();
        int groupId = base + 3;
        String room = groupId + "@conference.chat.example";
        XMPPTCPConnection member = peer(other);
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(member).getMultiUserChat(JidCreate.entityBareFrom(room));
        muc.join(Resourcepart.from(other + "_chatapp@chat.example"));
        Message message = muc.createMessage();
        message.setBody(body("Hi all", "Bob").put("group_id", String.valueOf(groupId)).toString());
        muc.sendMessage(message);

        ModelGroup group = new ModelGroup();
        group.setGroupId(groupId);
        group.setName("Friends");
        db(() -> {
            database().getGroupDAO().insertAll(group);
            return null;
        });
        logIn();
        start(XMPPService.getIntializeGroupChatIntent(context, group));

        await(() -> chats(room).size() == 1);
        ModelChat chat = chats(room).get(0);
        assertEquals("Hi all", chat.getValue());
        assertEquals(other, chat.getSenderUser());
        assertEquals("groupchat", chat.getConversationType());
        await(() -> "Hi all".equals(db(() -> database().getGroupDAO().findById(groupId)).getLastMessage()));
    }

    private void logIn() throws Exception {
        start(XMPPService.getAuthenticationIntent(context, me, PASSWORD));
        await(() -> broadcasts.contains("Authenticate"));
    }

    private void start(Intent intent) {
        service.withIntent(intent).startCommand(0, ++startId);
    }

    private void befriend() throws Exception {
        prosodyctl("shell", "roster", "subscribe_both", me + "_chatapp@chat.example", other + "_chatapp@chat.example");
    }

    private ModelUser userOther() throws Exception {
        return db(() -> database().getUserDAO().findById(Integer.parseInt(other)));
    }

    private List<ModelChat> chats(String conversationId) throws Exception {
        return db(() -> database().getChatDAO().getAll(conversationId, conversationId).blockingFirst());
    }

    private ChatDatabase database() {
        return DatabaseHelper.getInstance(context).getChatDatabase();
    }

    private static VCardUser vCardUser(String name, String image) {
        VCardUser user = new VCardUser();
        user.setFirstname(name);
        user.setProfileImage(image);
        return user;
    }

    private static JSONObject body(String value, String senderName) throws Exception {
        return new JSONObject().put("value", value).put("type", "message").put("thumb", "")
                .put("duration", "").put("latlng", "").put("sender_name", senderName);
    }

    private static VCard vCardOf(XMPPTCPConnection reader, String user) throws Exception {
        return VCardManager.getInstanceFor(reader).loadVCard(JidCreate.entityBareFrom(user + "_chatapp@chat.example"));
    }

    private XMPPTCPConnection peer(String user) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(user + "_chatapp", PASSWORD)
                .setXmppDomain("chat.example")
                .setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .build());
        connection.connect().login();
        peers.add(connection);
        return connection;
    }

    /** Runs Room's blocking calls off the main thread, as the program does. */
    private static <T> T db(Callable<T> query) throws Exception {
        return DB_THREAD.submit(query).get();
    }

    /** Lets the main looper run (its clock too) until the condition holds, for at most 20 s. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void prosodyctl(String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "prosodyctl";
        command[1] = "--config";
        command[2] = CONFIG;
        System.arraycopy(args, 0, command, 3, args.length);
        run(command);
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals(String.join(" ", command), 0, process.waitFor());
    }
}
