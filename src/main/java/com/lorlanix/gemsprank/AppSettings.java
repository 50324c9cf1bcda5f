/*
 * Keeps seven ad and link settings as strings in the private preferences file "SETTINGS", reading
 * them once when an instance is built and writing them back whenever one changes. Callers usually
 * go through getInstance, which builds one shared instance from the first context it receives and
 * returns that object afterwards. Each setter stores its value in memory and then calls save, so
 * the getters answer from memory and never reread the file.
 */
package com.lorlanix.gemsprank;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    private static final String PREF_SETTINGS = "SETTINGS";
    private static final String PREF_BANNER = "BANNER";
    private static final String PREF_INTERSTITIALAD = "INTERSTITIALAD";
    private static final String PREF_STARTAPPID = "STARTAPPID";
    private static final String PREF_SCREENNO = "SCREENNO";
    private static final String  PREF_DownloadAppLink = "DownloadAppLink";
    /**
     * The key written to disk is "NotificationLinks", which differs from the constant's name; load
     * and save both use this constant, so they stay in step.
     */
    private static final String  PREF_NotificationLink = "NotificationLinks";
    private static final String  PREF_MoreAppsLink= "MoreAppsLink";
    private Context mContext;

    /**
     * Each setting starts as an empty string, and load passes the field's current value as the
     * default, so a key missing from the file leaves the field empty.
     */
    private String banner = "";
    private String interstitialAd = "";
    private String startAppId = "";
    private String screenNo = "";
    private String downloadApplink = "";
    private String notificationLink = "";
    private String moreApps = "";
    private static AppSettings mAppSettings;

    /**
     * The settings are read before mContext is set; load needs only the preferences object, while
     * save, which needs mContext, is reached only through the setters after construction.
     */
    public AppSettings(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
        load(pref);
        mContext = context;
    }

    /**
     * Package-private; a key absent from pref keeps the field's current value instead of resetting
     * it.
     */
    void load(SharedPreferences pref) {
        banner = pref.getString(PREF_BANNER, banner);
        interstitialAd = pref.getString(PREF_INTERSTITIALAD, interstitialAd);
        startAppId = pref.getString(PREF_STARTAPPID, startAppId);
        screenNo = pref.getString(PREF_SCREENNO, screenNo);
        downloadApplink = pref.getString(PREF_DownloadAppLink, downloadApplink);
        notificationLink = pref.getString(PREF_NotificationLink, notificationLink);
        moreApps = pref.getString(PREF_MoreAppsLink, moreApps);
    }

    /**
     * Writes all seven fields, not just the one that changed, so one call persists the whole
     * in-memory state; apply() updates the in-memory preferences at once and writes to disk in the
     * background without reporting failure.
     */
    private void save() {
        SharedPreferences pref = mContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(PREF_BANNER, banner);
        edit.putString(PREF_INTERSTITIALAD, interstitialAd);
        edit.putString(PREF_STARTAPPID,startAppId);
        edit.putString(PREF_SCREENNO,screenNo);
        edit.putString(PREF_DownloadAppLink,downloadApplink);
        edit.putString(PREF_NotificationLink,notificationLink);
        edit.putString(PREF_MoreAppsLink,moreApps);
        edit.apply();
    }

    /**
     * Each setter returns the value it just stored, so a caller can set and read in one
     * expression.
     */
    public String setBannerAds(String bannerAds){
        banner = bannerAds;
        save();
        return banner;
    }

    public String getBannerAds(){
        return banner;
    }

    public String setInterstitialAd(String interstitial){
        interstitialAd = interstitial;
        save();
        return interstitialAd;
    }

    public String getInterstitialAd(){
        return interstitialAd;
    }

    public String setStartAppIdAd(String startApp){
        startAppId = startApp;
        save();
        return startAppId;
    }

    public String getStartAppIdAd(){
        return startAppId;
    }

    public String setScreenNo(String screen){
        screenNo = screen;
        save();
        return screenNo;
    }

    public String getScreenNo(){
        return screenNo;
    }

    public String setDownloadApplink(String link){
        downloadApplink = link;
        save();
        return downloadApplink;
    }

    public String getDownloadApplink(){
        return downloadApplink;
    }

    /**
     * Creates the shared instance on the first call; later calls ignore their context and return
     * the same object.
     */
    public static AppSettings getInstance(Context context) {
        if (mAppSettings == null) {
            mAppSettings = new AppSettings(context);
        }
        return mAppSettings;
    }


    public String setNotificationLink(String link){
        notificationLink = link;
        save();
        return notificationLink;
    }

    public String getNotificationLink(){
        return notificationLink;
    }


    public String setMoreAppsLink(String link){
        moreApps = link;
        save();
        return moreApps;
    }

    public String getMoreAppsLink(){
        return moreApps;
    }

}
