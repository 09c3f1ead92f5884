// Stand-in for Twitter Kit's Twitter (com.twitter.sdk.android.core): keeps the config Twitter.initialize was given.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        log("Twitter", "initialized (stand-in, no network)");
    }

    /** Writes to the configured logger when debug is on. */
    public static void log(String tag, String text) {
        if (config != null && config.debug && config.logger != null) {
            config.logger.d(tag, text);
        }
    }
}
