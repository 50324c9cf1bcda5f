// Stand-in for the smartwall ad SDK's listener (no ad service here): the callbacks its ads make.
package com.eullqd.cmmogv302010;

public interface AdListener {

    enum ErrorType {
    }

    void onAdClicked();

    void onError(ErrorType errorType, String message);

    void onAdCached(AdConfig.AdType adType);

    void onAdLoading();

    void onAdLoaded();

    void onAdExpanded();

    void onAdClosed();
}
