/*
 * Holds a single eagerly created instance that starts the OAID SDK and caches the identifier it
 * reports. initOaidSdk registers the certificate text, sets a timeout, then starts the SDK with a
 * listener that stores the OAID and forwards it to AppActivity.callSysInfo. getOaid returns null
 * until that listener has run. The certificate text can be read from an asset with
 * loadPemFromAssetFile.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GetOaidObject {

    private static final String TAG = "GetOaidObject";
    private boolean isCertInit = false;
    private String oaid = null;
    private static final GetOaidObject instance = new GetOaidObject();

    public static GetOaidObject getInstance() {
        return instance;
    }

    private GetOaidObject() {
    }

    /**
     * Reads the asset line by line and appends '\n' after each line, including the last; any
     * IOException yields an empty string instead of propagating.
     */
    static String loadPemFromAssetFile(Context ctx, String assetsName) {
        try {
            InputStream in = ctx.getAssets().open(assetsName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }

    public static void oaid_callback(String oaid) {
        AppActivity.callSysInfo(oaid);
    }

    private void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void initOaidSdk(Context context, String value) {

        Log.e(TAG, value);
        // The certificate is registered before InitSdk is called below.
        MdidSdkHelper.InitCert(context, value);

        try {
            MdidSdkHelper.setGlobalTimeout(5 * 1000);//尝试修改全局超时时间，在InitSdk之前
        } catch (Error err) {
            err.printStackTrace();
        }
        int nres = MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier idSupplier) {
                // A null supplier leaves the cached oaid unchanged and sends no callback.
                if (idSupplier == null) {
                    Log.e(TAG, "OAIDManager: supplier == null");
                    return;
                }
                Log.d(TAG, "supplier.oaid:" + idSupplier.getOAID());
                oaid = idSupplier.getOAID();
                oaid_callback(oaid);
            }
        });
        // nres is only logged; the OAID itself is delivered to onSupport, not returned here.
        Log.d(TAG, "InitOaidSdk_code:" + nres);
    }
}
