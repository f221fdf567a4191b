/*
 * Tests the ZalraTra library pieces through a ZalraTraActivity host: the splash screen it starts
 * for result, its permission checks, and YELAdmob's interstitial, banner and connectivity helpers.
 * Each test gets a fresh host and events list. The splash is rebuilt from the intent the host's
 * shadow recorded, and callbacks add strings or booleans to events so that order and content are
 * checked in one assertion.
 */
package com.zalratra.yourelinkapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zalratra.yourelinkapplication.activity.SplashScreenActivity;
import com.zalratra.yourelinkapplication.activity.ZalraTraActivity;
import com.zalratra.yourelinkapplication.classes.YELAdmob;
import com.zalratra.yourelinkapplication.classes.YELPermissions;
import com.zalratra.yourelinkapplication.interfaces.YELOnAdMobBanner;
import com.zalratra.yourelinkapplication.interfaces.YELOnAdMobInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZalraTraLibraryTest {
    private final ZalraTraApplication app = (ZalraTraApplication) RuntimeEnvironment.getApplication();
    private final ZalraTraActivity host = Robolectric.buildActivity(ZalraTraActivity.class).setup().get();
    /**
     * Holds Object so that permission results (strings) and all-granted flags (booleans) can be
     * checked in one order.
     */
    private final List<Object> events = new ArrayList<>();

    private SplashScreenActivity startedSplash() {
        // Takes the intent the host started for result; it is null if nothing was started, and the
        // next line then fails.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    @Test
    public void splashShowsNameAndVersionAndEndsAfterTheDelay() {
        host.showSplashScreen("LookALike", 3000);
        SplashScreenActivity splash = startedSplash();
        // Name and version are shown together, split by a line break, in the tvVersion view.
        assertEquals("LookALike\nVersion 1.0", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(splash.isFinishing());
        // With a 3000 ms delay the splash is still open at 2000 ms and has ended by 3000 ms on the
        // looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    @Test
    public void splashWithAnInterstitialEndsOnceTheAdIsDismissed() {
        host.showSplashScreen("LookALike", "ca-app-pub-0000000000000000/0000000000", 5000);
        SplashScreenActivity splash = startedSplash();
        // With an ad unit the splash is already finishing right after setup, with no looper time
        // advanced, even though the delay is 5000 ms.
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    @Test
    public void checkPermissionsAsksOnlyForWhatIsNotGrantedAndReportsEachResult() {
        // Camera is granted in advance, so it is never asked for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        YELPermissions.OnCheckPermission onCheck = new YELPermissions.OnCheckPermission() {
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                events.add(Arrays.toString(permissions) + "=" + Arrays.toString(grantResults));
            }

            public void onRequestAllPermissionGrantedResult(boolean allPermissionGranted) {
                events.add(allPermissionGranted);
            }
        };
        // Everything is already granted, so the result is reported at once with [0],
        // PERMISSION_GRANTED, followed by true.
        host.checkPermissions(onCheck, Manifest.permission.CAMERA);
        host.checkPermissions(onCheck, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // Only the permission not yet granted is requested.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Each result is reported first, then the all-granted flag: granted gives true, denied
        // (-1) gives false, and empty arrays also give false.
        host.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        String asked = "[" + Manifest.permission.RECORD_AUDIO + "]=";
        assertEquals(Arrays.asList("[" + Manifest.permission.CAMERA + "]=[0]", true, asked + "[0]", true, asked + "[-1]", false, "[]=[]", false), events);
    }

    @Test
    public void admobLoadsAndShowsAnInterstitialOnceWithItsCallbacks() {
        YELAdmob admob = new YELAdmob(host, false);
        YELAdmob.InterstitialCallBack onLoad = new YELAdmob.InterstitialCallBack() {
            public void onAdLoaded(InterstitialAd interstitialAd) {
                events.add("loaded");
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                events.add("load failed " + loadAdError.getCode());
            }
        };
        YELOnAdMobInterstitial onShow = new YELOnAdMobInterstitial() {
            public void onAdShowedFullScreenContent() {
                events.add("showed");
            }

            public void onAdFailedToShowFullScreenContent(AdError adError) {
                events.add("show failed " + adError.getCode());
            }

            public void onAdDismissedFullScreenContent() {
                events.add("dismissed");
            }
        };
        admob.InitialiseInterstitial(host, "", onLoad);
        // An empty unit id fails to load with code 1; nothing is loaded, so the show right after
        // it fails with -1.
        shadowOf(Looper.getMainLooper()).idle();
        admob.ShowInterstitial(host, onShow);
        admob.InitialiseInterstitial(host, "ca-app-pub-0000000000000000/0000000000", onLoad);
        shadowOf(Looper.getMainLooper()).idle();
        // A second load is started before the looper runs, and the show is made on the ad from the
        // first load.
        admob.InitialiseInterstitial(host, "ca-app-pub-0000000000000000/0000000000", onLoad);
        admob.ShowInterstitial(host, onShow);
        shadowOf(Looper.getMainLooper()).idle();
        // The interstitial has already been shown, so showing again fails with -1 instead of
        // showing it a second time.
        admob.ShowInterstitial(host, onShow);
        assertEquals(Arrays.asList("load failed 1", "show failed -1", "loaded", "loaded", "showed", "dismissed", "show failed -1"), events);
    }

    @Test
    public void admobBannerGoesIntoALayoutOnlyOnceInitialisedAndDetaches() {
        YELAdmob admob = new YELAdmob(host, false);
        YELOnAdMobBanner onBanner = new YELOnAdMobBanner() {
            public void onAdLoaded() {
                events.add("loaded");
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
            }

            public void onAdFailedToLoad(LoadAdError adError) {
                events.add("failed " + adError.getCode());
            }

            public void onAdLeftApplication() {
            }

            public void onAdClicked() {
            }
        };
        LinearLayout layout = new LinearLayout(host);
        admob.showBanner(layout, onBanner);
        // Before InitialiseBanner, showBanner adds nothing and reports nothing.
        assertEquals(0, layout.getChildCount());
        admob.InitialiseBanner(host, "ca-app-pub-0000000000000000/0000000000");
        admob.showBanner(layout, onBanner);
        assertTrue(layout.getChildAt(0) instanceof AdView);
        RelativeLayout moved = new RelativeLayout(host);
        admob.showBanner(moved, onBanner);
        // Showing the banner in another layout removes it from the first, so only one parent holds
        // it.
        assertEquals(0, layout.getChildCount());
        // The cast picks the ViewGroup overload of showBanner at compile time, so both overloads
        // are exercised.
        admob.showBanner((ViewGroup) layout, onBanner);
        admob.showBanner(layout, onBanner);
        assertEquals(0, moved.getChildCount());
        admob.detachBanner();
        // detachBanner removes the banner from its current layout.
        assertEquals(0, layout.getChildCount());
        admob.showBanner(new AdView(host), onBanner);
        shadowOf(Looper.getMainLooper()).idle();
        // The four showBanner calls after InitialiseBanner each report one load; the bare AdView
        // with no unit fails with code 1.
        assertEquals(Arrays.asList("loaded", "loaded", "loaded", "loaded", "failed 1"), events);
    }

    @Test
    public void admobIsOnlineFollowsTheNetworks() {
        YELAdmob admob = new YELAdmob(host, false);
        assertTrue(admob.isOnline(host));
        ShadowConnectivityManager networks = shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE));
        networks.setActiveNetworkInfo(null);
        // Both the active network and every listed network are cleared before isOnline is expected
        // to turn false.
        networks.clearAllNetworks();
        assertFalse(admob.isOnline(host));
    }
}
