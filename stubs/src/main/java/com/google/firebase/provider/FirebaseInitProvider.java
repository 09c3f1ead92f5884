// Stand-in for Firebase's FirebaseInitProvider (com.google.firebase.provider): at app start it hands the device token to the app's INSTANCE_ID_EVENT service, as the library does with a new token.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

public class FirebaseInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(getContext().getPackageName());
        ResolveInfo service = getContext().getPackageManager().resolveService(intent, 0);
        if (service != null) {
            getContext().startService(intent.setClassName(getContext(), service.serviceInfo.name));
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
