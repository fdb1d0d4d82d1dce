/*
 * Runs rewarded-video and interstitial ads through the WindMill SDK, and a native ad through
 * NativeAdLoader, with all state held in static fields tied to one Activity. Callers set placement
 * IDs with setAdIds and start the SDK with initSdk before calling init. init stores the Activity
 * and reward listener and loads the interstitial, which reads interstitialAdId when it is built. A
 * reward request loads an ad and shows it as soon as it loads. The reward listener fires on close
 * only if the SDK reported a reward during play, and load or play errors go to the listener set by
 * setFailListener.
 */
package app.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.czhj.sdk.common.ClientMetadata;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    /**
     * Placement IDs are read when each ad request is built, so they must be set before init,
     * requestRewardVideo or prepareNativeLoader; they are empty until setAdIds runs.
     */
    public static String nativeAdId = "";
    public static String rewardAdId = "";
    public static String splashAdId = "";
    public static String interstitialAdId = "";

    static private Activity activity;
    /**
     * Scene set by setSceneId; it goes into the reward request, into its transaction id and the
     * scene_id show option, and back to the reward listener.
     */
    static private String sceneId = "";
    /**
     * Set by onVideoRewarded and cleared when play starts or fails; onVideoAdClosed reports a
     * reward only while it is true.
     */
    static private boolean rewardGranted = false;
    static private NativeAdLoader nativeLoader;
    static private RewardListener rewardCallback = null;
    static private WMInterstitialAd interstitialAd;
    static private WMRewardAd rewardAd;
    static private FailListener failCallback = null;
    /**
     * When true, closing an interstitial reports pendingSceneId to the reward listener; the reward
     * error and close handlers reset both fields.
     */
    static private boolean closePending = false;
    static private String pendingSceneId = "";

    public interface RewardListener {
        void onRewarded(String scene);
    }

    public interface FailListener {
        void onFailed();
    }

    /**
     * 初始化广告系统
     *
     * @param activity 主Activity
     * @param callback 奖励回调监听器
     */
    public static void init(Activity activity, RewardListener callback) {
        // The Activity must be stored before loadInterstitial, because the interstitial ad is
        // built with it.
        AdManager.activity = activity;
        AdManager.rewardCallback = callback;
        loadInterstitial();
    }

    /**
     * 设置失败回调监听器
     *
     * @param callback 失败回调
     */
    public static void setFailListener(FailListener callback) {
        AdManager.failCallback = callback;
    }


    public static void initSdk(Context context, String appId) {
        WindMillAd.sharedAds().startWithAppId(context, appId);
    }



    /**
     * Blocks overlapping reward requests: it is set before a request and cleared on load success,
     * play start, play end and either error, so a call in between only logs and returns.
     */
    static boolean loading = false;
    public static void requestRewardVideo() {
        if (loading) {
            Log.e("lance", "loading ......");
            return;
        }
        loading = true;
        Map<String, String> options = new HashMap<>();
        // The transaction id is the scene plus whole seconds, e.g. scene "level3" at 1234567 ms
        // gives "level3-1234".
        String transId = sceneId + "-" + (System.currentTimeMillis() / 1000);
        options.put("transId", transId);

        WMRewardAdRequest wmRewardAdRequest = new WMRewardAdRequest(rewardAdId, sceneId, options);
        Log.d("TAG", "激励视频id" + rewardAdId);

        // The previous ad is destroyed before it is replaced, so only one WMRewardAd is held at a
        // time.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAd = new WMRewardAd(activity, wmRewardAdRequest);
        rewardAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                loading = false;
                Log.d("lance", "video load Success");
                // A loaded ad is shown at once, with the scene passed as the scene_id option.
                showRewardVideo(sceneId);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                rewardGranted = false;
                loading = false;
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                loading = false;
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                Log.d("lance", "video load error:" + error.toString());
                // With the ad dropped, isRewardReady returns false and showRewardVideo takes its
                // toast branch until the next request.
                rewardAd = null;
                rewardGranted = false;
                closePending = false;
                pendingSceneId = "";
                loading = false;
                Log.e("lance", "播放视频失败2");
                failCallback.onFailed();
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                rewardGranted = false;
                rewardAd = null;
                loading = false;
                Log.e("lance", "播放视频失败3");
                failCallback.onFailed();
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.d("lance", "-------------------onVideoAdClosed adInfo:" + adInfo.toString());
                // A close without a reward leaves the ad and state as they are and notifies no
                // one.
                if (rewardGranted) {
                    rewardAd = null;
                    closePending = false;
                    pendingSceneId = "";
                    // Reports sceneId as it is now, which differs from the request's scene if
                    // setSceneId ran after the request was made.
                    rewardCallback.onRewarded(sceneId);
                }
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                Log.d("lance", "-------------------start");
                Log.d("lance", "-------------------onVideoRewarded rewardInfo:" + wmRewardInfo.toString());
                Log.d("lance", "-------------------adInfo:" + adInfo.toString());
                Log.d("lance", "-------------------end");
                rewardGranted = true;
            }
        });
        rewardAd.loadAd();
    }

    /**
     * False when no reward ad is held; otherwise the SDK's own readiness.
     */
    public static boolean isRewardReady() {
        if (rewardAd == null) return false;

        return rewardAd.isReady();
    }


    /**
     * 检查权限并请求激励视频（Android 6.0+）
     */
    public static void checkPermissionsAndRequest() {
        // On Android 6.0 and above, a missing phone-state or storage permission makes it ask for
        // both with request code 0 and report failure at once, without waiting for the user's
        // answer, so the caller must call again afterwards; below 6.0 it requests directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPhonePerm = ClientMetadata.isPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE);
            boolean hasStoragePerm = ClientMetadata.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (!hasPhonePerm || !hasStoragePerm) {
                String[] permissions = new String[]{
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                activity.requestPermissions(permissions, 0);
                failCallback.onFailed();
                return;
            }
        }
        requestRewardVideo();
    }

    /**
     * 初始化原生广告加载器
     */
    private static void createNativeLoader() {
        // The loader's constructor adds a container to the Activity and starts loading, so it is
        // built only once to keep a single native ad on screen.
        if (nativeLoader == null) {
            nativeLoader = new NativeAdLoader(activity, nativeAdId);
        }
    }

    /**
     * 加载插屏广告
     */
    private static void loadInterstitial() {
        // The ad object is built only once; later calls reuse it and just load again, which is how
        // the close handler queues the next ad.
        if (interstitialAd == null) {
            WMInterstitialAdRequest request = new WMInterstitialAdRequest(interstitialAdId, "", null);
            interstitialAd = new WMInterstitialAd(activity, request);
            interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
                @Override
                public void onInterstitialAdLoadSuccess(String placementId) {
                    Log.d("lance", "interst ad load success");
                }

                @Override
                public void onInterstitialAdPlayStart(AdInfo adInfo) {

                }

                @Override
                public void onInterstitialAdPlayEnd(AdInfo adInfo) {

                }

                @Override
                public void onInterstitialAdClicked(AdInfo adInfo) {

                }

                @Override
                public void onInterstitialAdClosed(AdInfo adInfo) {
                    if (closePending) {
                        rewardCallback.onRewarded(pendingSceneId);
                    }
                    // Reloading after every close means showInterstitial normally finds a loaded
                    // ad next time.
                    loadInterstitial();
                }

                @Override
                public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                    Log.d("lance", "interst ad play err:" + error.toString());
                }

                @Override
                public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                    Log.d("lance", "interst ad load err:" + error.toString());
                    // Retries after 30 seconds; new Handler() with no arguments posts to the
                    // calling thread's Looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitial();
                        }
                    }, 30000);
                }
            });
        }
        interstitialAd.loadAd();
    }

    /**
     * 销毁所有广告实例
     */
    public static void destroy() {
        // Each ad object is released, but the fields keep their references.
        if (nativeLoader != null) {
            nativeLoader.destroy();
        }

        if (rewardAd != null) {
            rewardAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }



    /**
     * With an ad held it shows it with the scene as scene_id; otherwise it only logs and shows a
     * toast.
     */
    public static void showRewardVideo(String scene) {
        if (rewardAd != null) {
            Map<String, String> options = new HashMap<>();
            options.put("scene_id", scene);
            rewardAd.show(activity, options);
        } else {
            Log.e("lance", "请先加载广告");
            Toast.makeText(activity, "请先加载广告", Toast.LENGTH_SHORT).show();
        }
    }

    public static void setAdIds(String nativeAdId, String rewardAdId, String splashAdId, String interstitialAdId) {
        AdManager.nativeAdId = nativeAdId;
        AdManager.rewardAdId = rewardAdId;
        AdManager.splashAdId = splashAdId;
        AdManager.interstitialAdId = interstitialAdId;
    }

    public static void setSceneId(String scene) {
        sceneId = scene;
    }

    /**
     * Needs init to have stored the Activity and nativeAdId to be set, since the loader is built
     * from both.
     */
    public static void prepareNativeLoader() {
        if (nativeLoader == null) {
            createNativeLoader();
        }
    }

    /**
     * Does nothing when the interstitial was never created or has not finished loading.
     */
    public static void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity, null);
        }
    }
}
