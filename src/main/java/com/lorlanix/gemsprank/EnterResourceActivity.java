/*
 * Shows a menu screen with a four-button boom menu, a banner ad and a Next button that opens
 * DeviceCheckActivity on top of this screen. On each creation it picks one ad source from the
 * "state" value in the "shared" preferences, which DeviceCheckActivity also uses: 0 loads an AdMob
 * interstitial that shows itself once loaded, 1 initializes the StartApp SDK, and 2 opens a
 * smartwall. It then stores the next value modulo 3, so successive creations cycle through the
 * three sources. All menu buttons share one listener, which branches on the button index to share
 * text, rate the app, open the more-apps link or start MainActivity.
 */
package com.lorlanix.gemsprank;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.eullqd.cmmogv302010.AdConfig;
import com.eullqd.cmmogv302010.AdListener;
import com.eullqd.cmmogv302010.Main;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;

public class EnterResourceActivity extends AppCompatActivity implements AdListener {

    private InterstitialAd mInterstitialAd;
    AdView mAdView;
    AdRequest adRequest;
    String startAppID;
    ImageButton btnNext;
    private AppSettings mAppSettings;

    String bannerID;
    String interstitialID;
    String screenNo;
    String moreApps;
    String deviceId;
    int adRotation=0;
    SharedPreferences sharedPref;
    private Main main;

    private BoomMenuButton bmb;

    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AdConfig values are set before the Main object is built below.
        AdConfig.setAppId(0);
        AdConfig.setApiKey("YOUR_API_KEY");
        AdConfig.setCachingEnabled(false);
        AdConfig.setPlacementId(0);

        setContentView(R.layout.activity_resource);
        main = new Main(this, this);
        sharedPref = getSharedPreferences("shared",MODE_PRIVATE);
        // Reads 0, 1 or 2, because values are always stored modulo 3; 0 is read when nothing is
        // stored yet.
        adRotation=sharedPref.getInt("state",0);
        bmb = findViewById(R.id.bmb);
        assert bmb != null;
        bmb.setButtonEnum(ButtonEnum.SimpleCircle);
        bmb.setPiecePlaceEnum(PiecePlaceEnum.DOT_4_2);
        bmb.setButtonPlaceEnum(ButtonPlaceEnum.SC_4_2);
        bmb.isShadowEffect();
        // Four buttons are added in order, so the listener receives index 0 to 3. A toast shows
        // the index first; index 0, and any index other than 1 to 3, falls to the else branch and
        // opens MainActivity.
        for (int i = 0; i < 4; i++)
            bmb.addBuilder(BuilderManager.getSimpleCircleButtonBuilder()
                    .listener(new OnBMClickListener() {

                        @Override
                        public void onBoomButtonClick(int index) {
                            Toast.makeText(EnterResourceActivity.this, "Clicked " + index, Toast.LENGTH_SHORT).show();
                            if (index == 1) {
                                // Shares fixed subject and body text through the system chooser.
                                shareMessage("SUBJECT MESSAGE","BODY MESSAGE");
                            }else if (index == 2) {
                                rateApp();
                            }else if (index == 3) {
                                gotoMoreApps();
                            }
                            else {
                                Intent intent = new Intent(EnterResourceActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }
                    }));

        mAppSettings = AppSettings.getInstance(this);

        bannerID = mAppSettings.getBannerAds();
        interstitialID = mAppSettings.getInterstitialAd();
        startAppID = mAppSettings.getStartAppIdAd();
        screenNo = mAppSettings.getScreenNo();
        // Read once here; gotoMoreApps opens this link.
        moreApps  = mAppSettings.getMoreAppsLink();

        Log.i("bannerID: ",""+bannerID);
        Log.i("interstitialID: ",""+interstitialID);
        Log.i("startAppID: ",""+startAppID);
        Log.i("screenNo: ",""+screenNo);


        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(EnterResourceActivity.this);
                    deviceId = adInfo != null ? adInfo.getId() : null;
                } catch (IOException suppressed) {
                } catch (GooglePlayServicesRepairableException suppressed) {
                } catch (GooglePlayServicesNotAvailableException suppressed) {
                }
            }
        });

        // Load ads into Banner Ads
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerID);
        ViewGroup adViewContainer = findViewById(R.id.adView);
        adViewContainer.addView(mAdView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Next in DeviceCheckActivity, this does not call finish, so Back from the
                // next screen returns here.
                Intent intent = new Intent(EnterResourceActivity.this,DeviceCheckActivity.class);
                startActivity(intent);
            }
        });

        // The toast "1", "2" or "3" shows which branch ran. Example: a stored 0 loads AdMob and
        // stores 1; DeviceCheckActivity then reads 1, and its checkpoints use (2+1)%3 = 0,
        // StartApp.
        if (adRotation==0){
            Toast.makeText(this,"1",Toast.LENGTH_SHORT).show();
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        } else if (adRotation==1){
            Toast.makeText(this,"2",Toast.LENGTH_SHORT).show();
            StartAppSDK.init(this, startAppID, false);
        }else {
            Toast.makeText(this, "3", Toast.LENGTH_SHORT).show();
            main.startInterstitialAd(AdConfig.AdType.smartwall, this);
        }
        // commit() writes synchronously before onCreate returns, so the next screen reads the
        // advanced value.
        adRotation++;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("state",adRotation%3);
        editor.commit();
    }


    // Creates an AdMob interstitial that is shown as soon as it has loaded.
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialID);
        interstitialAd .setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // showInterstitial then finds the ad loaded and shows it, so unlike
                // DeviceCheckActivity no checkpoint is needed.
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }

    //method to show ad on screen
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // If this runs before loading finishes, a fresh ad replaces mInterstitialAd, and its
            // own onAdLoaded shows it later.
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            newloadInterstitial();
        }

    }

    public void rateApp() {
        try {
            // The market scheme opens the store app. If nothing handles it, startActivity throws
            // ActivityNotFoundException and the store's web address is used instead.
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    public void gotoMoreApps() {
        try {
            // The stored link gets "?id=" and this app's package name appended, as the rate links
            // do.
            Intent rateIntent = rateIntentForUrl(moreApps);
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // Nothing opens the link, so the store's web page stands in, as in rateApp.
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the opened page out of the back stack. API 21 and later add
        // NEW_DOCUMENT; older releases add CLEAR_TASK, which acts only with NEW_TASK.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        }
        intent.addFlags(flags);
        return intent;
    }
    public void shareMessage(String subject, String body) {

        // ACTION_SEND with text/plain; createChooser asks every time instead of using a default
        // app.
        Intent txtIntent = new Intent(Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        txtIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(txtIntent, "Share"));
    }
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // Needs mInterstitialAd to be non-null; the request-agent string only tags the request.
        mInterstitialAd.loadAd(adRequest);
    }
    private void newloadInterstitial() {
        // Drops the current ad object and starts a new load, whose onAdLoaded shows the new ad.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onError(ErrorType errorType, String s) {

    }

    @Override
    public void onAdCached(AdConfig.AdType adType) {

    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdExpanded() {

    }

    @Override
    public void onAdClosed() {

    }
}
