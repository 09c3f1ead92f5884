// Stand-in for Twitter Kit's TwitterConfig (com.twitter.sdk.android.core): the logger and debug switch (and the auth config, unused) Twitter.initialize takes.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    final Logger logger;
    final boolean debug;

    private TwitterConfig(Builder builder) {
        logger = builder.logger;
        debug = builder.debug;
    }

    public static class Builder {
        private Logger logger;
        private boolean debug;

        public Builder(Context context) {
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
