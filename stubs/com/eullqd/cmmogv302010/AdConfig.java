// Stand-in for the smartwall ad SDK's settings (no ad service here): the setters keep their values.
package com.eullqd.cmmogv302010;

public class AdConfig {

    public enum AdType {
        smartwall
    }

    static int appId;
    static String apiKey;
    static boolean cachingEnabled;
    static int placementId;

    public static void setAppId(int appId) {
        AdConfig.appId = appId;
    }

    public static void setApiKey(String apiKey) {
        AdConfig.apiKey = apiKey;
    }

    public static void setCachingEnabled(boolean cachingEnabled) {
        AdConfig.cachingEnabled = cachingEnabled;
    }

    public static void setPlacementId(int placementId) {
        AdConfig.placementId = placementId;
    }
}
