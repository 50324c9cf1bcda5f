// Stand-in for Google Mobile Ads' AdView (no ad service here, no network): loadAd shows a plain
// placeholder banner of the AdSize that names the ad unit id, or nothing when no id is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A TextView here, whereas the library's AdView is a ViewGroup.
 */
public class AdView extends TextView {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // An empty unit id returns quietly here, while the library's loadAd throws
        // IllegalStateException.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        // The screens add the view to its container before they load it.
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams size = getLayoutParams();
        size.width = Math.round(adSize.widthDp * density);
        size.height = Math.round(adSize.heightDp * density);
        setLayoutParams(size);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setText("Ad " + adUnitId);
    }
}
