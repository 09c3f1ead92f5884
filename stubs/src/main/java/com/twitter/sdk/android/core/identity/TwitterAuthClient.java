// Stand-in for Twitter Kit's TwitterAuthClient (com.twitter.sdk.android.core.identity): sign-in answers at once with a session made on this device, so the code after it runs; there is no Twitter service.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = new TwitterSession();
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        Twitter.log("TwitterAuthClient", "signed in with a local session (stand-in)");
        callback.success(new Result<>(session));
    }

    /** No service holds an e-mail address for the local session. */
    public void requestEmail(TwitterSession session, Callback<String> callback) {
        callback.failure(new TwitterException("No e-mail address: Twitter sign-in is a local stand-in"));
    }

    /** authorize starts no activity, so no result comes back for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
