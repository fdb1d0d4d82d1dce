// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk;

public class WMAdConfig {

    private WMCustomController customController;

    public WMCustomController getCustomController() {
        return customController;
    }

    public void setCustomController(WMCustomController customController) {
        this.customController = customController;
    }
}
