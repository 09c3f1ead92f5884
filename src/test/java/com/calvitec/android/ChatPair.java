package com.calvitec.android;

import static org.junit.Assert.assertEquals;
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
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.service.XMPPService;

import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.rest.RestServer;

/**
 * Two people for the chat tests, on the REST replacement and the local prosody: "me" is logged in to
 * the app (REST token, XMPPService as the login leaves it), "other" is a plain Smack client.
 * Started services are handed to the one XMPPService by {@link #pump()}, as Android would.
 */
public class ChatPair {

    public static final String PASSWORD = "XMPP_PASSWORD_PLACEHOLDER";
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    public final Context context = RuntimeEnvironment.getApplication();
    public final LoginResponse.Response me;
    public final LoginResponse.Response other;
    /** Chat messages that "other" received: their JSON bodies. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    public XMPPTCPConnection otherClient;
    private final List<String> broadcasts = new CopyOnWriteArrayList<>();
    private final ServiceController<XMPPService> service;
    private int startId;

    public static void startServers() throws Exception {
        Process process = new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start();
        assertEquals(0, process.waitFor());
        RestServer.ensureRunning();
    }

    /** Signs both up; "me" follows "other" when asked (which puts them in each other's roster). */
    public ChatPair(boolean follow) throws Exception {
        // static state of an earlier test: its database, notification manager and ButterKnife's click gate
        reset("android.xmpp.com.libxmpp.database.DatabaseHelper", "instance", null);
        reset("com.calvitec.android.utils.NotificationHelper", "sInstance", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        reset("android.xmpp.com.libxmpp.util.XmppPreference", "instance", null);
        reset("com.calvitec.android.api.ApiFactory", "sInstance", null);
        // a device starts the app's content providers with it (the Facebook SDK's initialises it)
        context.getContentResolver().acquireContentProviderClient("com.calvitec.android.FacebookInitProvider").close();
        String tag = Integer.toString(new Random().nextInt(1_000_000), 36);
        me = signUp("ann" + tag, "Ann " + tag);
        other = signUp("bob" + tag, "Bob " + tag);
        if (follow) {
            rest("follow-user", me.getToken(), "{\"user_id\": \"" + other.getIdentity() + "\"}");
        }
        UserPreference.getInstance(context).setUserData(me);
        UserPreference.getInstance(context).setUserLogin(true);
        IntentFilter filter = new IntentFilter("Authenticate");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        service = Robolectric.buildService(XMPPService.class).create();
        start(XMPPService.getAuthenticationIntent(context, String.valueOf(me.getIdentity()), PASSWORD));
        await(() -> broadcasts.contains("Authenticate"));
        // the app in use: only this intent (sent by MyFirebaseMessagingService for a push that comes
        // while the app is in the foreground) makes the own presence "available", and with it the
        // contacts' presence come in
        start(XMPPService.getUserStatusIntent(context, true));
    }

    private static void reset(String className, String fieldName, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Logs "other" in as a Smack client that keeps the chat messages it gets. */
    public XMPPTCPConnection connectOther() throws Exception {
        otherClient = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(other.getIdentity() + "_chatapp", PASSWORD)
                .setXmppDomain("chat.example")
                .setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .build());
        otherClient.addAsyncStanzaListener(stanza -> {
            try {
                received.add(new JSONObject(((Message) stanza).getBody()));
            } catch (Exception ignored) {
                // not a chat message of the app
            }
        }, stanza -> stanza instanceof Message && ((Message) stanza).getType() == Message.Type.chat);
        otherClient.connect().login();
        // as the app does after login: the own profile (name), then the presence that announces it
        VCard vCard = new VCard();
        vCard.setNickName(other.getName());
        VCardManager.getInstanceFor(otherClient).saveVCard(vCard);
        otherClient.sendStanza(new Presence(Presence.Type.available));
        return otherClient;
    }

    /** "other" sends a chat message to "me" with the app's JSON body. */
    public void otherSends(String type, String value) throws Exception {
        Message message = new Message(JidCreate.entityBareFrom(me.getIdentity() + "_chatapp@chat.example"), Message.Type.chat);
        message.setBody(new JSONObject().put("value", value).put("type", type).put("thumb", "")
                .put("duration", "").put("latlng", "").put("sender_name", other.getName()).toString());
        otherClient.sendStanza(message);
    }

    /** Hands every XMPPService intent that the app started to the service; returns how many. */
    public int pump() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && XMPPService.class.getName().equals(intent.getComponent().getClassName())) {
                start(intent);
                count++;
            }
        }
        return count;
    }

    private void start(Intent intent) {
        service.withIntent(intent).startCommand(0, ++startId);
    }

    public ModelUser user(int id) throws Exception {
        return db(() -> database().getUserDAO().findById(id));
    }

    public void close() {
        service.destroy();
        if (otherClient != null) {
            otherClient.disconnect();
        }
    }

    public static ChatDatabase database() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getChatDatabase();
    }

    /** Runs Room's blocking calls off the main thread, as the program does. */
    public static <T> T db(Callable<T> query) throws Exception {
        return DB_THREAD.submit(query).get();
    }

    /** POSTs {"data": json} to the REST replacement with the token; returns the answer. */
    public static JsonObject rest(String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url("http://localhost:8380/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"data\": " + json + "}"));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** GETs a route of the REST replacement with the token; returns the answer. */
    public static JsonObject get(String path, String token) throws Exception {
        Request request = new Request.Builder().url("http://localhost:8380/" + path).header("token", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    private static LoginResponse.Response signUp(String username, String name) throws Exception {
        JsonObject answer = rest("register", null, "{\"email\": \"" + username + "@mail.example\", \"username\": \""
                + username + "\", \"password\": \"secret1\", \"full_name\": \"" + name + "\"}");
        return new Gson().fromJson(answer.get("response"), LoginResponse.Response.class);
    }

    /** Lets the main looper run (its clock too) and pumps services until the condition holds, for at most 20 s. */
    public void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pump();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
