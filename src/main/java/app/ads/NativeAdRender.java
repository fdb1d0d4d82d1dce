/*
 * Implements the SDK render interface for self-rendered native ads: createView supplies an
 * inflated native_ad layout for a pattern type, and renderAdView fills it from the ad data.
 * Pattern types 1 and 2 show one large image, 3 shows three images, and 4 shows a media view with
 * start, pause and stop buttons. The matching views are registered with the SDK for clicks and
 * image loading. The view fields are looked up again on every renderAdView call, so they refer to
 * the view rendered last.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告渲染器
 */
public class NativeAdRender implements WMNativeAdRender<WMNativeAdData> {

    // 广告视图组件
    private ImageView iconView;           // 广告图标
    private ImageView logoView;           // 广告Logo
    private RelativeLayout adChoiceContainer; // 广告标识容器
    private ImageView closeImage;         // 关闭按钮
    private TextView descView;            // 描述文本
    private View ctaPanel;                // 行动面板
    private Button startButton;           // 开始按钮
    private Button pauseButton;           // 暂停按钮
    private Button stopButton;            // 停止按钮
    private FrameLayout mediaView;       // 媒体内容容器
    private ImageView largeImage;         // 大图广告
    private LinearLayout imageGroup;      // 多图容器
    private ImageView imageOne;          // 多图1
    private ImageView imageTwo;          // 多图2
    private ImageView imageThree;        // 多图3
    private TextView titleView;          // 标题文本
    private Button ctaButton;            // 行动按钮
    /**
     * Holds one inflated view per pattern type, so a type's view is reused on every createView for
     * that type.
     */
    private Map<Integer, View> viewCache = new HashMap<>(); // 视图缓存

    /**
     * Set in createView and used by renderAdView for SDK binding, so createView must run first.
     */
    private Context context = null;
    private View rootView = null;
    private Activity activity = null;

    /**
     * 构造器
     * @param placementId 广告位ID
     * @param activity 当前Activity
     * @param layoutId 广告布局ID
     */
    public NativeAdRender(String placementId, Activity activity, int layoutId) {
        // Inflated without a parent; createView builds its own views from LayoutIds.nativeAdLayout
        // instead.
        this.activity = activity;
        // 加载广告布局
        rootView = LayoutInflater.from(activity).inflate(layoutId, null, false);
    }

    /**
     * 创建广告视图
     * @param context 上下文
     * @param patternType 广告模板类型
     * @return 广告视图
     */
    @Override
    public View createView(Context context, int patternType) {
        Log.d("lance", "---------createView----------" + patternType);
        View adView;
        this.context = context;
        
        // 从缓存中获取或创建新视图
        if (viewCache.get(patternType) == null) {
            adView = LayoutInflater.from(context).inflate(LayoutIds.nativeAdLayout, null);
            viewCache.put(patternType, adView);
        } else {
            adView = viewCache.get(patternType);
        }

        // 从原父视图中移除
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        return adView;
    }

