/*
 * Checks what AppActivity's start leaves behind and the device id paths. It covers the ad SDK's
 * config and init event, the first interstitial load, the native banner and WeChat bound to the
 * activity. It also covers the OAID reaching the script once a certificate is given, and IMEI
 * lookups with and without the phone state permission.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.velrilio.sdk.WindMillAd;

import org.junit.Test;

import java.util.Collections;

import app.ids.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startSetsPartsGoingAndDestroyStopsAds() throws Exception {
        idle();
        assertNotNull(WindMillAd.sharedAds().getAdConfig());
        assertEquals("666", events("init").get(0).getString("ac_type"));
        assertEquals(1, count("load", "4"));
        assertEquals("Ad of YOUR_NATIVE_PLACEMENT_ID", ((TextView) activity.findViewById(ViewIds.titleId)).getText().toString());
        assertSame(activity, WX_sdk.get_instance().acti);
        assertNotNull(WX_sdk.get_instance().mWXapi);
        // No certificate in the assets: the OAID stays unset and nothing reaches the script.
        assertNull(GetOaidObject.getInstance().getOaid());
        assertTrue(scripts().isEmpty());

        // After destroy, the banner's timers stop firing. Sixty seconds later the native load
        // count is still the start's one.
        controller.destroy();
        advance(60_000);
        assertEquals(1, count("load", "5"));
    }

    @Test
    public void oaidReachesScript() {
        // A certificate passed in directly lets the lookup finish. The script then gets the OAID
        // as JSON with a null IMEI.
        GetOaidObject.getInstance().initOaidSdk(activity, "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n");
        String oaid = GetOaidObject.getInstance().getOaid();
        assertNotNull(oaid);
        assertEquals(Collections.singletonList("apk_mgr.sys_info( '"
                + WX_sdk.escapeJsString("{\"imei\":null,\"oaid\":\"" + oaid + "\"}") + "');"), scripts());
    }

    @Test
    public void imeiLookups() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei(0, "860000000000001");
        assertEquals("860000000000001", ImeiHelper.getIMEI(activity, 0));
        // Slot 1 has no IMEI set. Once the phone state permission is withdrawn, both lookups
        // return null instead of throwing.
        assertNull(ImeiHelper.getIMEI(activity, 1));
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertNull(ImeiHelper.getIMEI(activity, 0));
        assertNull(ImeiHelper.getImei(activity));
    }
}
