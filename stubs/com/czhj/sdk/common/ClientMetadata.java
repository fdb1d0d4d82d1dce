// Stand-in for the ad SDK's common library (com.czhj.sdk), which no registry serves.
package com.czhj.sdk.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class ClientMetadata {

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
