/*
 * Callback contract through which SocialLogin reports a Facebook profile or failure reason.
 */
package com.calvitec.android.social;

import org.json.JSONObject;

public interface FacebookSignInCallback {

    void onFacebookSignIn(FacebookUser facebookUser, JSONObject user);

    void onFacebookSignInFailed(String reason);
}
