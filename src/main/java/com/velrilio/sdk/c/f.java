/*
 * Builds analytics entities for ad events and commits them. One method records a tracking event
 * with placement, ad-info and privacy-setting fields. One records a bare tracking event with only
 * request fields. One records an error event with codes plus the same ad-info and privacy fields.
 * Each method lets an optional a_2 callback adjust the entity, and the two richer methods read the
 * ad config and custom map from WindMillAd.sharedAds() at call time; commit() is the last call in
 * every method.
 */
package com.velrilio.sdk.c;

import android.text.TextUtils;

import com.czhj.sdk.common.json.JSONSerializer;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.point.PointEntityWMError;
import com.velrilio.sdk.point.PointEntityWind;

public class f {

    /**
     * Records a tracking event for category; with a null request the placement id and ad type are
     * empty strings. Category must be non-null, since it is compared with equals further down.
     */
    public static void a(String category, WindMillAdRequest request, com.velrilio.sdk.b.a_2 newAdInfo, a_2 callback) {
        PointEntityWind pointEntityWind;

        if (request == null) {
            pointEntityWind = PointEntityWind.WindTracking(category, "", "");
        } else {
            pointEntityWind = PointEntityWind.WindTracking(category, request.getPlacementId(), String.valueOf(request.getAdType()));
        }

        // The callback runs right after the entity is built, before the ad-info, privacy and
        // custom fields below are applied.
        if (callback != null) {
            callback.a(pointEntityWind);
        }

        // Ad-info fields are copied only when newAdInfo is given; numeric values become strings
        // through String.valueOf, and weight is "1" when newAdInfo.e() is true, otherwise "0".
        if (newAdInfo != null) {
            pointEntityWind.setPlatform(newAdInfo.N());
            pointEntityWind.setAggr_channel_id(String.valueOf(newAdInfo.M()));
            pointEntityWind.setAggr_appid(newAdInfo.R());
            pointEntityWind.setAggr_placement_id(newAdInfo.S());
            pointEntityWind.setAggr_waterfall_id(String.valueOf(newAdInfo.F()));
            pointEntityWind.setGroup_id(String.valueOf(newAdInfo.T()));
            pointEntityWind.setRule_id(newAdInfo.A());
            pointEntityWind.setAb_test(String.valueOf(newAdInfo.U()));
            pointEntityWind.setExperiment_id(String.valueOf(newAdInfo.V()));
            pointEntityWind.setSub_experiment_id(String.valueOf(newAdInfo.W()));
            pointEntityWind.setHb(String.valueOf(newAdInfo.s()));
            pointEntityWind.setCurrency(newAdInfo.m());
            pointEntityWind.setEcpm(String.valueOf(newAdInfo.q()));
            pointEntityWind.setSubType(newAdInfo.P());
            pointEntityWind.setWeight(newAdInfo.e() ? "1" : "0");
            // Bidding type is set only when newAdInfo.s() returns 1, the same value written as hb
            // above.
            if (newAdInfo.s() == 1) {
                pointEntityWind.setBidding_type(String.valueOf(newAdInfo.t()));
            }
        }

        WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
        // The privacy flags are inverted relative to the controller: a controller that allows
        // phone state gives is_custom_imei "0", and one that forbids it gives "1". The oaid flag
        // is "1" only when the developer supplied a non-empty OAID, and without a config or
        // controller all three flags default to "0".
        if (null != adConfig && adConfig.getCustomController() != null) {
            WMCustomController customController = adConfig.getCustomController();
            pointEntityWind.setIs_custom_imei(customController.isCanUsePhoneState() ? "0" : "1");
            pointEntityWind.setIs_custom_android_id(customController.isCanUseAndroidId() ? "0" : "1");
            pointEntityWind.setIs_custom_oaid(TextUtils.isEmpty(customController.getDevOaid()) ? "0" : "1");

        } else {
            pointEntityWind.setIs_custom_imei("0");
            pointEntityWind.setIs_custom_android_id("0");
            pointEntityWind.setIs_custom_oaid("0");
        }

        // The custom map is attached only for these four categories; a serialization exception is
        // printed and the event is still committed without custom_info.
        if (category.equals("load") || category.equals("ready")
                || category.equals("start") || category.equals("click")) {
            try {
                if (WindMillAd.sharedAds().getCustomMap() != null) {
                    String customMap = JSONSerializer.Serialize(WindMillAd.sharedAds().getCustomMap());
                    if (!TextUtils.isEmpty(customMap)) {
                        pointEntityWind.setCustom_info(customMap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pointEntityWind.commit();
    }

    /**
     * Records a minimal tracking event built directly rather than through WindTracking, with a
     * fixed ac_type and only ad type, load id and placement id taken from the request; with a null
     * request only category is set before the callback.
     */
    public static void a(String category, WindMillAdRequest request, a_2 callback) {
        PointEntityWind pointEntityWind = new PointEntityWind();
        pointEntityWind.setAc_type("666");
        if (request != null) {
            pointEntityWind.setAdtype(String.valueOf(request.getAdType()));
            pointEntityWind.setLoad_id(String.valueOf(request.getLoadId()));
            pointEntityWind.setPlacement_id(request.getPlacementId());
        }
        pointEntityWind.setCategory(category);

        if (callback != null) {
            callback.a(pointEntityWind);
        }
        pointEntityWind.commit();
    }

    /**
     * Records an error event for category and errorAction with the same ad-info and privacy fields
     * as the tracking variant, but without currency.
     */
    public static void a(String category, String errorAction, WindMillAdRequest request,
                         com.velrilio.sdk.b.a_2 newAdInfo, int error_code, String external_error_code,
                         String error_message, a_2 callback) {
        PointEntityWMError pointEntityWMError = PointEntityWMError.WindError(category, errorAction, error_code, error_message);
        // The external code falls back to the internal one; for example, error_code 500 with an
        // empty external_error_code stores "500".
        if (!TextUtils.isEmpty(external_error_code)) {
            pointEntityWMError.setExternal_error_code(external_error_code);
        } else {
            pointEntityWMError.setExternal_error_code(String.valueOf(error_code));
        }
        if (callback != null) {
            callback.a(pointEntityWMError);
        }
        if (null != request) {
            pointEntityWMError.setAdtype(String.valueOf(request.getAdType()));
            pointEntityWMError.setPlacement_id(request.getPlacementId());
            // A load id already on the entity, whether from WindError or from the callback, is
            // kept; the request's load id only fills an empty one.
            if (TextUtils.isEmpty(pointEntityWMError.getLoad_id())
                    && !TextUtils.isEmpty(request.getLoadId())) {
                pointEntityWMError.setLoad_id(request.getLoadId());
            }
        }

        if (null != newAdInfo) {
            pointEntityWMError.setPlatform(newAdInfo.N());
            pointEntityWMError.setAggr_channel_id(String.valueOf(newAdInfo.M()));
            pointEntityWMError.setAggr_appid(newAdInfo.R());
            pointEntityWMError.setAggr_placement_id(newAdInfo.S());
            pointEntityWMError.setAggr_waterfall_id(String.valueOf(newAdInfo.F()));
            pointEntityWMError.setGroup_id(String.valueOf(newAdInfo.T()));
            pointEntityWMError.setRule_id(newAdInfo.A());
            pointEntityWMError.setAb_test(String.valueOf(newAdInfo.U()));
            pointEntityWMError.setExperiment_id(String.valueOf(newAdInfo.V()));
            pointEntityWMError.setSub_experiment_id(String.valueOf(newAdInfo.W()));
            pointEntityWMError.setHb(String.valueOf(newAdInfo.s()));
            pointEntityWMError.setEcpm(String.valueOf(newAdInfo.q()));
            pointEntityWMError.setSubType(newAdInfo.P());
            pointEntityWMError.setWeight(newAdInfo.e() ? "1" : "0");
            if (newAdInfo.s() == 1) {
                pointEntityWMError.setBidding_type(String.valueOf(newAdInfo.t()));
            }
        }
        WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
        if (null != adConfig && adConfig.getCustomController() != null) {
            WMCustomController customController = adConfig.getCustomController();

            pointEntityWMError.setIs_custom_imei(customController.isCanUsePhoneState() ? "0" : "1");
            pointEntityWMError.setIs_custom_android_id(customController.isCanUseAndroidId() ? "0" : "1");
            pointEntityWMError.setIs_custom_oaid(TextUtils.isEmpty(customController.getDevOaid()) ? "0" : "1");

        } else {
            pointEntityWMError.setIs_custom_imei("0");
            pointEntityWMError.setIs_custom_android_id("0");
            pointEntityWMError.setIs_custom_oaid("0");
        }
        // Unlike the tracking variant, the custom map is attached for every category, and an
        // exception from serialization here is not caught.
        if (WindMillAd.sharedAds().getCustomMap() != null) {
            String customMap = JSONSerializer.Serialize(WindMillAd.sharedAds().getCustomMap());
            if (!TextUtils.isEmpty(customMap)) {
                pointEntityWMError.setCustom_info(customMap);
            }
        }
        pointEntityWMError.commit();
    }

    /**
     * Hook passed to the methods above; it receives the entity as Object, so an implementation
     * must cast to PointEntityWind or PointEntityWMError depending on which method called it.
     */
    public interface a_2 {
        void a(Object entity);
    }
}
