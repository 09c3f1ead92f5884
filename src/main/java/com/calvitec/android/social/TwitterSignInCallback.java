/*
 * Callback contract receiving the Twitter SDK's sign-in result or exception, as forwarded by
 * SocialLogin.
 */
package com.calvitec.android.social;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public interface TwitterSignInCallback {
    void success(Result<TwitterSession> result);

    void failure(TwitterException e);
}
