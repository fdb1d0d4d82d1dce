/*
 * Shows one native ad in a full-width container pinned to the bottom of the Activity's content,
 * and keeps refreshing it. The constructor adds the container and starts the first load. Each
 * successful load starts a 30-second countdown that loads again, and the first ad of the result is
 * bound to listeners and then either rendered by the SDK as a template or drawn into the layout by
 * NativeAdRender. Choosing a dislike option clears the container and schedules a reload after 60
 * seconds. destroy stops the timer and pending reloads and releases the ad data and the loader.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.ids.LayoutIds;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告加载器
 */
public class NativeAdLoader {

    // 广告容器和加载器
    private ViewGroup adContainer;          // 广告容器
    private WMNativeAd nativeAd;            // 广告加载器
    /**
     * Static, so it is shared by every instance: a newer loader's timer replaces the reference an
     * older one would cancel.
     */
    private static CountDownTimer countDownTimer;
    
    // 广告配置
    private String placementId = "YOUR_NATIVE_PLACEMENT_ID"; // 广告位ID
    private Activity activity;              // Activity上下文
    /**
     * Width is in dp; the height is always sent as 0.
     */
    private int adWidth, adHeight;          // 广告尺寸
    /**
     * True after a successful load, false after an error or destroy; the countdown reloads only
     * while it is true.
     */
    private boolean feedLoaded = false;     // 加载状态
    /**
     * Keeps the last non-empty result; a later empty result leaves it unchanged, so the previous
     * ad is shown again.
     */
    private List<WMNativeAdData> adList;    // 广告数据列表
    /**
     * Bound to the thread that builds the loader; destroy clears its queue.
     */
    private final Handler reloadHandler = new Handler(); // 延迟重新加载

    // 请求次数
    private int requestCount = 0;

    /**
     * 构造器
     * @param activity Activity上下文
     * @param placementId 广告位ID
     */
    public NativeAdLoader(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;

        // 创建广告容器
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom-centered with full width, so the ad sits along the bottom edge of the screen.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        adContainer = new FrameLayout(this.activity);
        // addContentView lays the container over the existing content rather than replacing it.
        activity.addContentView(adContainer, params);

        // 开始加载广告
        loadNativeAd();
    }

    /**
     * 绑定广告交互监听器
     * @param ad 广告数据
     * @param placementId 广告位ID
     */
    private void bindAdListeners(WMNativeAdData ad, final String placementId) {
        // 设置广告交互监听器
        ad.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
                // Template ads reach the screen here after render(); the container is cleared
                // first so it only ever holds one ad view.
                Log.d("lance", "----------onADRenderSuccess----------:" + width + ":" + height);
                Log.d("lance", "----------onADRenderSuccess--------22:" + adInfo.toString());

                // 添加广告视图到容器
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                Log.d("lance", "----------onADError----------:" + error.toString());
            }

