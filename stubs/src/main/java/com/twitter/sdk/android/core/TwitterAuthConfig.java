// Stand-in for Twitter Kit's TwitterAuthConfig (com.twitter.sdk.android.core): the app's consumer key and secret (no service to send them to) and the sign-in request code.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
