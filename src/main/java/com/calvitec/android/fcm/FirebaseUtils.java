/*
 * Resets the Firebase instance ID and reports a fresh token to a listener. unRegisterToken deletes
 * the instance ID and clears the stored token in the background, then on the main thread chains
 * into generatedToken. generatedToken fetches a token in the background and passes it to the
 * listener on the main thread. Each call starts its own AsyncTask.
 */
package com.calvitec.android.fcm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calvitec.android.utils.UserPreference;

import java.io.IOException;

public class FirebaseUtils {

    public static final String KEY_FCM_TOKEN = "FCM_TOKEN";

    public interface  OnTokenRegeneratedListener{
        void onTokenRegenerated(String token);
    }

    public static void unRegisterToken(final Context context, final OnTokenRegeneratedListener onTokenRegeneratedListener) {
        AsyncTask<Void, Void, Void> threadDeleteToken = new AsyncTask<Void, Void, Void>() {
            // Set only after both the deletion and the preference reset have completed; read in
            // onPostExecute to decide whether to regenerate.
            private boolean deleted;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    UserPreference.getInstance(context).setDeviceToken("");
                    deleted = true;
                } catch (IOException e) {
                    // On IOException the stored token is left as it was and no new token is
                    // requested, so the listener is never called.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (deleted) {
                    generatedToken(onTokenRegeneratedListener);
                }
            }
        };

        threadDeleteToken.execute();
    }

    public static void generatedToken(final OnTokenRegeneratedListener onTokenRegeneratedListener) {
        AsyncTask<Void, Void, String> asyncTokenRegenerated = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String token = FirebaseInstanceId.getInstance().getToken();

                return token;
            }

            @Override
            protected void onPostExecute(String token) {
                super.onPostExecute(token);

                // A null listener is allowed: the token is still fetched but then discarded.
                if (onTokenRegeneratedListener != null) {
                    onTokenRegeneratedListener.onTokenRegenerated(token);
                }
            }
        };

        asyncTokenRegenerated.execute();
    }
}
