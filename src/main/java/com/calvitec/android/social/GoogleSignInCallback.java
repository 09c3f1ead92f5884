/*
 * Callback contract receiving Google sign-in accounts, failures with error code and message, and
 * sign-out notices.
 */
package com.calvitec.android.social;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface GoogleSignInCallback {

    void onGoogleSignIn(GoogleSignInAccount acct);

    void onGoogleSignInFailed(int errorCode, String errorMessage);

    void onSignOut();
}
