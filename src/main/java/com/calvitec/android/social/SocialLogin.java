/*
 * Wraps Twitter, Google and Facebook sign-in behind one object whose callbacks the host sets
 * before starting a login. Each login opens another screen, and its outcome comes back through the
 * host's onActivityResult, which must be forwarded to this object's onActivityResult so the
 * request code can route it. Google state lives in one lazily built GoogleApiClient auto-managed
 * by an activity. Facebook needs initFacebookLogin first, which creates the callback manager and
 * registers the listener that fetches the profile through a Graph request after login.
 */
package com.calvitec.android.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Serves as the connection-failure listener for the Google client it builds, so failures reported
 * by auto-management reach the Google callback.
 */
public class SocialLogin implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = SocialLogin.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in screen's result;
     * it must differ from request codes the host uses elsewhere.
     */
    private static final int RC_SIGN_IN_GOOGLE_PLUS = 111;
    /**
     * Facebook read permissions kept from the last initFacebookLogin call, used by the
     * loginWithFacebook overloads that take no list.
     */
    private ArrayList<String> mPermissions;

    private TwitterSignInCallback mTwitterCallback;

    /**
     * Built at most once per instance, by initGoogleApiClient or signOutGoogle, and reused for
     * sign-in, sign-out and revocation.
     */
    private GoogleApiClient mGoogleApiClient;

    public static ArrayList<String> FACEBOOK_DEFAULT_LOGIN_PERMISSIONS =
            new ArrayList<>(Collections.singletonList("public_profile, email"));
    public static ArrayList<String> FACEBOOK_LOGIN_SHARE_PERMISSIONS =
            new ArrayList<>(Collections.singletonList("public_profile, email,publish_actions"));

    /**
     * A single entry whose text is already comma-separated, so the join in
     * handleFacebookSignInResult passes it on unchanged as the fields parameter.
     */
    public static ArrayList<String> FACEBOOK_DEFAULT_REQUESTED_FIELDS =
            new ArrayList<>(Collections.singletonList("id, name, first_name, last_name, email, picture.type(large)"));

    private GoogleSignInCallback mGoogleSignInCallback;

    /**
     * Created on the first initFacebookLogin call; until then onActivityResult has nowhere to
     * forward Facebook results.
     */
    private CallbackManager mCallbackManager;
    /**
     * Replaced by each Twitter authorize or email request; onActivityResult forwards Twitter
     * results to whichever client is current.
     */
    private TwitterAuthClient mTwitterAuthClient;
    private FacebookSignInCallback mFacebookSignInCallback;

    /**
     * Returns a fresh object on every call, so callbacks, clients and permissions set on one
     * instance are not seen by another; the host must keep the instance it configured and forward
     * results to it.
     */
    public static SocialLogin getInstance() {
        return new SocialLogin();
    }

    /**
     * Logs a Base64-encoded SHA digest of each signing certificate of the running package under
     * the tag KeyHash:, one line per signature; lookup or digest errors only print a stack trace.
     */
    public static void generateKeyHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public void signInWithTwitter(final AppCompatActivity activity) {
        Log.d(TAG, "signInWithTwitter() called with: activity = [" + activity + "]");
        // Starts authorization only when no Twitter session is active; with one already active the
        // call does nothing and no callback fires.
        if (getTwitterSession() == null) {
            mTwitterAuthClient = new TwitterAuthClient();
            // The outcome arrives via onActivityResult under Twitter's default auth request code,
            // which forwards it to this client, and the success or failure is then passed to the
            // Twitter callback.
            mTwitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    mTwitterCallback.success(result);
                }

                @Override
                public void failure(TwitterException e) {
                    Log.d(TAG, "failure: " + e.getMessage());
                    mTwitterCallback.failure(e);
                }
            });
        }
    }

    private TwitterSession getTwitterSession() {
        return TwitterCore.getInstance().getSessionManager().getActiveSession();
    }

    /**
     * Asks Twitter for the account's email using the session from a successful sign-in; a failed
     * request is passed to the Twitter callback when one is set.
     */
    public String requestEmailFromTwitter(Result<TwitterSession> result) {
        TwitterSession session = result.data;
        final String[] email = new String[1];
        mTwitterAuthClient = new TwitterAuthClient();
        mTwitterAuthClient.requestEmail(session, new Callback<String>() {
            @Override
            public void success(Result<String> emailResult) {
                email[0] = emailResult.data;
            }

            @Override
            public void failure(TwitterException exception) {
                if (mTwitterCallback != null) {
                    mTwitterCallback.failure(exception);
                }
            }
        });
        return email[0];
    }

    public void setTwitterSignInCallback(TwitterSignInCallback twitterSignInCallback) {
        mTwitterCallback = twitterSignInCallback;
    }

    public void signOutFromTwitter(Context context) {
        Log.d(TAG, "signOutFromTwitter: ");

        // Creates the cookie sync manager before the cookie manager is used, which older Android
        // versions require, then drops WebView session cookies and clears the active Twitter
        // session so the next sign-in authorizes again.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    /**
     * Ensures the Google client exists, then opens the Google sign-in screen; the result returns
     * to the activity's onActivityResult with RC_SIGN_IN_GOOGLE_PLUS.
     */
    public void signInWithGoogle(AppCompatActivity activity) {
        Log.d(TAG, "signInWithGoogle() called with: activity = [" + activity + "]");
        initGoogleApiClient(activity);
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        activity.startActivityForResult(intent, RC_SIGN_IN_GOOGLE_PLUS);
    }

    /**
     * Builds the client only when none exists; because it is auto-managed by the activity given on
     * the first call, later calls with another activity reuse that first client.
     */
    public void initGoogleApiClient(AppCompatActivity activity) {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = getGoogleApiClient(activity);
        }
    }

    /**
     * Needs a host activity that is an AppCompatActivity for auto-management; otherwise it logs an
     * error and starts nothing. Starting from the fragment routes the result to the fragment's
     * onActivityResult.
     */
    public void signInWithGoogle(Fragment fragment) {
        if (fragment.getActivity() != null && fragment.getActivity() instanceof AppCompatActivity) {
            initGoogleApiClient((AppCompatActivity) fragment.getActivity());
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            fragment.startActivityForResult(intent, RC_SIGN_IN_GOOGLE_PLUS);
        } else {
            Log.e(TAG, "Activity must be instance of AppCompatActivity");
        }
    }

    private GoogleApiClient getGoogleApiClient(AppCompatActivity activity) {
        return getGoogleApiClient(activity, "", null);
    }

    /**
     * Auto-management ties the client's connect and disconnect to the activity's lifecycle and
     * reports connection failures to onConnectionFailed; extra connection callbacks are added only
     * when given.
     */
    private GoogleApiClient getGoogleApiClient(AppCompatActivity activity, String s, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        Log.d(TAG, "getGoogleApiClient() called with: activity = [" + activity + "], clientId = [" + s + "]");
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, getGoogleSignInOptions(s));

        if (connectionCallbacks != null) {
            builder.addConnectionCallbacks(connectionCallbacks);
        }
        return builder.build();
    }

    /**
     * Requests email, profile and id on top of the default sign-in; an ID token is requested only
     * for a non-empty client id, and both callers shown pass an empty one.
     */
    private GoogleSignInOptions getGoogleSignInOptions(@Nullable String clientId) {
        Log.d(TAG, "getGoogleSignInOptions() called with: clientId = [" + clientId + "]");
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId();

        if (!TextUtils.isEmpty(clientId)) {
            builder.requestIdToken(clientId);
        }

        return builder.build();
    }

    public void setGoogleSignInCallback(GoogleSignInCallback googleSignInCallback) {
        mGoogleSignInCallback = googleSignInCallback;
    }

    /**
     * Releases the client from the activity's auto-management and disconnects it but leaves the
     * field set, so later calls reuse this disconnected client.
     */
    public void stopAutoManageAndDisconnect(AppCompatActivity activity) {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.stopAutoManage(activity);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed() called with: connectionResult = [" + connectionResult + "]");
        if (mGoogleSignInCallback != null) {
            mGoogleSignInCallback.onGoogleSignInFailed(connectionResult.getErrorCode(), connectionResult.getErrorMessage());
        }
    }

    /**
     * Counts a connection in progress as connected, and gives false when no client has been built.
     */
    public boolean isGoogleApiClientIsConnected() {
        return mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting());
    }

    /**
     * With no client yet, builds one whose connected callback performs the sign-out, since
     * sign-out needs a connected client and auto-management connects it; an existing client signs
     * out at once.
     */
    public void signOutGoogle(final AppCompatActivity activity, final boolean revokeAccess) {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = getGoogleApiClient(activity, "", new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(@Nullable Bundle settings) {
                    signOutFromGoogle(activity, revokeAccess);
                }

                @Override
                public void onConnectionSuspended(int i) {
                }
            });
        } else {
            signOutFromGoogle(activity, revokeAccess);
        }
    }

    /**
     * Does nothing when the client is missing or neither connected nor connecting. With
     * revokeAccess true the callback can get onSignOut twice: once after sign-out and again when
     * revocation completes.
     */
    public void signOutFromGoogle(final AppCompatActivity activity, final boolean revokeAccess) {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        if (mGoogleSignInCallback != null) {
                            mGoogleSignInCallback.onSignOut();
                        }
                        if (revokeAccess) {
                            revokeGoogleSignInAccess(activity);
                        }
                    }
                });
            }
        }
    }

    /**
     * initGoogleApiClient does nothing here when the client already exists; revocation runs only
     * on a connected or connecting client.
     */
    private void revokeGoogleSignInAccess(AppCompatActivity activity) {
        initGoogleApiClient(activity);
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        if (mGoogleSignInCallback != null) {
                            mGoogleSignInCallback.onSignOut();
                        }
                    }
                });
            }
        }
    }

    /**
     * A result that is not a success is reported through onSignOut rather than
     * onGoogleSignInFailed.
     */
    private void handleGoogleResult(Intent data) {
        Log.d(TAG, "handleGoogleResult() called with: data = [" + data + "]");
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (mGoogleSignInCallback != null) {
                mGoogleSignInCallback.onGoogleSignIn(acct);
            }
        } else {
            if (mGoogleSignInCallback != null) {
                mGoogleSignInCallback.onSignOut();
            }
        }
    }

    /**
     * Results other than RESULT_OK reach no handler. The Google request code goes to
     * handleGoogleResult, Twitter's default auth code to the Twitter client, and any other code to
     * the Facebook callback manager if initFacebookLogin has created it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], " +
                "data = [" + data + "]");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RC_SIGN_IN_GOOGLE_PLUS) {
                handleGoogleResult(data);
            } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
            } else if (mCallbackManager != null) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void setFacebookSignInCallback(FacebookSignInCallback facebookSignInCallback) {
        mFacebookSignInCallback = facebookSignInCallback;
    }

    public void initFacebookLogin(AppCompatActivity activity, ArrayList<String> permissions,
                                  ArrayList<String> requestedFields) {
        initFacebookLogin((Object) activity, permissions, requestedFields);
    }

    public void initFacebookLogin(Fragment fragment, ArrayList<String> permissions,
                                  ArrayList<String> requestedFields) {
        initFacebookLogin((Object) fragment, permissions, requestedFields);
    }

    /**
     * Reuses one callback manager per instance, stores the permissions for the no-list login
     * overloads and registers the listener on the shared LoginManager. The target is typed Object
     * so one body serves both overloads while the error path can still restart login on the same
     * activity or fragment.
     */
    private void initFacebookLogin(final Object object, final ArrayList<String> permissions, final ArrayList<String> requestedFields) {
        Log.d(TAG, "initFacebookLogin() called with: object = [" + object + "], permissions = [" + permissions + "], requestedFields = [" + requestedFields + "]");

        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create();
        }

        mPermissions = permissions;

        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "onSuccess() called with: loginResult = [" + loginResult + "]");
                // Profile data is fetched with the current access token that the login has set,
                // not taken from loginResult.
                handleFacebookSignInResult(requestedFields);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel() called");
                // Clears any token still present, then reports the cancellation as a failure.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }

                if (mFacebookSignInCallback != null) {
                    mFacebookSignInCallback.onFacebookSignInFailed("Cancel by user");
                }
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "onError() called with: error = [" + error + "]");
                if (mFacebookSignInCallback != null) {
                    mFacebookSignInCallback.onFacebookSignInFailed(error.getMessage());
                }

                // After reporting the error, an authorization error also clears any token and
                // restarts login with the same permissions, so the callback may see a failure
                // followed later by a success.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }

                    if (object instanceof AppCompatActivity) {
                        LoginManager.getInstance().logInWithReadPermissions((AppCompatActivity) object, permissions);
                    } else if (object instanceof Fragment) {
                        LoginManager.getInstance().logInWithReadPermissions((Fragment) object, permissions);
                    }
                }
            }
        });
    }

    /**
     * Requests the signed-in user's own Graph profile with the fields joined by commas, e.g. [id,
     * email] becomes id,email. The result is delivered asynchronously as a FacebookUser built from
     * the JSON plus the raw JSON.
     */
    private void handleFacebookSignInResult(ArrayList<String> requestedFields) {
        Log.d(TAG, "handleFacebookSignInResult() called with: requestedFields = [" + requestedFields + "]");
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d(TAG, "onCompleted() called with: object = [" + object + "], response = [" + response + "]");
                        if (mFacebookSignInCallback != null)
                            mFacebookSignInCallback.onFacebookSignIn(new FacebookUser(object), object);
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", TextUtils.join(",", requestedFields));
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Uses the given permissions directly without storing them in mPermissions; delivery of the
     * result still depends on the callback registered by initFacebookLogin.
     */
    public void loginWithFacebook(AppCompatActivity activity, ArrayList<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void loginWithFacebook(Fragment fragment, ArrayList<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(fragment, permissions);
    }

    /**
     * Falls back to FACEBOOK_DEFAULT_LOGIN_PERMISSIONS when initFacebookLogin has stored no
     * permissions, and keeps that default for later calls.
     */
    public void loginWithFacebook(AppCompatActivity activity) {
        if (mPermissions == null) {
            mPermissions = SocialLogin.FACEBOOK_DEFAULT_LOGIN_PERMISSIONS;
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, mPermissions);
    }

    public void loginWithFacebook(Fragment fragment) {
        if (mPermissions == null) {
            mPermissions = SocialLogin.FACEBOOK_DEFAULT_LOGIN_PERMISSIONS;
        }
        LoginManager.getInstance().logInWithReadPermissions(fragment, mPermissions);
    }

    /**
     * Logs out and also sets the current token to null; does nothing when no token is present.
     */
    public void logoutFacebook() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
            AccessToken.setCurrentAccessToken(null);
        }
    }
}
