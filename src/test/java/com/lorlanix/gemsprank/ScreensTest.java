package com.lorlanix.gemsprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.nightonke.boommenu.BoomMenuButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The screens as the app joins them. The progress screens' worker threads outlive their test, so
 * what a test checks of the ad stand-ins' logs names its own screen or its own ad unit.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppSettings settings;

    @Before
    public void freshSettings() throws Exception {
        // AppSettings keeps one static instance: each test starts one over its own preferences.
        Field instance = AppSettings.class.getDeclaredField("mAppSettings");
        // The field is private and static, so reflection has to open it, and set with a null
        // target writes the class's field.
        instance.setAccessible(true);
        instance.set(null, null);
        // Screens built later in the test read what is set through this.
        settings = AppSettings.getInstance(app);
    }

    /**
     * commit writes synchronously, so the rotation counter is stored before the screen under test
     * reads it.
     */
    private void storeState(int state) {
        app.getSharedPreferences("shared", Context.MODE_PRIVATE).edit().putInt("state", state).commit();
    }

    /**
     * The message must match exactly, so lines for another unit id or another screen never count.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    private static long smartwallsFor(Activity screen) {
        return logged("Main", "startInterstitialAd smartwall for " + screen);
    }

    /** Idles the main looper every 20 ms, as the phone would run the posted steps, until done. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // After 100 seconds the loop simply ends, and the caller's asserts then show what was not
        // reached.
        long end = System.currentTimeMillis() + 100_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each idle runs what the worker threads have posted so far, and the sleep lets them
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static int step(Activity screen) {
        try {
            // getDeclaredField looks only at the screen's own class, not at its superclasses, and
            // any reflection failure fails the test.
            Field progress = screen.getClass().getDeclaredField("progressStatus");
            progress.setAccessible(true);
            return progress.getInt(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs a progress screen to its end, where Next shows and the progress view hides. The main
     * thread stalls over the last steps, as when an ad opens: they run only after the loop ends.
     */
    private static View runToTheEnd(Activity screen) throws InterruptedException {
        View next = screen.findViewById(R.id.btnNext);
        // Next must stay hidden until the progress runs out.
        assertEquals(View.INVISIBLE, next.getVisibility());
        idleUntil(() -> step(screen) >= 190);
        long end = System.currentTimeMillis() + 100_000;
        // From 190 on the looper is not pumped: the worker keeps counting, and this waits for
        // progressStatus to reach 201 while its posts stay queued.
        while (step(screen) < 201 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // One idle then runs the queued updates in order, so the final visibility changes are
        // applied before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressView).getVisibility());
        return next;
    }

    private static String started(Activity screen) {
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so this line then throws.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensTheEntryScreenWithMenuNextAndBanner() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent checks which screen the manifest marks as the entry point,
        // not just that some screen class works.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();

        assertTrue(screen instanceof EnterResourceActivity);
        assertTrue(screen.findViewById(R.id.bmb) instanceof BoomMenuButton);
        // isShown also needs every ancestor of the view to be visible.
        assertTrue(screen.findViewById(R.id.bmb).isShown());
        assertTrue(screen.findViewById(R.id.btnNext).isShown());
        assertTrue(screen.findViewById(R.id.adView) instanceof ViewGroup);
    }

    @Test
    public void eachLaunchShowsTheNetworkOfTheStoredRotationAndStoresTheNext() {
        settings.setInterstitialAd("unit-launch");
        // State 0 expects toast 1, the AdMob ad and a stored 1; state 1 expects toast 2, no ad and
        // a stored 2; state 2 expects toast 3, the smartwall and a stored 0.
        for (int state = 0; state < 3; state++) {
            // Cleared on each pass, so the counts cover this launch only.
            ShadowLog.clear();
            storeState(state);
            Activity screen = Robolectric.buildActivity(EnterResourceActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(ShadowToast.showedToast(String.valueOf(state + 1)));
            assertEquals(state == 0 ? 1 : 0, logged("InterstitialAd", "show unit-launch"));
            assertEquals(state == 2 ? 1 : 0, smartwallsFor(screen));
            assertEquals((state + 1) % 3, app.getSharedPreferences("shared", Context.MODE_PRIVATE).getInt("state", -1));
        }
    }

    @Test
    public void menuButtonsOpenMainShareRateAndMoreApps() {
        settings.setMoreAppsLink("https://example.com/more");
        Activity screen = Robolectric.buildActivity(EnterResourceActivity.class).setup().get();
        Intent[] started = new Intent[4];
        for (int i = 0; i < 4; i++) {
            // The menu is reopened on every pass, because a tap on one of its buttons dismisses
            // it.
            screen.findViewById(R.id.bmb).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
            buttons.getChildAt(i).performClick();

            assertFalse(menu.isShowing());
            assertTrue(ShadowToast.showedToast("Clicked " + i));
            // Each call consumes the intent it returns, so every pass sees only what its own tap
            // started.
            started[i] = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, started[1].getAction());
        assertEquals("Share", started[1].getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = started[1].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("SUBJECT MESSAGE", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("BODY MESSAGE", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("market://details?id=com.lorlanix.gemsprank"), started[2].getData());
        // More apps must add an id query holding the package name to the stored link.
        assertEquals(Uri.parse("https://example.com/more?id=com.lorlanix.gemsprank"), started[3].getData());
    }

    @Test
    public void rateAndMoreAppsOpenTheStorePageWhenNoMarketAppIsThere() throws Exception {
        settings.setMoreAppsLink("market://dev");
        EnterResourceActivity screen = Robolectric.buildActivity(EnterResourceActivity.class).setup().get();
        // A made-up browser takes https VIEW intents while nothing takes the market scheme.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        // With these checks on, Robolectric throws ActivityNotFoundException for an intent that no
        // activity matches, and the screens must catch it and fall back.
        shadowOf(app).checkActivities(true);

        screen.rateApp();

        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.lorlanix.gemsprank"),
                shadowOf(screen).getNextStartedActivity().getData());
        // Although the stored link is a market one, the fallback must open the app's own web store
        // page.
        screen.gotoMoreApps();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.lorlanix.gemsprank"),
                shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void eachGivenScreenAddsTheStoredBannerToItsAdView() {
        settings.setBannerAds("unit-banner");
        float density = app.getResources().getDisplayMetrics().density;
        for (Class<? extends Activity> type : List.of(
                EnterResourceActivity.class, DeviceCheckActivity.class, VerifyRootActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            AdView banner = (AdView) ((ViewGroup) screen.findViewById(R.id.adView)).getChildAt(0);

            // The placeholder text names the unit id, so the stored banner id must have reached
            // the ad.
            assertEquals("Ad unit-banner", banner.getText().toString());
            assertEquals(Math.round(320 * density), banner.getLayoutParams().width);
            assertEquals(Math.round(50 * density), banner.getLayoutParams().height);
        }
    }

    @Test
    public void interstitialShowsWhenLoadedElseToastsAndLoadsAFreshOne() throws Exception {
        settings.setInterstitialAd("unit-verify");
        storeState(2); // VerifyRootActivity then picks AdMob at its checkpoints
        // setup runs the screen through resume, and the idle then runs the posted load callback
        // that shows the first ad.
        Robolectric.buildActivity(VerifyRootActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("InterstitialAd", "show unit-verify"));

        // At step 40 the shown ad is no longer loaded: a toast, and a fresh ad that shows on load.
        idleUntil(() -> logged("InterstitialAd", "show unit-verify") == 2);
        assertTrue(ShadowToast.showedToast("Ad did not load"));
        // Exactly two, because show() on an ad that is not loaded logs nothing, so the second line
        // comes from the fresh ad.
        assertEquals(2, logged("InterstitialAd", "show unit-verify"));
    }

    @Test
    public void deviceCheckRunsItsProgressWithTheRotationsAdsThenOpensStartRoot() throws Exception {
        settings.setInterstitialAd("unit-device-check");
        storeState(2); // AdMob at every checkpoint
        DeviceCheckActivity screen = Robolectric.buildActivity(DeviceCheckActivity.class).setup().get();
        CircularRotateAnimation circling =
                (CircularRotateAnimation) screen.findViewById(R.id.img_magnifier).getAnimation();
        Transformation moved = new Transformation();
        float[] matrix = new float[9];
        // applyTransformation is protected but can be reached from this package, and times 0 and
        // 0.25 pin a radius of 30 pixels.
        circling.applyTransformation(0f, moved);
        moved.getMatrix().getValues(matrix);
        assertEquals(30, matrix[Matrix.MTRANS_X], 0.01);
        assertEquals(0, matrix[Matrix.MTRANS_Y], 0.01);
        // A quarter cycle is 90 degrees, where cos is 0 and sin is 1, so the offset turns from
        // (30, 0) to (0, 30).
        circling.applyTransformation(0.25f, moved);
        moved.getMatrix().getValues(matrix);
        assertEquals(0, matrix[Matrix.MTRANS_X], 0.01);
        assertEquals(30, matrix[Matrix.MTRANS_Y], 0.01);

        View next = runToTheEnd(screen);
        assertEquals(0, smartwallsFor(screen));
        // Shown at steps 40, 120 and 200; reloaded at 80 and 160.
        assertEquals(3, logged("InterstitialAd", "show unit-device-check"));

        // Next is visible by now, so the click reaches its listener.
        next.performClick();
        assertEquals(StartRootDeviceActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alertIsNotClosedByATapOutsideButByOk() {
        DeviceCheckActivity screen = Robolectric.buildActivity(DeviceCheckActivity.class).setup().get();
        screen.showAlertMessage("Root", "Device checked");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // AlertDialog puts the title in appcompat's alertTitle view and the message in
        // android.R.id.message.
        assertEquals("Root", ((TextView) alert.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("Device checked", ((TextView) alert.findViewById(android.R.id.message)).getText());

        long now = SystemClock.uptimeMillis();
        // The point (-50, -50) lies outside the dialog window, where a dialog that cancels on an
        // outside touch would close.
        alert.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -50, -50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.isShowing());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void startRootNextOpensVerify() {
        Activity screen = Robolectric.buildActivity(StartRootDeviceActivity.class).setup().get();
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(VerifyRootActivity.class.getName(), started(screen));
    }

    @Test
    public void verifyRunsItsProgressThenOpensSuccess() throws Exception {
        storeState(0); // the smartwall at every checkpoint
        VerifyRootActivity screen = Robolectric.buildActivity(VerifyRootActivity.class).setup().get();
        View next = runToTheEnd(screen);
        // This screen's run has five checkpoints, and each one names the screen as listener.
        assertEquals(5, smartwallsFor(screen));

        next.performClick();
        assertEquals(SuccessActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        // A screen closed before its end stops its loop.
        ActivityController<VerifyRootActivity> closed =
                Robolectric.buildActivity(VerifyRootActivity.class).setup().pause().stop().destroy();
        // The step reached when destroy returns; a loop that was still running would move far past
        // it in the following second.
        int reached = step(closed.get());
        Thread.sleep(1000);
        // One step of slack allows for an update already under way when the screen closed.
        assertTrue(step(closed.get()) <= reached + 1);
    }

    @Test
    public void deviceNameCapitalizesAndNamesTheManufacturerOnce() {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("samsung galaxy s9");
        // A model that already begins with the manufacturer is used on its own, with each word
        // capitalized.
        assertEquals("Samsung Galaxy S9", VerifyRootActivity.getDeviceName());
        ShadowBuild.setManufacturer("google");
        ShadowBuild.setModel("Pixel 8");
        // Otherwise the name is the capitalized manufacturer, a space, then the model.
        assertEquals("Google Pixel 8", VerifyRootActivity.getDeviceName());
    }

    @Test
    public void successAndMainShowTheirTitles() {
        Activity success = Robolectric.buildActivity(SuccessActivity.class).setup().get();
        TextView finished = success.findViewById(R.id.tf_title);
        assertTrue(finished.isShown());
        assertEquals("The process has finished", finished.getText().toString());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.tf_title).isShown());
    }
}
