/*
 * Declares one Retrofit call that POSTs a ContactSyncRequest and emits the parsed
 * ContactListResponse through an RxJava Observable.
 */
package com.calvitec.android.api.service;

import com.calvitec.android.api.request.ContactSyncRequest;
import com.calvitec.android.api.response.contacts.ContactListResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactService {

    @POST("viewchat-user-contact-sync")
    Observable<ContactListResponse> getContactList(@Body ContactSyncRequest request);
}
