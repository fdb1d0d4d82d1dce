// Stand-in for the device identifier (OAID) SDK, which no registry serves: a plain identifier
// service that answers after a certificate with an id it makes once for the device.
package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {

    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_CERT = -1;

    private static String cert;
    private static String deviceOaid;

    public static boolean InitCert(Context context, String certText) {
        cert = certText;
        return !TextUtils.isEmpty(certText);
    }

    public static void setGlobalTimeout(long millis) {
    }

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        if (TextUtils.isEmpty(cert)) {
            listener.onSupport(null);
            return INIT_ERROR_CERT;
        }
        if (deviceOaid == null) {
            deviceOaid = UUID.randomUUID().toString();
        }
        listener.onSupport(() -> deviceOaid);
        return INIT_OK;
    }
}
