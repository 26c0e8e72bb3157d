/*
 * Plain holder for one offline ad: two drawable ids, a name, a description and a link, read by
 * NativeAdsUtils.loadOfflineNative.
 */
package com.cyletia.menphotoeditor.unified;

/** One of the app's own promoted apps, shown where a native ad would be. */
public class OfflineNativeAd {
    /**
     * Drawable resource id, passed to ImageView.setImageResource for the icon; appBanner works the
     * same way for the banner.
     */
    private int appIcon;
    private int appBanner;
    private String appName;
    private String appDescription;
    /**
     * Parsed as a Uri and opened with ACTION_VIEW when the offline ad is clicked.
     */
    private String appUrl;

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public int getAppBanner() {
        return appBanner;
    }

    public void setAppBanner(int appBanner) {
        this.appBanner = appBanner;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
