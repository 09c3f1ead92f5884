package com.calvitec.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.xmpp.com.libxmpp.database.ChatDatabase;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.database.ModelUser;

import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.LoginActivity;
import com.calvitec.android.activity.chat.GroupChatActivity;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.eventbus.EventGroupRefresh;
import com.calvitec.android.model.ModelCombineChat;
import com.calvitec.android.utils.NotificationHelper;
import com.calvitec.android.utils.UserPreference;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.OkHttpClient;
import okio.Buffer;
import retrofit2.Retrofit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.rest.RestServer;

/**
 * A push (the data keys MyFirebaseMessagingService reads) reaches the app while it is in the
 * background, updates the chat tables, shows its notification, and the notification opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    private Application app;
    private ChatDatabase db;
    private final LinkedBlockingQueue<Integer> refreshedGroups = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // singletons an earlier test left with its own application
        for (Field field : new Field[]{DatabaseHelper.class.getDeclaredField("instance"),
                NotificationHelper.class.getDeclaredField("sInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        db = DatabaseHelper.getInstance(app).getChatDatabase();
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventGroupRefresh event) {
        refreshedGroups.add(event.groupId);
    }

    @Test
    public void oneToOneMessageNotifiesAndOpensThatChat() throws Exception {
        inDb(() -> {
            db.getUserDAO().insertAll(user(7, "Ann"));
            return null;
        });

        push("type", "chat", "user_id", "7", "username", "Ann", "body", "Hello there", "msg_type", "text");

        Notification notification = awaitNotification(102);
        assertEquals("Ann", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello there", text(notification));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("CHAT_TAG", open.getStringExtra("DATA"));
        assertEquals(7, ((ModelUser) open.getSerializableExtra("CHAT_DATA")).getUserId());
        assertEquals(1, (int) inDb(() -> db.getUserDAO().findById(7).getCount()));

        Intent chat = startedBy(open);
        assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7, ((ModelUser) chat.getSerializableExtra("DATA")).getUserId());
    }

    @Test
    public void mediaAndRepeatedMessagesAreSummedUp() throws Exception {
        inDb(() -> {
            db.getUserDAO().insertAll(user(7, "Ann"), user(8, "Bob"));
            return null;
        });

        push("type", "chat", "user_id", "7", "username", "Ann", "body", "photo.jpg", "msg_type", "image");
        assertEquals("Sent you a image!", text(awaitNotification(102)));

        push("type", "chat", "user_id", "8", "username", "Bob", "body", "Hi", "msg_type", "text");
        Notification combined = awaitNotification(102);
        assertEquals("New Messages", text(combined));
        CharSequence[] lines = combined.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("Ann sent you a image!", lines[0].toString());
        assertEquals("Bob Hi", lines[1].toString());

        inDb(() -> {
            db.getUserDAO().updateUserRead(8, 1, 0);
            return null;
        });
        push("type", "chat", "user_id", "7", "username", "Ann", "body", "Are you there?", "msg_type", "text");
        Notification repeated = awaitNotification(102);
        assertEquals(app.getString(R.string.app_name),
                repeated.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ann sent you 2 new messages!", text(repeated));
    }

    @Test
    public void groupMessageNotifiesWithSenderAndOpensThatGroup() throws Exception {
        inDb(() -> {
            db.getUserDAO().insertAll(user(8, "Bob"));
            db.getGroupDAO().insertAll(group(31, "Film club"));
            return null;
        });

        push("type", "group", "group_id", "31", "group_name", "Film club", "user_id", "8", "username", "Bob",
                "body", "See you at nine", "msg_type", "text");

        Notification notification = awaitNotification(31);
        assertEquals("Film club", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bob: See you at nine", text(notification));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("GROUP_TAG", open.getStringExtra("DATA"));
        assertEquals(31, ((ModelGroup) open.getSerializableExtra("CHAT_DATA")).getGroupId());
        assertEquals(Integer.valueOf(31), refreshedGroups.poll(5, TimeUnit.SECONDS));

        Intent chat = startedBy(open);
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(31, ((ModelCombineChat) chat.getParcelableExtra("group_details")).getGroupId());
    }

    @Test
    public void groupMessageWithBackslashShowsAsSentAndChatNotificationStillOpens() throws Exception {
        inDb(() -> {
            db.getUserDAO().insertAll(user(7, "Ann"), user(8, "Bob"));
            db.getGroupDAO().insertAll(group(31, "Film club"));
            return null;
        });
        push("type", "chat", "user_id", "7", "username", "Ann", "body", "Hello there", "msg_type", "text");
        Notification chat = awaitNotification(102);

        // the app sends text escaped (PrivateChatActivity): C:\\new for C:\new as typed
        push("type", "group", "group_id", "31", "group_name", "Film club", "user_id", "8", "username", "Bob",
                "body", "Saved in C:\\\\new", "msg_type", "text");
        assertEquals("Bob: Saved in C:\\new", text(awaitNotification(31)));
        assertFalse(shadowOf(chat.contentIntent).isCanceled());
    }

    @Test
    public void groupMessageFromAMemberIDoNotFollowNotifiesNothing() throws Exception {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add); // where an unhandled Rx error goes
        inDb(() -> {
            db.getGroupDAO().insertAll(group(31, "Film club")); // Cy (9) is no row in my User table
            return null;
        });
        push("type", "group", "group_id", "31", "group_name", "Film club", "user_id", "9", "username", "Cy",
                "body", "Hi all", "msg_type", "text");
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", errors.toString());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(31));
    }

    @Test
    public void groupCreatedAddsTheGroupToTheChatList() throws Exception {
        push("type", "group_created", "group_id", "40", "group_name", "New crew", "user_id", "9", "username", "Cy");

        for (int i = 0; i < 250 && refreshedGroups.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(Integer.valueOf(40), refreshedGroups.poll());
        ModelGroup stored = inDb(() -> db.getGroupDAO().findById(40));
        assertEquals("New crew", stored.getName());
        assertEquals("", stored.getLastMessage());
    }

    @Test
    public void deviceTokenGoesWithSignUpAndLogin() throws Exception {
        RestServer.ensureRunning();
        // a device starts the app's content providers with it (Firebase's hands over the token); Robolectric on first use
        app.getContentResolver().acquireContentProviderClient("com.calvitec.android.FacebookInitProvider").close();
        app.getContentResolver().acquireContentProviderClient("com.calvitec.android.firebaseinitprovider").close();
        Intent tokenEvent = shadowOf(app).getNextStartedService();
        assertEquals(FirebaseInstanceIDService.class.getName(), tokenEvent.getComponent().getClassName());
        Robolectric.buildService(FirebaseInstanceIDService.class, tokenEvent).create().startCommand(0, 1);
        String token = "\"device_token\":\"" + FirebaseInstanceId.getInstance().getToken() + "\"";

        Map<String, String> sent = new ConcurrentHashMap<>();
        String user = "tok" + System.nanoTime();
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getIntent(app, true, null)).setup().get();
        start.findViewById(R.id.tv_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = start.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ((EditText) form.findViewById(R.id.editFullName)).setText("Tok En");
        ((EditText) form.findViewById(R.id.editUserName)).setText(user);
        ((EditText) form.findViewById(R.id.editEmail)).setText(user + "@x.test");
        ((EditText) form.findViewById(R.id.editPassword)).setText("secret12");
        ((EditText) form.findViewById(R.id.editConfirmPassword)).setText("secret12");
        ((CheckBox) form.findViewById(R.id.tv_terms_conditions)).setChecked(true);
        recordRequests(sent);
        form.findViewById(R.id.buttonLogin).performClick();
        assertTrue(awaitSent(sent, "/register").contains(token));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getIntent(app, true, null)).setup().get();
        ((EditText) login.findViewById(R.id.editEmail)).setText(user + "@x.test");
        ((EditText) login.findViewById(R.id.editPassword)).setText("secret12");
        recordRequests(sent);
        login.findViewById(R.id.buttonLogin).performClick();
        assertTrue(awaitSent(sent, "/login").contains(token));
    }

    /** The app's REST calls as they leave it, by path. */
    private void recordRequests(Map<String, String> sent) throws Exception {
        Field retrofitField = ApiFactory.class.getDeclaredField("mRetrofit");
        retrofitField.setAccessible(true);
        Retrofit retrofit = (Retrofit) retrofitField.get(ApiFactory.getInstance(app));
        retrofitField.set(ApiFactory.getInstance(app), retrofit.newBuilder().client(((OkHttpClient) retrofit.callFactory())
                .newBuilder().addInterceptor(chain -> {
                    Buffer body = new Buffer();
                    chain.request().body().writeTo(body);
                    sent.put(chain.request().url().encodedPath(), body.readUtf8());
                    return chain.proceed(chain.request());
                }).build()).build());
    }

    private static String awaitSent(Map<String, String> sent, String path) throws InterruptedException {
        // the main looper runs at least once: ButterKnife takes the next click only after its post has run
        for (int i = 0; i == 0 || i < 250 && !sent.containsKey(path); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("nothing sent to " + path + ": " + sent.keySet(), sent.containsKey(path));
        return sent.get(path);
    }

    /** Starts the messaging service with a data intent, as the push service hands a message to the app. */
    private void push(String... keyValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** What the dashboard opens when the notification is tapped (a signed-in user). */
    private Intent startedBy(Intent open) {
        UserPreference.getInstance(app).setUserData(new Gson().fromJson("{\"identity\": 5, \"token\": \"\"}",
                LoginResponse.Response.class));
        UserPreference.getInstance(app).setUserLogin(true);
        // a device starts the app's content providers with it; Robolectric on first use
        app.getContentResolver().acquireContentProviderClient("com.calvitec.android.FacebookInitProvider").close();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, open).setup().get();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** The service works on its own thread, then on the main looper: run it until the notification is there. */
    private Notification awaitNotification(int id) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        manager.cancelAll();
        for (int i = 0; i < 250 && notification == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            notification = shadowOf(manager).getNotification(id);
        }
        assertNotNull("no notification " + id, notification);
        return notification;
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Room refuses the main thread. */
    private static <T> T inDb(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }

    private static ModelUser user(int id, String name) {
        ModelUser user = new ModelUser();
        user.setUserId(id);
        user.setName(name);
        user.setLastMessage("");
        return user;
    }

    private static ModelGroup group(int id, String name) {
        ModelGroup group = new ModelGroup();
        group.setGroupId(id);
        group.setName(name);
        group.setLastMessage("");
        group.setProfileImage("");
        return group;
    }
}
