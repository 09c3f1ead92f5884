// Stand-in for Twitter Kit's TwitterSession (com.twitter.sdk.android.core): a signed-in user, here one made on this device by the sign-in stand-in.
package com.twitter.sdk.android.core;

public class TwitterSession {
}
