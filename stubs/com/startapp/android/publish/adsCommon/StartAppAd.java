// Stand-in for the StartApp SDK's ads (no ad service here, no network): showAd only logs that it
// shows an ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd app " + StartAppSDK.appId);
    }
}
