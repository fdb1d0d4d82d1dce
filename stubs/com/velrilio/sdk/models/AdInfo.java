// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk.models;

import java.util.Map;

public class AdInfo {

    private final String placementId;
    private final String sceneId;

    /** The options are those given to show; their scene_id names the scene. */
    public AdInfo(String placementId, Map<String, String> options) {
        this.placementId = placementId;
        this.sceneId = options == null ? null : options.get("scene_id");
    }

    @Override
    public String toString() {
        return "AdInfo{placement_id=" + placementId + ", scene_id=" + sceneId + "}";
    }
}
