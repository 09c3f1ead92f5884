// Stand-in for Twitter Kit's Logger (com.twitter.sdk.android.core): where the kit writes what it does.
package com.twitter.sdk.android.core;

public interface Logger {
    void d(String tag, String text);
}