            @Override
            public void onADExposed(AdInfo adInfo) {
                Log.d("lance", "----------onADExposed----------");
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                Log.d("lance", "----------onADClicked----------");
            }
        });

        // 设置视频广告监听器
        if (ad.getAdPatternType() == 4) {
            // Media listeners are attached only for pattern type 4, the same type NativeAdRender
            // treats as video.
            ad.setMediaListener(new WMNativeAdData.NativeADMediaListener() {

                @Override
                public void onVideoStart() {
                    Log.d("lance", "----------onVideoStart----------");
                }

                @Override
                public void onVideoPause() {
                    Log.d("lance", "----------onVideoPause----------");
                }

                @Override
                public void onVideoLoad() {
                    Log.d("lance", "----------onVideoLoad----------");
                }

                @Override
                public void onVideoError(WindMillError error) {
                    Log.d("lance", "----------onVideoError----------:" + error.toString());
                }

                @Override
                public void onVideoResume() {
                    Log.d("lance", "----------onVideoResume----------");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d("lance", "----------onVideoCompleted----------");
                }
            });
        }

        // 设置下载监听器
        if (ad.getInteractionType() == 1) {
            // Download listeners are attached only for interaction type 1; other types get none.
            ad.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                    Log.d("lance", "----------onIdle----------");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("lance", "----------onDownloadActive----------");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("lance", "----------onDownloadPaused----------");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("lance", "----------onDownloadFailed----------");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d("lance", "----------onDownloadFinished----------");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d("lance", "----------onInstalled----------");
                }
            });
        }

        // 设置不喜欢回调
        ad.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.d("lance", "----------onSelected----------:" + position + ":" + value + ":" + enforce);
                // The ad is removed and a reload is queued for 60 seconds later; the countdown
                // from the last load runs on its own and may reload sooner.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }

                // 延迟重新加载广告
                reloadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNativeAd();
                    }
                }, 60 * 1000);
            }

            @Override
            public void onShow() {
                Log.d("lance", "----------onShow----------");
            }

            @Override
            public void onCancel() {
                Log.d("lance", "----------onCancel----------");
            }
        });
    }

    /**
     * 开始倒计时用于广告刷新
     */
    private void startCountdown() {
        // Runs 30 seconds with unused one-second ticks; when it ends it reloads only if the last
        // load succeeded, so after an error the refresh stops until another load succeeds.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (feedLoaded) {
                    countDownTimer.cancel();
                    // Clearing the reference lets destroy see that no timer is running.
                    countDownTimer = null;
                    loadNativeAd();
                }
            }
        }.start();
    }

    /**
     * 加载原生广告
     */
    private void loadNativeAd() {
        Log.d("lance", "-----------loadNativeAd-----------");
        adWidth = adHeight = 0;
        // Example: 1080 px at density 3.0 is 360 dp, minus 2 gives 358.
        adWidth = getScreenWidthDp(activity) - 2;

        // Counts loads; it is sent as user_id and as the request's second argument.
        requestCount++;

        // 设置广告参数
        Map<String, Object> option = new HashMap<>();
        option.put("ad_key_width", adWidth);
        option.put("ad_key_height", adHeight);
        option.put("autoPlayPolicy", "ALWAYS");
        option.put("detailPageMuted", "1");
        option.put("autoPlayMuted", "1");
        option.put("user_id", String.valueOf(requestCount));

        // 创建广告加载器
        if (nativeAd == null) {
            // The loader is created once, so the request id and options from the first load stay
            // in its request; later loads reuse it.
            int adcount = 1;
            nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(placementId, String.valueOf(requestCount), adcount, option));
        }

        // 开始加载广告
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String placementId) {
                feedLoaded = true;
                // Every successful load starts a fresh countdown, and that countdown drives the
                // next refresh.
                startCountdown();

                List<WMNativeAdData> adData = nativeAd.getNativeADDataList();
                if (null != adData && adData.size() > 0) {
                    Log.d("lance", "onFeedAdLoad:" + adData.size());
                    adList = adData;
                }

                if (adList != null && adList.size() > 0) {
                    showNativeAd();
                }
            }

            @Override
            public void onError(WindMillError error, String placementId) {
                feedLoaded = false;
                Log.d("lance", "------------onError:" + error.toString() + ":" + placementId);
                // Also shows a toast on the Activity, so each failed load is visible on screen.
                Toast.makeText(activity, "onError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取屏幕宽度（dp）
     * @param context 上下文
     * @return 屏幕宽度（dp）
     */
    public static int getScreenWidthDp(Context context) {
        // Divides pixels by density and rounds to nearest: 1080 px at 2.625 is 411.43, plus 0.5,
        // cast to 411.
        return (int) (context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * 显示广告
     */
    private void showNativeAd() {
        Log.d("lance", "-----------showNativeAd-----------");
        if (adList != null && adList.size() > 0) {
            // Only the first ad of the list is shown.
            final WMNativeAdData adData = adList.get(0);

            // 绑定广告监听器
            bindAdListeners(adData, placementId);

            if (adData.isExpressAd()) {
                Log.d("lance", "-------- 模版广告---showNativeAd-----------");
                // 模板广告渲染
                adData.render();
            } else {
                Log.d("lance", "-------- 自渲染广告---showNativeAd-----------");
                // 自渲染广告
                WMNativeAdContainer mContainer = new WMNativeAdContainer(activity);
                NativeAdRender render = new NativeAdRender(placementId, activity,  LayoutIds.nativeAdLayout);
                // connectAdToView hands the container and the render to the SDK, which builds the
                // ad view through the render's createView and renderAdView; this path does not go
                // through onADRenderSuccess.
                adData.connectAdToView(activity, mContainer, render);

                // 添加到容器
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(mContainer);
                }
            }
        }
    }

    /**
     * 销毁广告资源
     */
    public void destroy() {
        // The timer is static, so this cancels whichever instance's timer is current.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        feedLoaded = false;
        // A null token drops every pending Runnable, including a queued dislike reload. The
        // container itself stays in the Activity.
        reloadHandler.removeCallbacksAndMessages(null);

        if (adList != null && adList.size() > 0) {
            for (WMNativeAdData ad : adList) {
                ad.destroy();
            }
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
