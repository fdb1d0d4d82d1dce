// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk.interstitial;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.Map;

public class WMInterstitialAd {

    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private boolean ready = false;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        request.load(() -> {
            ready = true;
            listener.onInterstitialAdLoadSuccess(request.getPlacementId());
        }, error -> listener.onInterstitialAdLoadError(error, request.getPlacementId()));
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays a ready ad to its end: start, end, close. */
    public void show(Activity activity, Map<String, String> options) {
        if (!ready) {
            listener.onInterstitialAdPlayError(new WindMillError(WindMillError.ERROR_NOT_READY, "no ad is ready"), request.getPlacementId());
            return;
        }
        ready = false;
        AdInfo adInfo = new AdInfo(request.getPlacementId(), options);
        request.track("start");
        listener.onInterstitialAdPlayStart(adInfo);
        listener.onInterstitialAdPlayEnd(adInfo);
        listener.onInterstitialAdClosed(adInfo);
    }

    public void destroy() {
        ready = false;
    }
}
