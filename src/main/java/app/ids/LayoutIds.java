/*
 * Maps the native ad layout name to its generated resource id.
 */
package app.ids;

import com.moyinchuangke.conglintianti.R;

/**
 * 布局资源ID
 */
public final class LayoutIds {
    public static final int nativeAdLayout = R.layout.native_ad;
}
