// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

/** One served native ad. Its fields are what the ad service filled; a test may set them. */
public class WMNativeAdData {

    public boolean express = false;
    public int patternType = 1;
    public int interactionType = 0;
    public String title;
    public String desc;
    public String ctaText;

    private final Context context;
    private final WindMillAdRequest request;
    private final AdInfo adInfo;
    private NativeAdInteractionListener interactionListener;
    private NativeADMediaListener mediaListener;
    private DislikeInteractionCallback dislikeCallback;

    WMNativeAdData(Context context, WindMillAdRequest request) {
        this.context = context;
        this.request = request;
        this.adInfo = new AdInfo(request.getPlacementId(), null);
        title = "Ad of " + request.getPlacementId();
        desc = "Served for " + request.getPlacementId();
        ctaText = "Open " + request.getPlacementId();
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setMediaListener(NativeADMediaListener listener) {
        mediaListener = listener;
    }

    /** There are no downloads here, so the listener is never called. */
    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public boolean isExpressAd() {
        return express;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCTAText() {
        return ctaText;
    }

    /**
     * This stub always returns null, so the app never gets an icon address from it, while an ad
     * served by the real SDK carries the address of its icon.
     */
    public String getIconUrl() {
        return null;
    }

    /** A plain grey placeholder for the ad's logo. */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public View getAdChoice() {
        TextView choice = new TextView(context);
        choice.setText("AD");
        return choice;
    }

    /** An express ad renders inside the SDK: a plain view that shows its title. */
    public void render() {
        TextView view = new TextView(context);
        view.setText(title);
        interactionListener.onADRenderSuccess(adInfo, view, -1, -2);
    }

    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender<WMNativeAdData> render) {
        View view = render.createView(activity, patternType);
        render.renderAdView(view, this);
        container.removeAllViews();
        container.addView(view);
        interactionListener.onADExposed(adInfo);
    }

    /** A click on a clickable or creative view is the ad's click; the dislike view opens the dislike choice. */
    public void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View dislikeView) {
        View.OnClickListener click = v -> {
            request.track("click");
            interactionListener.onADClicked(adInfo);
        };
        for (View v : clickableViews) {
            v.setOnClickListener(click);
        }
        for (View v : creativeViews) {
            v.setOnClickListener(click);
        }
        dislikeView.setOnClickListener(v -> {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "不感兴趣", false);
        });
    }

    /** Plain placeholders, one colour each, for the ad's images. */
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        int[] colors = {Color.rgb(244, 143, 177), Color.rgb(129, 212, 250), Color.rgb(165, 214, 167)};
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setImageBitmap(Bitmap.createBitmap(new int[]{colors[i % 3]}, 1, 1, Bitmap.Config.ARGB_8888));
        }
    }

    /** A plain dark placeholder for the video. */
    public void bindMediaView(Context context, ViewGroup mediaLayout) {
        View video = new View(context);
        video.setBackgroundColor(Color.DKGRAY);
        mediaLayout.removeAllViews();
        mediaLayout.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaListener.onVideoLoad();
    }

    public void startVideo() {
        mediaListener.onVideoStart();
    }

    public void pauseVideo() {
        mediaListener.onVideoPause();
    }

    public void stopVideo() {
        mediaListener.onVideoCompleted();
    }

    public void destroy() {
        interactionListener = null;
        mediaListener = null;
        dislikeCallback = null;
    }

    public interface NativeAdInteractionListener {
        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);

        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);
    }

    public interface NativeADMediaListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onShow();

        void onCancel();
    }
}
