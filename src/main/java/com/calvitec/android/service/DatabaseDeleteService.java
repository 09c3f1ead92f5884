package com.calvitec.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;
import android.xmpp.com.libxmpp.database.DatabaseHelper;

public class DatabaseDeleteService extends IntentService {

    private static final String TAG = DatabaseDeleteService.class.getSimpleName();

    public DatabaseDeleteService() {
        super("database-delete");
    }

    public static Intent getStartServiceIntent(Context context) {
        return new Intent(context, DatabaseDeleteService.class);
    }

    @Override public void onCreate() {
        super.onCreate();
        callDeleteDatabase();
    }

    @Override protected void onHandleIntent(@Nullable Intent intent) {

    }

    private void callDeleteDatabase() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                DatabaseHelper.getInstance(getApplicationContext()).getChatDatabase().getUserDAO().deleteAll();
                Log.d(TAG, "Delete User");
                DatabaseHelper.getInstance(getApplicationContext()).getChatDatabase().getGroupDAO().deleteAll();
                Log.d(TAG, "Delete Group");
                DatabaseHelper.getInstance(getApplicationContext()).getChatDatabase().getChatDAO().deleteAll();
                Log.d(TAG, "Delete Chat");
                return null;
            }

            @Override protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        };

        task.execute();
    }
}
