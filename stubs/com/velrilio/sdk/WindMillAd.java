// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk;

import android.content.Context;

import com.velrilio.sdk.c.f;

import java.util.Map;

public class WindMillAd {

    private static final WindMillAd instance = new WindMillAd();
    private WMAdConfig adConfig;
    private Map<String, Object> customMap;

    public static WindMillAd sharedAds() {
        return instance;
    }

    public boolean startWithAppId(Context context, String appId) {
        adConfig = new WMAdConfig();
        f.a("init", null, null);
        return true;
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public Map<String, Object> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(Map<String, Object> customMap) {
        this.customMap = customMap;
    }
}
