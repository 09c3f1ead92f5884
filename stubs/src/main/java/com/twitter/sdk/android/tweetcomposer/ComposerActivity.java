// Stand-in for Twitter Kit's ComposerActivity (com.twitter.sdk.android.tweetcomposer): its Builder makes a plain share Intent carrying the tweet's text and hashtags.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.twitter.sdk.android.core.TwitterSession;

public final class ComposerActivity {

    private ComposerActivity() {
    }

    public static class Builder {
        private String text = "";
        private String hashtags = "";

        public Builder(Context context) {
        }

        /** The share goes through whatever app the user picks, not a Twitter session. */
        public Builder session(TwitterSession session) {
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder hashtags(String... hashtags) {
            this.hashtags = TextUtils.join(" ", hashtags);
            return this;
        }

        public Intent createIntent() {
            return new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, hashtags.isEmpty() ? text : text + " " + hashtags);
        }
    }
}
