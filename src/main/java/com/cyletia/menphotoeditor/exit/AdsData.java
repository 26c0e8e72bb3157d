/*
 * Serializable value object describing one promoted app: its display name, a server icon link, a
 * local file path for the icon, a store link and a version number. Every field is a plain property
 * with a getter and setter, and clone builds an independent copy.
 */
package com.cyletia.menphotoeditor.exit;

import java.io.Serializable;

public class AdsData implements Serializable {

    private String appIconServerLink;
    private String phonePathForAppIcon;
    private String appPlayStoreLink;
    private String appName;
    private int versionNumber;

    public String getAppIconServerLink() {
        return appIconServerLink;
    }

    public void setAppIconServerLink(String appIconServerLink) {
        this.appIconServerLink = appIconServerLink;
    }

    public String getPhonePathForAppIcon() {
        return phonePathForAppIcon;
    }

    public void setPhonePathForAppIcon(String phonePathForAppIcon) {
        this.phonePathForAppIcon = phonePathForAppIcon;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getAppPlayStoreLink() {
        return appPlayStoreLink;
    }

    public void setAppPlayStoreLink(String appPlayStoreLink) {
        this.appPlayStoreLink = appPlayStoreLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Copies all five fields of the argument, not of the receiver, into a new instance. The copy
     * shares the same String references. A null argument throws NullPointerException on the first
     * field read.
     */
    public AdsData clone(AdsData adsData) {
        AdsData data = new AdsData();
        data.setAppName(adsData.appName);
        data.setAppIconServerLink(adsData.appIconServerLink);
        data.setAppPlayStoreLink(adsData.appPlayStoreLink);
        data.setPhonePathForAppIcon(adsData.phonePathForAppIcon);
        data.setVersionNumber(adsData.versionNumber);
        return data;
    }
}
