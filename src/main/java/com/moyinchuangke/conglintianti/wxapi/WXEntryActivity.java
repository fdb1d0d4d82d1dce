/*
 * Receives WeChat's replies. It passes its launching intent to the WeChat API held by WX_sdk,
 * which calls back onReq or onResp, and then the activity closes at once. Only a successful login
 * response goes further, and it hands its code to WX_sdk.
 */
package com.moyinchuangke.conglintianti.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.WX_sdk;

/**
 * WeChat answers here. A successful login hands its code to the game's script.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WX_sdk.get_instance().mWXapi.handleIntent(getIntent(), this);
        // finish follows the handling directly, so the activity is never left on screen. All work
        // must happen inside the callbacks.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // The game sends requests to WeChat and takes none from it.
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(WX_sdk.TAG, "onResp: " + resp.getType() + " " + resp.errCode);
        // Cancelled, denied and non-login responses are only logged, and the script hears nothing
        // of them.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WX_sdk.wxLogin_callback(((SendAuth.Resp) resp).code);
        }
    }
}
