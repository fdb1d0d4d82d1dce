/*
 * Collects the resource ids of the native ad layout's views as int constants. The ad code and the
 * tests look up views through these constants. The values come from the generated R class, so they
 * hold only within one build of the app.
 */
package app.ids;

import com.moyinchuangke.conglintianti.R;

/**
 * 原生广告布局中的视图ID
 */
public final class ViewIds {
    public static final int iconId = R.id.native_ad_icon;
    public static final int logoId = R.id.native_ad_logo;
    public static final int adChoiceContainerId = R.id.native_ad_choice;
    public static final int closeImageId = R.id.native_ad_close;
    public static final int descId = R.id.native_ad_desc;
    public static final int ctaPanelId = R.id.native_ad_cta_panel;
    public static final int startId = R.id.native_ad_start;
    public static final int pauseId = R.id.native_ad_pause;
    public static final int stopId = R.id.native_ad_stop;
    public static final int mediaId = R.id.native_ad_media;
    public static final int largeImageId = R.id.native_ad_large_image;
    /**
     * Holds the image views one to three. It is shown for a three-image ad and hidden when the
     * single large image is shown.
     */
    public static final int imageGroupId = R.id.native_ad_image_group;
    public static final int imageOneId = R.id.native_ad_image_one;
    public static final int imageTwoId = R.id.native_ad_image_two;
    public static final int imageThreeId = R.id.native_ad_image_three;
    public static final int titleId = R.id.native_ad_title;
    public static final int ctaButtonId = R.id.native_ad_cta;
}
