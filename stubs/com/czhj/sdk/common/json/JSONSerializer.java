// Stand-in for the ad SDK's common library (com.czhj.sdk), which no registry serves:
// JSON through org.json.
package com.czhj.sdk.common.json;

import org.json.JSONObject;

import java.util.Map;

public class JSONSerializer {

    /** A map as a JSON object; anything else as a JSON value. */
    public static String Serialize(Object value) {
        return value instanceof Map ? new JSONObject((Map<?, ?>) value).toString() : JSONObject.wrap(value).toString();
    }
}
