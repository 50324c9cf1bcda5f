/*
 * Runs a full-screen waiting screen with a rotating magnifier image, a banner ad, and a worker
 * thread that counts progressStatus from 1 to 201, one step every 350 ms, posting each step to the
 * main thread. Steps 40, 80, 120, 160 and 200 each show a full-screen ad from one of three sources
 * chosen by adRotation. Step 200 also stops the animation, hides the progress view and reveals the
 * Next button, about 70 seconds after the start. adRotation comes from the "state" value in the
 * "shared" preferences file, which EnterResourceActivity also reads and advances, and onCreate
 * stores the next value before any step runs. The destroyed flag, set in onDestroy, ends the
 * worker loop and silences steps still queued.
 */
package com.lorlanix.gemsprank;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import java.io.IOException;

import net.bohush.geometricprogressview.GeometricProgressView;

public class DeviceCheckActivity extends AppCompatActivity implements AdListener {

    private InterstitialAd mInterstitialAd;
    AdView mAdView;
    AdRequest adRequest;
    ImageButton btnNext;
    private AppSettings mAppSettings;
    String deviceId;

    private GeometricProgressView progressView;
    /**
     * Written only by the worker thread; each posted check copies it when the check is created,
     * not when it runs.
     */
    private int progressStatus = 0;
    // Set when the screen is destroyed; the progress loop and its posted checks then stop.
    private volatile boolean destroyed = false;
    private Handler handler = new Handler();

    String bannerID;
    String interstitialID;
    String startAppID;
    String screenNo;
    private Main main;

    SharedPreferences sharedPref;
    /**
     * Ad-source rotation index: 0, 1 or 2 as read in onCreate, then the stored value plus one once
     * onCreate finishes.
     */
    int adRotation=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The other network's AdConfig values are set before the Main object is built a few lines
        // below.
        AdConfig.setAppId(0);
        AdConfig.setApiKey("YOUR_API_KEY");
        AdConfig.setCachingEnabled(false);

        AdConfig.setPlacementId(0);

        setContentView(R.layout.activity_device_check);
        main = new Main(this, this);

        // Must run before btnNext gets its listener below and before step 200 hides progressView,
        // or those fields would still be null.
        initializeVariables();
        sharedPref = getSharedPreferences("shared",MODE_PRIVATE);
        // Values are always stored modulo 3, so this reads 0, 1 or 2, and 0 when nothing is stored
        // yet.
        adRotation=sharedPref.getInt("state",0);
        final ImageView image = findViewById(R.id.img_magnifier);
        // One turn takes 2000 ms and repeats until step 200 cancels it; anim is final so the
        // posted checks can reach it.
        final Animation anim = new CircularRotateAnimation(image, 30);
        anim.setDuration(2000);
        anim.setRepeatCount(Animation.INFINITE);
        image.startAnimation(anim);

        TextView tx = findViewById(R.id.tf_title);
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/EASPORTS15.ttf");
        tx.setTypeface(custom_font);
        // Ad unit ids are read once here, so values saved to AppSettings later reach this screen
        // only when it is created again.
        mAppSettings = AppSettings.getInstance(this);
        bannerID = mAppSettings.getBannerAds();
        interstitialID = mAppSettings.getInterstitialAd();
        startAppID = mAppSettings.getStartAppIdAd();
        screenNo = mAppSettings.getScreenNo();
        Log.i("bannerID: ",""+bannerID);
        Log.i("interstitialID: ",""+interstitialID);
        Log.i("startAppID: ",""+startAppID);
        Log.i("screenNo: ",""+screenNo);

