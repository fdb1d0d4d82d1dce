// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk.interstitial;

import com.velrilio.sdk.WindMillAdRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WindMillAdRequest {

    public static final int AD_TYPE = 4;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, String> options) {
        super(AD_TYPE, placementId);
    }
}
