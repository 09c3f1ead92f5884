package com.calvitec.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.calvitec.android.R;

/**
 * Connectivity check and the messages shown when there is no connection.
 */
public class NetworkUtils {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void showNetworkAlert(Context context) {
        DialogUtils.showAlertDialog(context, "", context.getString(R.string.str_error_internet_occurred));
    }

    public static void showNetworkToast(Context context) {
        Toast.makeText(context, context.getString(R.string.str_error_internet_occurred), Toast.LENGTH_SHORT).show();
    }
}
