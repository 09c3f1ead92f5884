/*
 * Firebase callback service that, whenever the instance ID token changes, reads the new token,
 * logs it at debug level and saves it in the user preferences.
 */
package com.calvitec.android.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.UserPreference;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService{

    private static final String TAG = LogUtils.makeLogTag(FirebaseInstanceIDService.class);

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.LOGD(TAG, "Refreshed token: " + refreshedToken);
        // Overwrites any previously stored token, so later reads get the refreshed value.
        sendRegistrationToServer(refreshedToken);
    }

    // Stores the token locally in the user preferences
    private void sendRegistrationToServer(String token) {

        UserPreference.getInstance(this).setDeviceToken(token);
    }

}
