/*
 * Wraps the WeChat OpenSDK to register the app, start login, send payment requests and share
 * images or web links, with the login result passed back to JavaScript through
 * AppActivity.runJsCode. A lazily created singleton holds the Activity and the IWXAPI handle. init
 * must run before any other instance method, since it stores the Activity and creates mWXapi,
 * which every request method uses. Request methods take a JSON string and drop the request,
 * printing the exception, when a required key is missing.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.moyinchuangke.conglintianti.R;
import com.moyinchuangke.conglintianti.wxapi.WxUtil;
import com.qrj.wx.utils.WechatUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WX_sdk {
    /**
     * Created on the first get_instance call and reused afterwards.
     */
    private static WX_sdk _instance = null;
    public Activity acti = null;
    public IWXAPI mWXapi;
    private WechatUtils wechatUtils;
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    public static final String TAG = "WX_sdk";

    private WX_sdk() {

    }

    public static WX_sdk get_instance() {
        if (_instance == null) {
            _instance = new WX_sdk();
        }
        return _instance;
    }

    public static void wxLogin_callback(String retVal) {
        // Builds a call to apk_mgr.login_wx_succ with the result inside a single-quoted JS string;
        // the escaping keeps quotes or backslashes in retVal from ending the literal, and a null
        // retVal becomes the text "null".
        String jscode = "apk_mgr.login_wx_succ( '" + escapeJsString(String.valueOf(retVal));
        AppActivity.runJsCode(jscode + "');");
    }

    static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.' || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static void wxPay_callback(String retVal) {
    }

    /**
     * The Activity is stored before registerToWX because that method reads it back through the
     * singleton.
     */
    public void init(Activity acti_) {
        acti = acti_;
        registerToWX();
    }

    public void registerToWX() {
        Log.e("TAG", "registerToWX: ========" + WX_APPID);
        mWXapi = WXAPIFactory.createWXAPI(WX_sdk.get_instance().acti, WX_APPID, false);
        mWXapi.registerApp(WX_APPID);
    }

    public void imageShare(String jstr) {

        try {
            JSONObject object = new JSONObject(jstr);
            // Expects the keys imagepath and isfriend; a missing key throws JSONException and
            // nothing is sent.
            String thumbpath = object.getString("imagepath");
            Log.e("jjimgurl", thumbpath);
            File file = new File(thumbpath);
            if (!file.exists()) {
                Toast.makeText(WX_sdk.get_instance().acti, "图片不存在", Toast.LENGTH_LONG).show();
            }
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(thumbpath);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            Bitmap bitmap = BitmapFactory.decodeFile(thumbpath);
            // The thumbnail is the same file scaled to 150 by 150 pixels, ignoring aspect ratio.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150, true));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WxUtil.buildTransaction("img");
            req.message = msg;
            // isfriend true sends to a chat session, and false sends to the timeline.
            req.scene = object.getBoolean("isfriend") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            mWXapi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    public void wxLogin() {
        // isWXAppInstalled needs mWXapi, so init must have run; the toast is posted to the UI
        // thread so it shows even when wxLogin is called off that thread.
        if (!mWXapi.isWXAppInstalled()) {
            //提醒用户没有按照微信
            WX_sdk.get_instance().acti.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WX_sdk.get_instance().acti, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "zhixiang";
            mWXapi.sendReq(req);
        }
    }

    /**
     * Parses the order fields and sends the PayReq on a new thread, so the caller returns at once;
     * a JSONException is printed and no request is sent. packageValue and extData are fixed rather
     * than taken from jstr.
     */
    public void toWXPay(final String jstr) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(jstr);
                    PayReq req = new PayReq();
                    req.appId = object.getString("appid");
                    req.partnerId = object.getString("partnerid");
                    req.prepayId = object.getString("prepayid");
                    req.nonceStr = object.getString("noncestr");
                    req.timeStamp = object.getString("timestamp");
                    req.packageValue = "Sign=WXPay";
                    req.sign = object.getString("sign");
                    req.extData = "app data";
                    mWXapi.sendReq(req); //跳转到微信支付
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    public void shareLink(String jstr) {
        try {
            JSONObject object = new JSONObject(jstr);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = object.getString("link");
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = object.getString("title");
            msg.description = object.getString("description");
            // The thumbnail is the app launcher icon, not anything from jstr.
            Bitmap bitmap = BitmapFactory.decodeResource(WX_sdk.get_instance().acti.getResources(), R.mipmap.ic_launcher);
            msg.setThumbImage(bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WxUtil.buildTransaction("webpage");
            req.message = msg;
            // Uses the same scene rule as imageShare: isfriend true picks a chat session, false
            // the timeline.
            boolean isfriend = object.getBoolean("isfriend");
            if (isfriend)
                req.scene = SendMessageToWX.Req.WXSceneSession;
            else
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            mWXapi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
