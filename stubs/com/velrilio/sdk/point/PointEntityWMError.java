// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk.point;

public class PointEntityWMError extends PointEntityWind {

    public static PointEntityWMError WindError(String category, String errorAction, int errorCode, String errorMessage) {
        PointEntityWMError entity = new PointEntityWMError();
        entity.setCategory(category);
        entity.fields.put("error_action", errorAction);
        entity.fields.put("error_code", String.valueOf(errorCode));
        entity.fields.put("error_message", errorMessage);
        return entity;
    }

    public void setExternal_error_code(String value) {
        fields.put("external_error_code", value);
    }
}
