package com.calvitec.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.calvitec.android.activity.ChannelDetailActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.ContactSyncRequest;
import com.calvitec.android.api.request.ContactSyncRequest.ContactSyncData;
import com.calvitec.android.api.response.contacts.ContactListResponse;
import com.calvitec.android.api.service.ContactService;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.UserPreference;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ContactSyncService extends IntentService {

    private static final String TAG = ContactSyncService.class.getSimpleName();

    public ContactSyncService() {
        super("contact-sync");
    }

    public static Intent getStartServiceIntent(Context context) {
        return new Intent(context, ContactSyncService.class);
    }

    @Override public void onCreate() {
        super.onCreate();
        callSyncContactApi();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    private void callSyncContactApi() {
        ContactSyncRequest contactSyncRequest = new ContactSyncRequest();
        contactSyncRequest.setData(getContactListFromDevice());

        RxJava2ApiCallHelper.call(ApiFactory.getInstance(ContactSyncService.this).provideService(ContactService.class).getContactList(contactSyncRequest),
            new RxJava2ApiCallback<ContactListResponse>() {
                @Override public void onSuccess(ContactListResponse response) {
                    if (response.getStatus().equalsIgnoreCase("1")) {
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            UserPreference.getInstance(ContactSyncService.this).setContactList(response.getData());
                            EventBus.getDefault().post(new ContactListResponse());
                        }
                    } else {
                        UserPreference.getInstance(ContactSyncService.this).setContactList(null);
                        Log.d(TAG, response.getMessage());
                    }
                }

                @Override public void onFailed(Throwable throwable) {
                    UserPreference.getInstance(ContactSyncService.this).setContactList(null);
                    LogUtils.LOGE(ChannelDetailActivity.class.getSimpleName(), throwable.getMessage());
                }
            });
    }

    private ArrayList<ContactSyncData> getContactListFromDevice() {
        ArrayList<ContactSyncData> contactList = new ArrayList<>();
        String[] projection = {
            ContactsContract.Data.MIMETYPE, ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.DATA1,
            ContactsContract.CommonDataKinds.Phone.TYPE
        };
        String where =
            ContactsContract.Data.MIMETYPE + " in (?, ?)";
        String[] selectionArgs =
            new String[] { ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE };
        String sortOrder =
            ContactsContract.Data.DISPLAY_NAME + " ASC";

        Cursor c =
            getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, where, selectionArgs, sortOrder);

        int mimeTypeIdx = c.getColumnIndex(ContactsContract.Data.MIMETYPE);
        int idIdx = c.getColumnIndex(ContactsContract.Data.CONTACT_ID);
        int nameIndex = c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
        int dataIdx = c.getColumnIndex(ContactsContract.Data.DATA1);
        int phoneNoType = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

        Log.e(TAG, "Contacts Count :- " + c.getCount());
        String oldName = "";
        String email = "";
        String phone = "";
        // Rows are sorted by name; a contact is emitted once the name changes
        while (c.moveToNext()) {
            if (!oldName.equalsIgnoreCase(c.getString(nameIndex))) {
                if (!TextUtils.isEmpty(oldName)) {
                    ContactSyncData contactSyncData = new ContactSyncRequest().new ContactSyncData();
                    contactSyncData.setName(oldName);
                    contactSyncData.setEmail(email);
                    contactSyncData.setMobileNumber(phone.replace(" ", "").replace("-", ""));
                    contactList.add(contactSyncData);
                    email = "";
                    phone = "";
                }
            }
            oldName = c.getString(nameIndex);
            int type = c.getInt(phoneNoType);

            String number = c.getString(dataIdx);
            if (c.getString(mimeTypeIdx).equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                email = c.getString(dataIdx);
            } else {
                phone = c.getString(dataIdx);
            }
        }
        if (c.getCount() > 0) {
            ContactSyncData contactSyncData = new ContactSyncRequest().new ContactSyncData();
            contactSyncData.setName(oldName);
            contactSyncData.setEmail(email);
            contactSyncData.setMobileNumber(phone.replace(" ", "").replace("-", ""));
            contactList.add(contactSyncData);
        }

        c.close();
        Log.e(TAG, "Array List Size : " + contactList.size());
        return contactList;
    }
}
