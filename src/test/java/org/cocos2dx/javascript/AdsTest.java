/*
 * Drives the ads that AppActivity's start creates and checks the outcome. Each test runs queued
 * work with idle or moves the clock with advance. It then counts the ad SDK's tracking events by
 * category and ad type and reads the scripts that reached the engine. Rewarded video covers
 * permissions, load errors, duplicate requests and the rule that a reward needs a rewarded
 * callback before close. Interstitial and native banner cover reloads and their timers, the
 * banner's layout forms, dislike and load errors.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.ads.AdManager;
import app.ads.NativeAdLoader;
import app.ids.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rewarded video, interstitial and native banner from AppActivity's start. */
public class AdsTest extends AppTest {

    /**
     * This is the script call AdManager's fail listener sends, and its value is always empty.
     */
    private static final String FAIL = "apk_mgr.video_fail( '');";

    private static boolean logged(String message) {
        // True when the ad code logged exactly this message under its tag.
        return ShadowLog.getLogsForTag("lance").stream().anyMatch(item -> message.equals(item.msg));
    }

    private void grantPermissions() {
        // These are the two permissions the rewarded request checks. Granting both lets it load
        // instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The bottom container that the native loader added to the activity. */
    private ViewGroup banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The loader appends its container last, so the final child of the content view is taken.
        // Anything added after it would be picked instead.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void rewardedVideoReachesScript() throws Exception {
        idle();
        grantPermissions();
        AdManager.setSceneId("level3");
        // With permissions granted, the request loads and plays within one idle pass. The scene
        // set just before comes back as the reward's argument, one start event is counted, and no
        // ad stays ready.
        AdManager.checkPermissionsAndRequest();
        idle();
        assertEquals(Collections.singletonList("apk_mgr.video_reward( 'level3');"), scripts());
        assertEquals(1, count("start", "1"));
        assertFalse(AdManager.isRewardReady());
    }

    @Test
    public void missingPermissionAsksAndFails() throws Exception {
        AdManager.checkPermissionsAndRequest();
        idle();
        // Without permissions, both are requested in this order, the fail call goes to the script
        // and no load event is committed.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(Collections.singletonList(FAIL), scripts());
        assertEquals(0, count("load", "1"));
    }

