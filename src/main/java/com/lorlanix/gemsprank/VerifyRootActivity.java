/*
 * Runs a timed progress screen that shows ads while a magnifier image spins, then reveals a button
 * that opens SuccessActivity. onCreate configures the ad SDKs with IDs from AppSettings, loads a
 * banner and an interstitial, then starts a background thread that counts from 1 to 201, one step
 * every 200 ms, and posts each step to the main thread through handler. At steps 40, 80, 120, 160
 * and 200 it shows one of three ad kinds, chosen from adRotation. adRotation is kept in
 * SharedPreferences under "state" and advanced once per onCreate, so successive visits cycle
 * through the three kinds. At step 200 the button appears and the spinner and progress view are
 * hidden. The destroyed flag, set in onDestroy, stops both the loop and any steps still queued.
 */
package com.lorlanix.gemsprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;

import net.bohush.geometricprogressview.GeometricProgressView;

public class VerifyRootActivity extends AppCompatActivity implements AdListener {

    private GeometricProgressView progressView;
    /**
     * Written only by the counting thread. Each posted runnable copies it when it is constructed,
     * so the main thread never reads this field directly.
     */
    private int progressStatus = 0;
    // Set when the screen is destroyed; the progress loop and its posted steps then stop.
    private volatile boolean destroyed = false;
    ImageButton btnNext;
    /**
     * Created on the main thread in a field initializer, so it is bound to the main looper and its
     * posted steps may touch views.
     */
    private Handler handler = new Handler();
    AdView mAdView;
    AdRequest adRequest;
    String bannerID, screenNo, interstitialID, startAppID;
    SharedPreferences sharedPref;
    String deviceId;
    /**
     * Starts as the stored selector (0 to 2). onCreate increments it before any posted step runs.
     */
    int adRotation = 0;
    int version;
    String versionRelease;
    private Main main;
    private InterstitialAd mInterstitialAd;
    private AppSettings mAppSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConfig.setAppId(0);
        // AdConfig is filled in here, before Main is constructed with this activity as its
        // listener.
        AdConfig.setApiKey("YOUR_API_KEY");

        AdConfig.setCachingEnabled(false);
        AdConfig.setPlacementId(0);

        setContentView(R.layout.activity_verify);
        main = new Main(this, this);

        initializeVariables();
        // Private preferences file that holds only the rotation selector in this class.
        sharedPref = getSharedPreferences("shared", MODE_PRIVATE);
        adRotation = sharedPref.getInt("state", 0);

        ImageView image = findViewById(R.id.img_magnifier);
        // Spins the magnifier endlessly, one turn per 2000 ms. At step 200 it is cancelled through
        // this local, which the posted runnable captures.
        Animation anim = new CircularRotateAnimation(image, 30);

        anim.setDuration(2000);
        anim.setRepeatCount(Animation.INFINITE);
        image.startAnimation(anim);
        TextView tx = findViewById(R.id.tf_title);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/EASPORTS15.ttf");
        tx.setTypeface(custom_font);

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        version = Build.VERSION.SDK_INT;
        versionRelease = Build.VERSION.RELEASE;
        Log.e("MyActivity", "manufacturer " + manufacturer
                + " \n model " + model
                + " \n version " + version
                + " \n versionRelease " + versionRelease
        );

        mAppSettings = AppSettings.getInstance(this);
        bannerID = mAppSettings.getBannerAds();
        interstitialID = mAppSettings.getInterstitialAd();
        startAppID = mAppSettings.getStartAppIdAd();
        screenNo = mAppSettings.getScreenNo();

        Log.i("bannerID: ", "" + bannerID);
        Log.i("interstitialID: ", "" + interstitialID);
        Log.i("startAppID: ", "" + startAppID);
        Log.i("screenNo: ", "" + screenNo);

