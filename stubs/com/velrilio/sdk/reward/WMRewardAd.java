// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk.reward;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.Map;

public class WMRewardAd {

    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready = false;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        request.load(() -> {
            ready = true;
            listener.onVideoAdLoadSuccess(request.getPlacementId());
        }, error -> listener.onVideoAdLoadError(error, request.getPlacementId()));
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays a ready ad to its end: start, reward, end, close. */
    public void show(Activity activity, Map<String, String> options) {
        if (!ready) {
            listener.onVideoAdPlayError(new WindMillError(WindMillError.ERROR_NOT_READY, "no ad is ready"), request.getPlacementId());
            return;
        }
        ready = false;
        AdInfo adInfo = new AdInfo(request.getPlacementId(), options);
        request.track("start");
        listener.onVideoAdPlayStart(adInfo);
        listener.onVideoRewarded(adInfo, new WMRewardInfo(true));
        listener.onVideoAdPlayEnd(adInfo);
        listener.onVideoAdClosed(adInfo);
    }

    public void destroy() {
        ready = false;
    }
}
