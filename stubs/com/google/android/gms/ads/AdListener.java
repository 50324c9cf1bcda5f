// Stand-in for Google Mobile Ads' AdListener (no ad service here): the callbacks of an
// InterstitialAd, each doing nothing unless overridden.
package com.google.android.gms.ads;

/**
 * Lacks the library's onAdOpened callback.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
