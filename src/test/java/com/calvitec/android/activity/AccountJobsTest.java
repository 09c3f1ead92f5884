package com.calvitec.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.xmpp.com.libxmpp.util.XmppPreference;

import com.calvitec.android.R;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.fragment.ChangePasswordFragment;
import com.calvitec.android.fragment.ForgotPasswordFragment;
import com.calvitec.android.fragment.SignUpFragment;
import com.calvitec.android.utils.Constants;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.UserPreference;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.rest.RestServer;

/**
 * Start and account, from the app's own screens against the REST replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String BASE = "http://localhost:" + Integer.getInteger("rest.port", 8380) + "/";
    private static final String PASSWORD = "secret12";

    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        RestServer.ensureRunning();
    }

    @Before
    public void setUp() throws Exception {
        if (RestServer.ensureRunning() != null) {
            RestServer.ensureRunning().reset();
        }
        app = RuntimeEnvironment.getApplication();
        // a device starts the app's content providers with it (the Facebook SDK's initialises it); Robolectric on first use
        app.getContentResolver().acquireContentProviderClient("com.calvitec.android.FacebookInitProvider").close();
        // a new process: no singleton from an earlier test's application
        clearStatic(ApiFactory.class, "sInstance");
        clearStatic(XmppPreference.class, "instance");
        clearStatic(LocalBroadcastManager.class, "mInstance");
        clearStatic(DialogUtils.class, "progressDialog");
    }

    @Test
    public void startIsRoutedByLoginState() {
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
        UserPreference.getInstance(app).setUserLogin(true);
        assertEquals(DashboardActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        int id = register("ann@x.test", "ann");
        LoginActivity login = startLogin();
        type(login.findViewById(R.id.editEmail), "ann@x.test");
        type(login.findViewById(R.id.editPassword), "wrong-one");
        login.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Invalid email or password", messageOf(waitForAlert()));
        assertFalse(UserPreference.getInstance(app).isUserLogin());

        type(login.findViewById(R.id.editPassword), PASSWORD);
        login.findViewById(R.id.buttonLogin).performClick();
        waitForStart(login, DashboardActivity.class);
        UserPreference user = UserPreference.getInstance(app);
        assertTrue(user.isUserLogin());
        assertEquals(id, user.getUserData().getIdentity());
        assertFalse(user.getUserData().getToken().isEmpty());
        assertEquals(String.valueOf(id), XmppPreference.getInstance(app).getUserId());
        assertEquals(LoginActivity.XMPP_PASSWORD, XmppPreference.getInstance(app).getPassword());
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void guestDrawerHidesWhatNeedsAnAccount() {
        LoginActivity login = startLogin();
        login.findViewById(R.id.tvSkipLogin).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserPreference.getInstance(app).getIsUserSkipLogin());

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        idle();
        Menu menu = ((android.support.design.widget.NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu();
        for (int item : new int[]{R.id.nav_my_favourites, R.id.nav_my_profile, R.id.nav_trending, R.id.nav_settings,
                R.id.nav_chats, R.id.nav_my_buddies, R.id.nav_contacts}) {
            assertFalse(menu.findItem(item).isVisible());
        }
        for (int item : new int[]{R.id.nav_home, R.id.nav_archived, R.id.nav_invite, R.id.nav_reminders}) {
            assertTrue(menu.findItem(item).isVisible());
        }
        assertEquals(app.getString(R.string.title_login), menu.findItem(R.id.nav_logout).getTitle().toString());
    }

    @Test
    public void signUp() throws Exception {
        LoginActivity login = startLogin();
        login.findViewById(R.id.tv_sign_up).performClick();
        idle();
        Fragment fragment = login.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof SignUpFragment);
        View form = fragment.getView();
        type(form.findViewById(R.id.editFullName), "Bea Bell");
        type(form.findViewById(R.id.editUserName), "bea");
        type(form.findViewById(R.id.editEmail), "bea@x.test");
        type(form.findViewById(R.id.editPassword), "five5");
        type(form.findViewById(R.id.editConfirmPassword), "five5");
        ((CheckBox) form.findViewById(R.id.tv_terms_conditions)).setChecked(true);
        form.findViewById(R.id.buttonLogin).performClick();
        assertEquals("A password has 6 to 15 characters", ((TextInputLayout) form.findViewById(R.id.inputLayoutPassword)).getError().toString());
        type(form.findViewById(R.id.editPassword), PASSWORD);
        type(form.findViewById(R.id.editConfirmPassword), PASSWORD);
        idle(); // ButterKnife drops a click until the main looper has run
        form.findViewById(R.id.buttonLogin).performClick();

        waitForStart(login, DashboardActivity.class);
        LoginResponse.Response user = UserPreference.getInstance(app).getUserData();
        assertEquals("Bea Bell", user.getName());
        assertEquals("bea", user.getUsername());
        assertEquals(1, loginStatus("bea@x.test", PASSWORD));
    }

    @Test
    public void googleSignInGoesToTheServiceAndItsAccountLogsIn() throws Exception {
        LoginActivity login = startLogin();
        login.findViewById(R.id.btnGoogle).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                signIn.intent.getComponent().getClassName());

        // the Google service's answer
        Intent data = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"email\":\"gil@x.test\","
                        + "\"displayName\":\"Gil Gray\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g-42\","
                        + "\"grantedScopes\":[\"email\",\"profile\"]}"))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, data);

        waitForStart(login, DashboardActivity.class);
        UserPreference user = UserPreference.getInstance(app);
        assertTrue(user.isUserLogin());
        assertTrue(user.isSocialLogin());
        assertEquals(Constants.GOOGLE_LOGIN, user.getLoginType());
        assertEquals("Gil Gray", user.getUserData().getName());
    }

    @Test
    public void forgotPassword() throws Exception {
        register("cid@x.test", "cid");
        LoginActivity login = startLogin();
        login.findViewById(R.id.tvForgotPassword).performClick();
        idle();
        Fragment fragment = login.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof ForgotPasswordFragment);
        assertEquals(View.GONE, login.getLoginToolBar().getVisibility());

        type(fragment.getView().findViewById(R.id.editEmail), "nobody@x.test");
        fragment.getView().findViewById(R.id.btn_reset_password).performClick();
        assertEquals("No account with this email", messageOf(waitForAlert()));

        type(fragment.getView().findViewById(R.id.editEmail), "cid@x.test");
        fragment.getView().findViewById(R.id.btn_reset_password).performClick();
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.container) == null);
        assertEquals("A link to reset your password has been sent to cid@x.test", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.getLoginToolBar().getVisibility());
    }

    @Test
    public void changePassword() throws Exception {
        DashboardActivity dashboard = dashboardLoggedIn("dan@x.test", "dan");
        Menu menu = ((android.support.design.widget.NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu();
        dashboard.onNavigationItemSelected(menu.findItem(R.id.nav_settings));
        idle();
        dashboard.findViewById(R.id.tvChangePassword).performClick();
        idle();
        Fragment fragment = dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof ChangePasswordFragment);
        type(fragment.getView().findViewById(R.id.edt_current_password), PASSWORD);
        type(fragment.getView().findViewById(R.id.edt_new_password), "better34");
        type(fragment.getView().findViewById(R.id.edt_confirm_new_password), "better34");
        fragment.getView().findViewById(R.id.btnChangePassword).performClick();

        waitFor(() -> "Your password has been changed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, loginStatus("dan@x.test", "better34"));
        assertEquals(0, loginStatus("dan@x.test", PASSWORD));
    }

    @Test
    public void logOutAndExpiredTokenLogsOut() throws Exception {
        DashboardActivity dashboard = dashboardLoggedIn("eve@x.test", "eve");
        logOutFromDrawer(dashboard);
        assertFalse(UserPreference.getInstance(app).isUserLogin());
        assertEquals("", XmppPreference.getInstance(app).getUserId());

        // a token that the server no longer knows: status "2"
        dashboard = dashboardLoggedIn("fay@x.test", "fay");
        RestServer.ensureRunning().reset();
        logOutFromDrawer(dashboard);
        assertFalse(UserPreference.getInstance(app).isUserLogin());
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private void logOutFromDrawer(DashboardActivity dashboard) {
        Menu menu = ((android.support.design.widget.NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu();
        dashboard.onNavigationItemSelected(menu.findItem(R.id.nav_logout));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(dashboard, LoginActivity.class);
        assertTrue(dashboard.isFinishing());
    }

    private DashboardActivity dashboardLoggedIn(String email, String username) throws Exception {
        register(email, username);
        JsonObject login = post("login", "{\"data\":{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}}");
        LoginActivity.onUserLoggedIn(app, new Gson().fromJson(login.get("response"), LoginResponse.Response.class), 0);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        return dashboard;
    }

    private Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class, LoginActivity.getIntent(app, true, null)).setup().get();
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Dialog waitForAlert() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the activity starts the given screen. */
    private static void waitForStart(Activity activity, Class<? extends Activity> screen) {
        waitFor(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
    }

    private static void idle() {
        waitFor(() -> true);
    }

    /** Runs the main looper (the app's network calls answer on it) until the condition holds, at most 20 s. */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in time");
    }

    private static int register(String email, String username) throws Exception {
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), "{\"data\":{\"email\":\"" + email
                + "\",\"username\":\"" + username + "\",\"full_name\":\"" + username + "\",\"password\":\"" + PASSWORD + "\"}}");
        Request request = new Request.Builder().url(BASE + "register")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", null, data).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            return body.getAsJsonObject("response").get("identity").getAsInt();
        }
    }

    private static int loginStatus(String email, String password) throws Exception {
        return post("login", "{\"data\":{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}}").get("status").getAsInt();
    }

    private static JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(BASE + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }
}
