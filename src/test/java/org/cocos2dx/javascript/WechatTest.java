package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.moyinchuangke.conglintianti.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat through WX_sdk as the game calls it; WeChat's activity records what it is handed. */
public class WechatTest extends AppTest {

    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(activity.getPackageManager()).installPackage(wechat);
    }

    /** The next request that reached WeChat's activity, or null. */
    private Intent toWechat() {
        Intent intent;
        while ((intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
            if ("com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void loginWithoutWechatShowsToast() throws Exception {
        Thread game = new Thread(() -> WX_sdk.get_instance().wxLogin());
        game.setDaemon(true);
        game.start();
        game.join(2000);
        assertFalse(game.isAlive());
        idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsAuthRequestAndAnswerReachesScript() {
        installWechat();
        WX_sdk.get_instance().wxLogin();
        SendAuth.Req req = new SendAuth.Req(toWechat().getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("zhixiang", req.state);

        // WeChat answers through the SDK's own channel into the app's WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c0de'1";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(activity, args);
        Intent answer = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals(Collections.singletonList("apk_mgr.login_wx_succ( 'c0de\\u00271');"), scripts());
    }

    @Test
    public void shareLinkToFriendOrTimeline() {
        installWechat();
        for (boolean friend : new boolean[]{true, false}) {
            WX_sdk.get_instance().shareLink("{\"link\":\"https://example.com/game\",\"title\":\"T\","
                    + "\"description\":\"D\",\"isfriend\":" + friend + "}");
            SendMessageToWX.Req req = new SendMessageToWX.Req(toWechat().getExtras());
            assertEquals(friend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals("T", req.message.title);
            assertEquals("D", req.message.description);
            assertEquals("https://example.com/game", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertTrue(req.message.thumbData.length > 0);
            assertTrue(req.transaction.startsWith("webpage"));
        }
        WX_sdk.get_instance().shareLink("{\"link\":\"https://example.com/game\",\"title\":\"T\",\"isfriend\":true}");
        assertNull(toWechat());
    }

    @Test
    public void shareImageFile() throws Exception {
        installWechat();
        File image = new File(activity.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WX_sdk.get_instance().imageShare("{\"imagepath\":\"" + image.getPath() + "\",\"isfriend\":false}");
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWechat().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(image.getPath(), ((WXImageObject) req.message.mediaObject).imagePath);
        assertTrue(req.message.thumbData.length > 0);
        assertTrue(req.transaction.startsWith("img"));
    }

    @Test
    public void payFromOrderJson() throws Exception {
        installWechat();
        WX_sdk.get_instance().toWXPay("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"S\"}");
        WX_sdk.get_instance().toWXPay("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n1\","
                + "\"timestamp\":\"1700000000\",\"sign\":\"S\"}");
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(20);
            intent = toWechat();
        }
        PayReq req = new PayReq();
        req.fromBundle(intent.getExtras());
        assertEquals(Arrays.asList("wx1", "p1", "pp1", "n1", "1700000000", "Sign=WXPay", "S"),
                Arrays.asList(req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));
        Thread.sleep(200);
        assertNull(toWechat());
    }
}
