/*
 * Shows a splash screen for a fixed time, then opens the dashboard for a logged-in user or the
 * login screen otherwise, and closes itself. The countdown starts in onCreate, is cancelled in
 * onPause, and is restarted in onResume only when none is running. So the screen never navigates
 * while hidden and runs at most one timer at a time.
 */
package com.calvitec.android.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.UserPreference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = LogUtils.makeLogTag(SplashActivity.class);

    //This is the timeout for the splash.
    //The application will automatically redirect to the next screen after such a duration.
    private static final long SPLASH_TIME = 1000;

    /**
     * Null while paused; onResume checks this to decide whether to start a fresh countdown.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch onCreate has already started a timer, so this runs only after a pause,
        // and the countdown then starts over from the full duration.
        if (mTimer == null) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTimer != null) {
            // Cancelling stops onFinish from opening the next screen while this one is hidden.
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * This method is the timer which finishes the splash screen after the
     * timeout period is over
     *
     */
    private void startTimer() {
        // The tick interval equals the full duration, so onTick has nothing to do and onFinish
        // does the work.
        mTimer = new CountDownTimer(SPLASH_TIME, 1000) { // adjust the milli seconds here
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (UserPreference.getInstance(SplashActivity.this).isUserLogin()) {
                    Intent dashboard = new Intent(SplashActivity.this, DashboardActivity.class);
                    startActivity(dashboard);
                }
                else {
                    startActivity(LoginActivity.getIntent(SplashActivity.this, true, null));
                }
                // Finishing after either branch removes the splash from the back stack.
                finish();
            }
        }.start();
    }

    /**
     * Computes a SHA-1 digest of each signing certificate of this package and prints it
     * Base64-encoded. Base64 flag 0 is the default mode, which ends the text with a line break.
     * Failures are logged, not thrown.
     */
    private void getAppKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String HASH = new String(Base64.encode(md.digest(),0));
                System.out.println("HASH  "+HASH);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.LOGE("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.LOGE("no such an algorithm", e.toString());
        } catch (Exception e) {
            LogUtils.LOGE("exception", e.toString());
        }
    }

}
