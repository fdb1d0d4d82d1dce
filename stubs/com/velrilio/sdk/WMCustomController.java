// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
// The app may hand one in to say which device ids the SDK may read; by default it may read all.
package com.velrilio.sdk;

public class WMCustomController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }
}
