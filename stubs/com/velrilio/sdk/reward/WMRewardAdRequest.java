// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk.reward;

import com.velrilio.sdk.WindMillAdRequest;

import java.util.Map;

public class WMRewardAdRequest extends WindMillAdRequest {

    public static final int AD_TYPE = 1;

    public WMRewardAdRequest(String placementId, String userId, Map<String, String> options) {
        super(AD_TYPE, placementId);
    }
}
