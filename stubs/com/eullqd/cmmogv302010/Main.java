// Stand-in for the smartwall ad SDK's entry point (no ad service here, no network): an ad asked for
// is only logged, and its listener told that it is loading.
package com.eullqd.cmmogv302010;

import android.content.Context;
import android.util.Log;

public class Main {

    public Main(Context context, AdListener listener) {
    }

    public void startInterstitialAd(AdConfig.AdType adType, AdListener listener) {
        Log.i("Main", "startInterstitialAd " + adType + " for " + listener);
        listener.onAdLoading();
    }
}