    @Test
    public void rewardLoadErrorFailsAndShowToasts() throws Exception {
        // An empty reward placement makes the load fail with one error event and a fail call.
        // Showing afterwards only raises a toast.
        AdManager.setAdIds("YOUR_NATIVE_PLACEMENT_ID", "", "", "YOUR_INTERSTITIAL_PLACEMENT_ID");
        AdManager.requestRewardVideo();
        idle();
        assertEquals(Collections.singletonList(FAIL), scripts());
        assertEquals(1, count("error", "1"));
        assertFalse(AdManager.isRewardReady());
        AdManager.showRewardVideo("level3");
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondRequestWhileLoadingIsOnlyLogged() throws Exception {
        AdManager.requestRewardVideo();
        AdManager.requestRewardVideo();
        // The second call comes while the first is still loading, so it commits no load and is
        // only logged.
        assertEquals(1, count("load", "1"));
        assertTrue(logged("loading ......"));
    }

    @Test
    public void rewardOnlyOnCloseAfterRewarded() throws Exception {
        AdManager.setSceneId("level2");
        AdManager.requestRewardVideo();
        // The reward ad's private listener is pulled out to fire its callbacks by hand, so this
        // depends on the field names rewardAd and listener.
        WMRewardAdListener listener = (WMRewardAdListener) field(field(AdManager.class, "rewardAd"), "listener");
        AdInfo adInfo = new AdInfo("p", null);
        listener.onVideoAdPlayStart(adInfo);
        // A close with no onVideoRewarded before it sends nothing. Only the second play, which is
        // rewarded, reaches the script on close.
        listener.onVideoAdClosed(adInfo);
        assertTrue(scripts().isEmpty());
        listener.onVideoAdPlayStart(adInfo);
        listener.onVideoRewarded(adInfo, new WMRewardInfo(true));
        listener.onVideoAdClosed(adInfo);
        assertEquals(Collections.singletonList("apk_mgr.video_reward( 'level2');"), scripts());
    }

    @Test
    public void interstitialShowsAndReloadsAfterClose() throws Exception {
        idle();
        AdManager.showInterstitial();
        // Showing also requests the next interstitial. That makes one start and a second load at
        // once, then a second ready after idle.
        assertEquals(1, count("start", "4"));
        assertEquals(2, count("load", "4"));
        idle();
        assertEquals(2, count("ready", "4"));
    }

    @Test
    public void interstitialRetriesLoadErrorAfter30s() throws Exception {
        idle();
        set(AdManager.class, "interstitialAd", null);
        // The start's interstitial was cleared above, so init builds a new one with an empty
        // interstitial placement and the load fails.
        AdManager.setAdIds("YOUR_NATIVE_PLACEMENT_ID", "YOUR_REWARD_PLACEMENT_ID", "", "");
        AdManager.init(activity, null);
        idle();
        assertEquals(1, count("error", "4"));
        // At 29 s only the start's load and the failed one are counted. The retry adds the third
        // at exactly 30 s.
        advance(29_000);
        assertEquals(2, count("load", "4"));
        advance(1_000);
        assertEquals(3, count("load", "4"));
    }

    @Test
    public void bannerShowsServedAdAndRefreshesAfter30s() throws Exception {
        idle();
        // The served ad fills the description and button text from its placement. The logo, an ad
        // choice view and the large image are shown, and the three-image group is hidden.
        assertEquals("Served for YOUR_NATIVE_PLACEMENT_ID", ((TextView) view(ViewIds.descId)).getText().toString());
        assertEquals("Open YOUR_NATIVE_PLACEMENT_ID", ((TextView) view(ViewIds.ctaButtonId)).getText().toString());
        assertEquals(View.VISIBLE, view(ViewIds.logoId).getVisibility());
        assertEquals(1, ((ViewGroup) view(ViewIds.adChoiceContainerId)).getChildCount());
        assertEquals(View.VISIBLE, view(ViewIds.largeImageId).getVisibility());
        assertNotNull(((ImageView) view(ViewIds.largeImageId)).getDrawable());
        assertEquals(View.GONE, view(ViewIds.imageGroupId).getVisibility());
        view(ViewIds.ctaButtonId).performClick();
        assertEquals(1, count("click", "5"));

        // The banner refreshes on a 30 s timer. At 29 s the start's load is still the only one,
        // and the second follows at 30 s.
        advance(29_000);
        assertEquals(1, count("load", "5"));
        advance(1_000);
        assertEquals(2, count("load", "5"));
    }

    @Test
    public void bannerForms() throws Exception {
        idle();
        // nextFill changes the next ad served, and each 30 s advance makes the refresh pick it up.
        // An express ad puts a plain TextView into the container instead of the layout.
        WMNativeAd.nextFill = ad -> ad.express = true;
        advance(30_000);
        assertEquals("Ad of YOUR_NATIVE_PLACEMENT_ID", ((TextView) banner().getChildAt(0)).getText().toString());

        WMNativeAd.nextFill = ad -> ad.patternType = 3;
        advance(30_000);
        assertEquals(View.VISIBLE, view(ViewIds.imageGroupId).getVisibility());
        assertEquals(View.GONE, view(ViewIds.largeImageId).getVisibility());
        for (int id : new int[]{ViewIds.imageOneId, ViewIds.imageTwoId, ViewIds.imageThreeId}) {
            assertNotNull(((ImageView) view(id)).getDrawable());
        }

        // With patternType 4 and no texts, the media view gets one child and the start, pause and
        // stop panel appears. The title and description fall back to fixed texts, and the button
        // is made invisible.
        WMNativeAd.nextFill = ad -> {
            ad.patternType = 4;
            ad.title = null;
            ad.desc = null;
            ad.ctaText = null;
        };
        advance(30_000);
        assertEquals(View.VISIBLE, view(ViewIds.mediaId).getVisibility());
        assertEquals(1, ((FrameLayout) view(ViewIds.mediaId)).getChildCount());
        assertEquals(View.VISIBLE, view(ViewIds.ctaPanelId).getVisibility());
        view(ViewIds.startId).performClick();
        view(ViewIds.pauseId).performClick();
        view(ViewIds.stopId).performClick();
        assertTrue(logged("----------onVideoStart----------") && logged("----------onVideoPause----------")
                && logged("----------onVideoCompleted----------"));
        assertEquals("点开有惊喜", ((TextView) view(ViewIds.titleId)).getText().toString());
        assertEquals("听说点开它的人都交了好运!", ((TextView) view(ViewIds.descId)).getText().toString());
        assertEquals(View.INVISIBLE, view(ViewIds.ctaButtonId).getVisibility());
    }

    @Test
    public void dislikeEmptiesBannerAndReloadsAfter60s() throws Exception {
        idle();
        ((CountDownTimer) field(NativeAdLoader.class, "countDownTimer")).cancel();
        view(ViewIds.closeImageId).performClick();
        // Dislike empties the container. The reload comes at 60 s, not 59, and puts one view back.
        assertEquals(0, banner().getChildCount());
        advance(59_000);
        assertEquals(1, count("load", "5"));
        advance(1_000);
        assertEquals(2, count("load", "5"));
        assertEquals(1, banner().getChildCount());
    }

    @Test
    public void bannerLoadErrorToastsAndStopsRefresh() throws Exception {
        idle();
        // The start's loader is destroyed and cleared, so prepareNativeLoader builds a new one
        // with an empty native placement.
        AdManager.destroy();
        set(AdManager.class, "nativeLoader", null);
        AdManager.setAdIds("", "YOUR_REWARD_PLACEMENT_ID", "", "YOUR_INTERSTITIAL_PLACEMENT_ID");
        AdManager.prepareNativeLoader();
        idle();
        assertEquals("onError", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("error", "5"));
        // After the error the 30 s refresh stops. Sixty seconds later only the start's load and
        // the failing one are counted.
        advance(60_000);
        assertEquals(2, count("load", "5"));
    }
}
