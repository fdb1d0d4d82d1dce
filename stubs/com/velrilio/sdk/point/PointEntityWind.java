// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
// A tracking event: its fields, committed as one JSON line to the log.
package com.velrilio.sdk.point;

import com.czhj.sdk.common.json.JSONSerializer;
import com.czhj.sdk.logger.SigmobLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class PointEntityWind {

    protected final Map<String, String> fields = new LinkedHashMap<>();

    public static PointEntityWind WindTracking(String category, String placementId, String adType) {
        PointEntityWind entity = new PointEntityWind();
        entity.setCategory(category);
        entity.setPlacement_id(placementId);
        entity.setAdtype(adType);
        return entity;
    }

    public void setAc_type(String value) {
        fields.put("ac_type", value);
    }

    public void setAdtype(String value) {
        fields.put("adtype", value);
    }

    public void setCategory(String value) {
        fields.put("category", value);
    }

    public void setLoad_id(String value) {
        fields.put("load_id", value);
    }

    public void setPlacement_id(String value) {
        fields.put("placement_id", value);
    }

    public void setPlatform(String value) {
        fields.put("platform", value);
    }

    public void setAggr_channel_id(String value) {
        fields.put("aggr_channel_id", value);
    }

    public void setAggr_appid(String value) {
        fields.put("aggr_appid", value);
    }

    public void setAggr_placement_id(String value) {
        fields.put("aggr_placement_id", value);
    }

    public void setAggr_waterfall_id(String value) {
        fields.put("aggr_waterfall_id", value);
    }

    public void setGroup_id(String value) {
        fields.put("group_id", value);
    }

    public void setRule_id(String value) {
        fields.put("rule_id", value);
    }

    public void setAb_test(String value) {
        fields.put("ab_test", value);
    }

    public void setExperiment_id(String value) {
        fields.put("experiment_id", value);
    }

    public void setSub_experiment_id(String value) {
        fields.put("sub_experiment_id", value);
    }

    public void setHb(String value) {
        fields.put("hb", value);
    }

    public void setCurrency(String value) {
        fields.put("currency", value);
    }

    public void setEcpm(String value) {
        fields.put("ecpm", value);
    }

    public void setWeight(String value) {
        fields.put("weight", value);
    }

    public void setSubType(String value) {
        fields.put("sub_type", value);
    }

    public void setBidding_type(String value) {
        fields.put("bidding_type", value);
    }

    public void setIs_custom_imei(String value) {
        fields.put("is_custom_imei", value);
    }

    public void setIs_custom_android_id(String value) {
        fields.put("is_custom_android_id", value);
    }

    public void setIs_custom_oaid(String value) {
        fields.put("is_custom_oaid", value);
    }

    public void setCustom_info(String value) {
        fields.put("custom_info", value);
    }

    public String getLoad_id() {
        return fields.get("load_id");
    }

    public void commit() {
        SigmobLog.d(JSONSerializer.Serialize(fields));
    }
}