    /**
     * 设置行动按钮文本
     * @param ctaText 按钮文本
     */
    public void setCtaText(String ctaText) {
        // Null or empty text hides the button but keeps its space, because INVISIBLE is used
        // rather than GONE; renderAdView must have found ctaButton first.
        if (!TextUtils.isEmpty(ctaText)) {
            ctaButton.setText(ctaText);
            ctaButton.setVisibility(View.VISIBLE);
        } else {
            ctaButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 渲染广告视图
     * @param view 广告视图
     * @param ad 广告数据
     */
    @Override
    public void renderAdView(View view, WMNativeAdData ad) {
        Log.d("lance", "renderAdView:" + ad.getTitle());
        
        // 初始化所有视图组件
        iconView = view.findViewById(ViewIds.iconId);
        logoView = view.findViewById(ViewIds.logoId);
        adChoiceContainer = view.findViewById(ViewIds.adChoiceContainerId);
        closeImage = view.findViewById(ViewIds.closeImageId);
        descView = view.findViewById(ViewIds.descId);
        ctaPanel = view.findViewById(ViewIds.ctaPanelId);
        startButton = view.findViewById(ViewIds.startId);
        pauseButton = view.findViewById(ViewIds.pauseId);
        stopButton = view.findViewById(ViewIds.stopId);
        mediaView = view.findViewById(ViewIds.mediaId);
        largeImage = view.findViewById(ViewIds.largeImageId);
        imageGroup = view.findViewById(ViewIds.imageGroupId);
        imageOne = view.findViewById(ViewIds.imageOneId);
        imageTwo = view.findViewById(ViewIds.imageTwoId);
        imageThree = view.findViewById(ViewIds.imageThreeId);
        titleView = view.findViewById(ViewIds.titleId);
        ctaButton = view.findViewById(ViewIds.ctaButtonId);

        // 设置广告基本信息
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Empty titles and descriptions fall back to fixed texts, so neither view is ever blank.
        titleView.setText(!TextUtils.isEmpty(ad.getTitle()) ? ad.getTitle() : "点开有惊喜");
        descView.setText(!TextUtils.isEmpty(ad.getDesc()) ? ad.getDesc() : "听说点开它的人都交了好运!");

        // 设置广告标识
        if (ad.getAdLogo() != null) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageBitmap(ad.getAdLogo());
        } else {
            logoView.setVisibility(View.GONE);
        }

        if (ad.getAdChoice() != null) {
            adChoiceContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a reused view from holding two ad-choice views.
            adChoiceContainer.removeAllViews();
            adChoiceContainer.addView(ad.getAdChoice());
        } else {
            adChoiceContainer.setVisibility(View.GONE);
        }

        // 准备渲染组件列表
        List<View> renderViews = new ArrayList<>();
        renderViews.add(view);
        List<View> clickViews = new ArrayList<>();
        // Only the action button is passed as a click view, while the whole view is passed as a
        // render view.
        clickViews.add(ctaButton);
        List<ImageView> mediaViews = new ArrayList<>();

        // 根据广告类型设置不同的展示样式
        int patternType = ad.getAdPatternType();
        Log.d("lance", "patternType:" + patternType);
        
        // Pattern types other than 1, 2 and 3 leave the views' visibility as it was and add
        // nothing to mediaViews.
        switch (patternType) {
            case 1:
            case 2:
                // 单图模式
                largeImage.setVisibility(View.VISIBLE);
                ctaPanel.setVisibility(View.GONE);
                imageGroup.setVisibility(View.GONE);
                mediaView.setVisibility(View.GONE);
                renderViews.add(largeImage);
                mediaViews.add(largeImage);
                break;
                
            case 3:
                // 三图模式
                imageGroup.setVisibility(View.VISIBLE);
                largeImage.setVisibility(View.GONE);
                ctaPanel.setVisibility(View.GONE);
                mediaView.setVisibility(View.GONE);
                renderViews.add(imageGroup);
                mediaViews.add(imageOne);
                mediaViews.add(imageTwo);
                mediaViews.add(imageThree);
                break;
        }

        // 绑定广告交互事件
        ad.bindViewForInteraction(context, view, renderViews, clickViews, closeImage);

        // 加载广告图片
        if (!mediaViews.isEmpty()) {
            // A non-empty list means type 1, 2 or 3; images start loading at index 0 of the list.
            ad.bindImageViews(context, mediaViews, 0);
        } else if (patternType == 4) {
            // 视频广告模式
            largeImage.setVisibility(View.GONE);
            imageGroup.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            ad.bindMediaView(context, mediaView);

            // 设置视频控制按钮
            ctaPanel.setVisibility(View.VISIBLE);
            View.OnClickListener controlListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view is matched by identity against the three buttons found in
                    // this render.
                    if (v == startButton) {
                        ad.startVideo();
                    } else if (v == pauseButton) {
                        ad.pauseVideo();
                    } else if (v == stopButton) {
                        ad.stopVideo();
                    }
                }
            };
            startButton.setOnClickListener(controlListener);
            pauseButton.setOnClickListener(controlListener);
            stopButton.setOnClickListener(controlListener);
        }

        // 设置行动按钮文本
        String ctaText = ad.getCTAText();
        Log.d("lance", "ctaText:" + ctaText);
        setCtaText(ctaText);
    }


}
