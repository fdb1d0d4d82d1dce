/*
 * Reads a device identifier from TelephonyManager, either for a given SIM slot or for the default
 * device, and returns null whenever it cannot be read.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.logger.SigmobLog;

public class ImeiHelper {

    /**
     * On API 26 and above it tries getImei for the slot, then getDeviceId for the slot, and if
     * that throws, getMeid; older versions ignore deviceSlotNumber and call getDeviceId(). Any
     * exception, including a missing permission, results in null.
     */
    public static String getIMEI(Context context, int deviceSlotNumber) {
        try {
            SigmobLog.d("private :getIMEI " + deviceSlotNumber);

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            String imei = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei(deviceSlotNumber);
                if (TextUtils.isEmpty(imei)) {
                    try {
                        imei = tm.getDeviceId(deviceSlotNumber);
                    } catch (Throwable e) {
                        imei = tm.getMeid(deviceSlotNumber);
                    }
                }
            } else {
                imei = tm.getDeviceId();
            }

            if (imei != null) {
                return imei;
            }
        } catch (Exception e) {

        }
        return null;
    }
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(AppActivity app) {

        String ret = null;

        // Returns null on API levels above 29 without touching TelephonyManager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return null;
        }

        try {
            if (!ClientMetadata.isPermissionGranted(app, Manifest.permission.READ_PHONE_STATE)) {
                String[] permissions = {Manifest.permission.READ_PHONE_STATE};
                // The permission request is asynchronous, so the read below still runs in this
                // same call; if permission is not yet granted, the read throws and the catch
                // returns null.
                app.requestPermissions(permissions, 0);
            }
            TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telephonyManager.getDeviceId();
        } catch (Exception e) {
            return null;
        }

        return ret;
    }



}