        // getAdvertisingIdInfo blocks and may not be called on the main thread, so it runs on
        // AsyncTask's shared executor; if any of the three exceptions occurs, deviceId stays null.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(DeviceCheckActivity.this);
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
        // The banner's unit id comes from settings, and the view is built in code and added to the
        // layout's container rather than declared in XML.
        mAdView.setAdUnitId(bannerID);
        ViewGroup adViewContainer = findViewById(R.id.adView);
        adViewContainer.addView(mAdView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the next screen and finishes this one, so Back from there skips this
                // screen, and onDestroy then stops the worker loop.
                Intent intent = new Intent(DeviceCheckActivity.this,StartRootDeviceActivity.class);
                startActivity(intent);
                finish();
            }
        });


      // The interstitial starts loading now. showInterstitial shows it at a checkpoint only if
      // loading has finished by then; the first chance is step 40, posted after 39 sleeps of 350
      // ms, about 14 seconds in.
      mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        // A StartApp ad is also shown straight away, whatever adRotation holds.
        StartAppAd.showAd(this);
        // Kept hidden until step 200 makes it visible, so the user cannot leave through it before
        // the count ends.
        btnNext.setVisibility(View.INVISIBLE);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Posts steps 1 through 201. Step 201 matches no branch, so step 200 is the last
                // step that acts; if destroyed turns true, the loop stops at its next test.
                while (progressStatus < 201 && !destroyed) {
                    progressStatus += 1;

                    // The Handler was created along with the activity on the main thread, so each
                    // posted check runs there and may touch views.
                    handler.post(new Runnable() {
                        // The step that this check was posted for, so a check that the main
                        // thread runs late still matches its own checkpoint.
                        private final int progressStatus = DeviceCheckActivity.this.progressStatus;

                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            if (progressStatus == 1) {

                            }else if (progressStatus == 40) {
                                // These posts run only after onCreate returns, so adRotation
                                // already holds the stored value plus one. Stored 0 gives (1+1)%3
                                // = 2, smartwall; stored 1 gives 0, StartApp; stored 2 gives 1,
                                // AdMob.
                                if ((adRotation+1)%3==0) {
                                    // call startapp
                                    StartAppAd.showAd(DeviceCheckActivity.this);
                                } else if ((adRotation+1)%3==1) {
                                    // call admob
                                    showInterstitial();
                                } else {
                                    // show smartwall
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, DeviceCheckActivity.this);
                                }
                            } else if ( progressStatus == 60) {

                            }else if (progressStatus == 80){
                                // Same choice as at step 40. adRotation no longer changes after
                                // onCreate, so all five checkpoints in one visit use the same ad
                                // source.
                                if ((adRotation+1)%3==0) {
                                    // call startapp
                                    StartAppAd.showAd(DeviceCheckActivity.this);
                                } else if ((adRotation+1)%3==1) {
                                    // call admob
                                    showInterstitial();
                                } else {
                                    // show smartwall
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, DeviceCheckActivity.this);
                                }
                            }
                            else if (progressStatus == 100) {
                            }
                            else if (progressStatus == 120) {
                                if ((adRotation+1)%3==0) {
                                    // call startapp
                                    StartAppAd.showAd(DeviceCheckActivity.this);
                                } else if ((adRotation+1)%3==1) {
                                    // call admob
                                    showInterstitial();
                                } else {
                                    // show smartwall
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, DeviceCheckActivity.this);
                                }
                            } else if (progressStatus == 140) {

                            }else if (progressStatus == 160){
                                if ((adRotation+1)%3==0) {
                                    // call startapp
                                    StartAppAd.showAd(DeviceCheckActivity.this);
                                } else if ((adRotation+1)%3==1) {
                                    // call admob
                                    showInterstitial();
                                } else {
                                    // show smartwall
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, DeviceCheckActivity.this);
                                }
                            } else if (progressStatus == 180) {

                            }else if (progressStatus == 200){
                                // Step 200 shows the fifth ad and then ends the waiting state
                                // below.
                                if ((adRotation+1)%3==0) {
                                    // call startapp
                                    StartAppAd.showAd(DeviceCheckActivity.this);
                                } else if ((adRotation+1)%3==1) {
                                    // call admob
                                    showInterstitial();
                                } else {
                                    // show smartwall
                                    main.startInterstitialAd(AdConfig.AdType.smartwall, DeviceCheckActivity.this);
                                }
                                // Reveals Next, stops the magnifier's endless animation and hides
                                // the progress view; nothing resets progressStatus, so this
                                // happens once per activity instance.
                                btnNext.setVisibility(View.VISIBLE);
                                anim.cancel();
                                progressView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    try {
                        // At 350 ms per step, 200 steps take about 70 seconds; an interrupt only
                        // prints its stack trace, and the loop carries on.
                        Thread.sleep(350);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // Runs right after the thread starts and before any posted check, since those wait for
        // onCreate to return. Example: a stored 2 becomes adRotation 3, the file receives 3 % 3 =
        // 0, and the checks use (3+1)%3 = 1, AdMob. commit() writes synchronously, so
        // EnterResourceActivity reads the new value when it is next created.
        adRotation++;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("state",adRotation%3);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        // Tells the worker loop and every check still queued on the handler to stop; the field is
        // volatile, so the worker thread sees this write.
        destroyed = true;
        super.onDestroy();
    }

    private void initializeVariables() {
        btnNext = findViewById(R.id.btnNext);
        progressView = findViewById(R.id.progressView);
    }


    /**
     * Shows a dialog that closes only through its OK button, because setCancelable(false) disables
     * back presses and outside touches.
     */
    public void showAlertMessage(String title, String message){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();

    }

    // Creates an AdMob interstitial for the configured ad unit.
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // Uses the unit id read from settings in onCreate, so it must be called after
        // interstitialID is set.
        interstitialAd.setAdUnitId(interstitialID);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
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
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            newloadInterstitial();
        }

    }

    /**
     * Needs mInterstitialAd to be non-null; the request-agent string only tags the request.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Drops the current ad object, loaded or not, and starts loading a new one.
     */
    private void newloadInterstitial() {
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
