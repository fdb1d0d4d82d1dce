// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk.natives;

import com.velrilio.sdk.WindMillAdRequest;

import java.util.Map;

public class WMNativeAdRequest extends WindMillAdRequest {

    public static final int AD_TYPE = 5;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(AD_TYPE, placementId);
    }
}
