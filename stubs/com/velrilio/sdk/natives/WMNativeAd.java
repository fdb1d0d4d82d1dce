// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk.natives;

import android.content.Context;

import com.velrilio.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class WMNativeAd {

    /**
     * Set by a test's own call: shapes the next fill, which is otherwise a self-rendered ad of
     * pattern type 1.
     */
    public static Consumer<WMNativeAdData> nextFill;

    private final Context context;
    private final WMNativeAdRequest request;
    private List<WMNativeAdData> adList = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    /** Each load fills one ad. */
    public void loadAd(NativeAdLoadListener listener) {
        request.load(() -> {
            WMNativeAdData ad = new WMNativeAdData(context, request);
            if (nextFill != null) {
                nextFill.accept(ad);
                nextFill = null;
            }
            adList = new ArrayList<>();
            adList.add(ad);
            listener.onFeedAdLoad(request.getPlacementId());
        }, error -> listener.onError(error, request.getPlacementId()));
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return adList;
    }

    public void destroy() {
        adList = new ArrayList<>();
    }

    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindMillError error, String placementId);
    }
}
