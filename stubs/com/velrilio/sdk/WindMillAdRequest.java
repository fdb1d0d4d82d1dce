// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrilio.sdk.b.a_2;
import com.velrilio.sdk.c.f;

import java.util.UUID;
import java.util.function.Consumer;

public class WindMillAdRequest {

    private final int adType;
    private final String placementId;
    private String loadId;
    private a_2 source;

    protected WindMillAdRequest(int adType, String placementId) {
        this.adType = adType;
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    public String getLoadId() {
        return loadId;
    }

    /**
     * The stand-in's ad service. A load goes out (tracked as "load") and answers later on the main
     * looper: a non-empty placement id fills (tracked as "ready" with the fill's ad source), an
     * empty one fails (tracked as an error event).
     */
    public void load(Runnable filled, Consumer<WindMillError> failed) {
        loadId = UUID.randomUUID().toString();
        f.a("load", this, null, null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                WindMillError error = new WindMillError(WindMillError.ERROR_PLACEMENT_EMPTY, "placement id is empty");
                f.a("error", "load", this, null, error.getErrorCode(), null, error.getMessage(), null);
                failed.accept(error);
            } else {
                source = new a_2(placementId);
                f.a("ready", this, source, null);
                filled.run();
            }
        });
    }

    /** Tracks an event of the filled ad, such as "start" or "click". */
    public void track(String category) {
        f.a(category, this, source, null);
    }
}
