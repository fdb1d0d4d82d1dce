/*
 * Calls the ad SDK's tracker directly with a fixed request whose load id is L1. It reads the
 * committed events back through AppTest's parser to check which fields each category carries. The
 * SDK is started before each test with the custom map cleared. It covers source weight and bidding
 * type, the custom controller flags and where custom info appears. It also covers the error code
 * fallback and the rule that a caller's callback is applied after the default fields.
 */
package org.cocos2dx.javascript;

import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.b.a_2;
import com.velrilio.sdk.c.f;
import com.velrilio.sdk.point.PointEntityWind;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The ad SDK's tracker, com.velrilio.sdk.c.f, as its SDK calls it. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * getLoadId is overridden so every event can be checked against a known load id.
     */
    private final WindMillAdRequest request = new WindMillAdRequest(1, "p1") {
        @Override
        public String getLoadId() {
            return "L1";
        }
    };

    @Before
    public void startSdk() {
        WindMillAd.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "app1");
        // This clears any custom map left on the SDK by an earlier test, so custom_info appears
        // only where a test sets it.
        WindMillAd.sharedAds().setCustomMap(null);
    }

    private static JSONObject last(String category) throws Exception {
        java.util.List<JSONObject> events = AppTest.events(category);
        // Returns the newest event of the category and throws if none was committed.
        return events.get(events.size() - 1);
    }

    @Test
    public void adSourceWeightAndBiddingType() throws Exception {
        a_2 source = new a_2("p1");
        // weight true gives "1", false gives "0". bidding_type appears with hb 1, here as 7, and
        // is left out with hb 2.
        source.weight = true;
        source.hb = 1;
        source.biddingType = 7;
        f.a("ready", request, source, null);
        assertEquals("1", last("ready").getString("weight"));
        assertEquals("7", last("ready").getString("bidding_type"));
        source.weight = false;
        source.hb = 2;
        f.a("ready", request, source, null);
        assertEquals("0", last("ready").getString("weight"));
        assertFalse(last("ready").has("bidding_type"));
    }

    @Test
    public void customControllerFlagsAreInverted() throws Exception {
        // With no custom controller, all three flags are "0".
        f.a("load", request, null, null);
        f.a("error", "load", request, null, 4001, null, "m", null);
        for (JSONObject event : new JSONObject[]{last("load"), last("error")}) {
            assertEquals("000", event.getString("is_custom_imei") + event.getString("is_custom_android_id") + event.getString("is_custom_oaid"));
        }
        // This controller refuses phone state and supplies an OAID, so the flags come out 1, 0, 1.
        // The IMEI flag is set because phone state is refused, the android id flag stays at its
        // default, and the OAID flag is set because one is supplied.
        WindMillAd.sharedAds().getAdConfig().setCustomController(new WMCustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getDevOaid() {
                return "oaid1";
            }
        });
        f.a("load", request, null, null);
        f.a("error", "load", request, null, 4001, null, "m", null);
        for (JSONObject event : new JSONObject[]{last("load"), last("error")}) {
            assertEquals("101", event.getString("is_custom_imei") + event.getString("is_custom_android_id") + event.getString("is_custom_oaid"));
        }
    }

    @Test
    public void customInfoOnlyOnLoadReadyStartClick() throws Exception {
        WindMillAd.sharedAds().setCustomMap(Collections.singletonMap("level", "3"));
        // Only load, ready, start and click carry custom_info. show and close leave it out, and an
        // error carries it even for the play stage.
        for (String category : new String[]{"load", "ready", "start", "click", "show", "close"}) {
            f.a(category, request, null, null);
            boolean expected = !category.equals("show") && !category.equals("close");
            assertEquals(category, expected ? "{\"level\":\"3\"}" : null, last(category).optString("custom_info", null));
        }
        f.a("error", "play", request, null, 4001, null, "m", null);
        assertEquals("{\"level\":\"3\"}", last("error").getString("custom_info"));
    }

    @Test
    public void errorCodeFallbackAndCallbackLoadIdWins() throws Exception {
        // With no external code, the numeric code 4001 is used as text, and the load id comes from
        // the request.
        f.a("error", "load", request, null, 4001, null, "m", null);
        assertEquals("4001", last("error").getString("external_error_code"));
        assertEquals("L1", last("error").getString("load_id"));
        // An external code E9 wins over 4001, and the callback's load id replaces L1. This shows
        // the callback runs after the defaults are filled.
        f.a("error", "load", request, null, 4001, "E9", "m", entity -> ((PointEntityWind) entity).setLoad_id("cb"));
        assertEquals("E9", last("error").getString("external_error_code"));
        assertEquals("cb", last("error").getString("load_id"));
    }

    @Test
    public void lightEventCallbackRunsLast() throws Exception {
        // The short form for show still fills ac_type and the load id, and its callback's
        // placement id replaces p1.
        f.a("show", request, entity -> ((PointEntityWind) entity).setPlacement_id("p2"));
        JSONObject event = last("show");
        assertEquals("666", event.getString("ac_type"));
        assertEquals("L1", event.getString("load_id"));
        assertEquals("p2", event.getString("placement_id"));
    }
}
