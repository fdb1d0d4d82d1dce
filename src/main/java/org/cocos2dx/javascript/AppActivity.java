/*
 * Starts the game's activity and connects its native services to the script. On create it
 * initialises the ad SDK, sets the four placements, routes ad failure and reward to the script,
 * starts the banner loader, WeChat and the OAID lookup. Everything bound for the script goes
 * through callJs, which builds an apk_mgr call and runs it on the engine's GL thread. The static
 * app holds the last created activity, so runJsCode and callSysInfo work only after onCreate.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.ads.AdManager;

/**
 * The start: sets the ad SDK, WeChat and the device id lookup going, and hands results to the
 * game's script.
 */
public class AppActivity extends Cocos2dxActivity {

    public static final String AD_APP_ID = "YOUR_AD_APP_ID";
    private static AppActivity app = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app is set before anything else, so callbacks raised by the calls below can already
        // reach runJsCode.
        app = this;
        AdManager.initSdk(this, AD_APP_ID);
        AdManager.setAdIds("YOUR_NATIVE_PLACEMENT_ID", "YOUR_REWARD_PLACEMENT_ID",
                "YOUR_SPLASH_PLACEMENT_ID", "YOUR_INTERSTITIAL_PLACEMENT_ID");
        AdManager.setFailListener(() -> callJs("video_fail", ""));
        AdManager.init(this, scene -> callJs("video_reward", scene));
        AdManager.prepareNativeLoader();
        WX_sdk.get_instance().init(this);
        // The certificate of the OAID SDK goes into the app's assets as <package name>.cert.pem.
        GetOaidObject.getInstance().initOaidSdk(this,
                GetOaidObject.loadPemFromAssetFile(this, getPackageName() + ".cert.pem"));
    }

    @Override
    protected void onDestroy() {
        AdManager.destroy();
        super.onDestroy();
    }

    /** Hands a script to the engine, on its GL thread. */
    public static void runJsCode(final String js) {
        app.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(js));
    }

    /** Calls apk_mgr.<name>( '<value>'); in the script, escaped as WX_sdk escapes. */
    static void callJs(String name, String value) {
        runJsCode("apk_mgr." + name + "( '" + WX_sdk.escapeJsString(String.valueOf(value)) + "');");
    }

    /** Hands the OAID and the IMEI to the script. */
    public static void callSysInfo(String oaid) {
        Map<String, String> info = new HashMap<>();
        info.put("oaid", oaid);
        info.put("imei", ImeiHelper.getImei(app));
        callJs("sys_info", new JSONObject(info).toString());
    }
}