        // Fetches the advertising ID off the main thread. deviceId stays null until this finishes,
        // and also stays null if the info is null or any of the three listed exceptions is thrown.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(VerifyRootActivity.this);
                    deviceId = adInfo != null ? adInfo.getId() : null;
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {

                }
            }
        });

        // The banner is built in code and added to the R.id.adView container, so the layout needs
        // only an empty ViewGroup there.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerID);
        ViewGroup adViewContainer = findViewById(R.id.adView);
        adViewContainer.addView(mAdView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Finishing this screen means Back from SuccessActivity does not return to the
                // progress run.
                Intent intent = new Intent(VerifyRootActivity.this, SuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // mInterstitialAd must exist before loadInterstitial, which calls loadAd on it.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        // StartApp is initialised here. Its first showAd call comes at step 40, about 8 seconds
        // later.
        StartAppSDK.init(this, startAppID, false);
        progressView = findViewById(R.id.progressView);
        // Hidden until step 200 of the progress loop.
        btnNext.setVisibility(View.INVISIBLE);


        new Thread(new Runnable() {
            public void run() {
                // Each pass adds 1 and sleeps 200 ms. Step 200 is posted after 199 sleeps, about
                // 39.8 s, and the ad steps fall every 8 s. Step 201 is also posted but matches no
                // branch.
                while (progressStatus < 201 && !destroyed) {
                    progressStatus += 1;

                    handler.post(new Runnable() {
                        // The step that this runnable was posted for, so a step that the main
                        // thread runs late still matches its own checkpoint.
                        private final int progressStatus = VerifyRootActivity.this.progressStatus;

                        public void run() {
                            if (destroyed) {
                                return;
                            }

// Show AD in loading process

                            if (progressStatus == 1) {
                            } else if (progressStatus == 40) {
                                // By the time these posted runnables run, onCreate has already
                                // incremented adRotation. So the selector is (stored + 2) % 3:
                                // stored 0 gives 2 (Main smartwall), stored 1 gives 0
                                // (StartAppAd), stored 2 gives 1 (showInterstitial).
                                if (((adRotation + 1) % 3) == 0) {
                                    StartAppAd.showAd(VerifyRootActivity.this);
                                } else if (((adRotation + 1) % 3) == 1) {
                                    showInterstitial();
                                } else {
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, VerifyRootActivity.this);
                                }

                            } else if (progressStatus == 60) {
                            } else if (progressStatus == 80) {
                                // Same rotation choice as at step 40, so one visit shows the same
                                // ad kind at every checkpoint.
                                if (((adRotation + 1) % 3) == 0) {
                                    StartAppAd.showAd(VerifyRootActivity.this);
                                } else if (((adRotation + 1) % 3) == 1) {
                                    showInterstitial();
                                } else {
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, VerifyRootActivity.this);
                                }
                            } else if (progressStatus == 100) {
                            } else if (progressStatus == 120) {
                                if (((adRotation + 1) % 3) == 0) {
                                    StartAppAd.showAd(VerifyRootActivity.this);
                                } else if (((adRotation + 1) % 3) == 1) {
                                    showInterstitial();
                                } else {
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, VerifyRootActivity.this);
                                }
                            } else if (progressStatus == 140) {
                            } else if (progressStatus == 160) {
                                if (((adRotation + 1) % 3) == 0) {
                                    StartAppAd.showAd(VerifyRootActivity.this);
                                } else if (((adRotation + 1) % 3) == 1) {
                                    showInterstitial();
                                } else {
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, VerifyRootActivity.this);
                                }
                            } else if (progressStatus == 180) {
                            } else if (progressStatus == 200) {
                                if (((adRotation + 1) % 3) == 0) {
                                    StartAppAd.showAd(VerifyRootActivity.this);
                                } else if (((adRotation + 1) % 3) == 1) {
                                    showInterstitial();
                                } else {
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, VerifyRootActivity.this);
                                }
                                // Last visible step: reveal the button, stop the spinner and hide
                                // the progress view.
                                btnNext.setVisibility(View.VISIBLE);
                                anim.cancel();
                                progressView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    try {
                        // An interrupt only prints a trace. The loop then carries on, so only
                        // destroyed or reaching 201 ends it.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();

        // Persists the next selector modulo 3, for example stored 2 becomes 3 and is saved as 0.
        // commit writes synchronously, and its result is not checked.
        adRotation++;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("state", adRotation % 3);
        editor.commit();

    }

    @Override
    protected void onDestroy() {
        // Set before the super call, so the counting thread exits on its next check and queued
        // steps return without touching views.
        destroyed = true;
        super.onDestroy();
    }

    private void initializeVariables() {
        btnNext = findViewById(R.id.btnNext);
    }

    /**
     * Joins manufacturer and model, unless the model already begins with the manufacturer (a
     * case-sensitive check). For example, "samsung" and "SM-G960F" give "Samsung SM-G960F", and
     * "Google" with "Google Pixel" gives "Google Pixel".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Upper-cases the first letter of each whitespace-separated word, for example "moto g play"
     * gives "Moto G Play". A null or empty string is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // A leading non-letter, non-space character keeps capitalizeNext set, so "1abc"
            // becomes "1Abc".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialID);
        // Because onAdLoaded calls showInterstitial, each interstitial shows as soon as it
        // finishes loading, not only at the progress checkpoints.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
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

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            // The replacement ad carries the same listener, so it shows itself as soon as its load
            // completes.
            newloadInterstitial();
        }
    }

    private void loadInterstitial() {
        // The request agent string only tags the request. The ad unit comes from interstitialID,
        // set in newInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void newloadInterstitial() {
        // Replaces the ad object before loading.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    /**
     * These callbacks come from the AdListener that Main receives as this activity. None of them
     * acts on events.
     */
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
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onError(AdListener.ErrorType error, String message) {

    }


}
