// Stand-in for the ad SDK's common library (com.czhj.sdk), which no registry serves.
package com.czhj.sdk.logger;

import android.util.Log;

public class SigmobLog {

    public static final String TAG = "SigmobLog";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
