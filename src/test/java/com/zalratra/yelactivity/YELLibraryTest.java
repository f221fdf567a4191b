/*
 * Drives the YEL launcher, splash screen, exit screen and ad controller on Robolectric's paused
 * main looper, moving its clock with idleFor to check timing. The static events list is filled
 * both by the Launcher subclass and by the recorder listener. Activities are run by taking the
 * intent a shadow recorded, building the target activity from it, and returning its result to the
 * launcher with receiveResult.
 */
package com.zalratra.yelactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalratra.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YELLibraryTest {
    /**
     * Static because Robolectric creates Launcher itself and it has no reference to the test
     * instance; the instance initializer below empties it.
     */
    private static final List<String> events = new ArrayList<>();

    {
        // Runs once per test instance, and JUnit makes one per test method, so no events from an
        // earlier test survive into the next.
        events.clear();
    }

    /**
     * Public static so that Robolectric can create it; overriding onAppStart lets each app start
     * be counted.
     */
    public static class Launcher extends YELLauncherActivity {
        @Override
        public void onAppStart() {
            events.add("app start");
        }
    }

    private final AdListener recorder = new AdListener() {
        public void onAdLoaded() {
            events.add("loaded");
        }

        public void onAdFailedToLoad(int errorCode) {
            events.add("failed " + errorCode);
        }

        public void onAdOpened() {
            events.add("opened");
        }

        public void onAdClosed() {
            events.add("closed");
        }
    };

    private static void idleFor(long millis) {
        // Advances the main looper's clock and runs every task that falls due, including delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherRunsTheSplashThenTheInterstitialThenStartsTheApp() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
        launcher.showInterstitial();
        // After create and showInterstitial, exactly one app start is recorded.
        assertEquals(Arrays.asList("app start"), events);
        Intent splashIntent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        YELSplashScreen splash = Robolectric.buildActivity(YELSplashScreen.class, splashIntent).setup().get();
        assertEquals("LookALike|Ver 1.0", ((TextView) splash.findViewById(R.id.tvAppName)).getText() + "|" + ((TextView) splash.findViewById(R.id.tvVersion)).getText());
        // The splash is still open at 3900 ms and finishing by 4000 ms on the looper clock.
        idleFor(3900);
        assertFalse(splash.isFinishing());
        idleFor(100);
        assertTrue(splash.isFinishing());
        shadowOf(launcher).receiveResult(splashIntent, shadowOf(splash).getResultCode(), null);
        // Delivering the splash result adds nothing yet; the second app start only appears once
        // the looper runs, so the launcher posts it as a task.
        assertEquals(Arrays.asList("app start"), events);
        idleFor(0);
        assertEquals(Arrays.asList("app start", "app start"), events);
        YELLauncherActivity.mInterstitialAd.setAdUnitId("");
        YELLauncherActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Loading the static interstitial with an empty unit id and running one task adds no
        // further app start and leaves the looper empty.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Arrays.asList("app start", "app start"), events);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void splashEndsAfterTenPollsWhenNoAdLoads() {
        YELSplashScreen splash = Robolectric.buildActivity(YELSplashScreen.class).setup().get();
        // Without an ad the splash is still open at 12900 ms and has ended with RESULT_OK by 13100
        // ms.
        idleFor(12900);
        assertFalse(splash.isFinishing());
        idleFor(200);
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    @Test
    public void secondBackWithinTwoSecondsOpensTheExitScreenWhoseButtonsTrackAndAct() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
        // Takes the splash intent the launcher starts in create, so later reads only see what the
        // back presses start.
        shadowOf(launcher).getNextStartedActivityForResult();
        launcher.onBackPressed();
        assertEquals("Please press back again to exit!", ShadowToast.getTextOfLatestToast());
        // Waits on the wall clock, not the looper clock, past the two-second window; after that
        // the next press only shows the prompt again and starts nothing.
        Thread.sleep(2100);
        launcher.onBackPressed();
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        // This press falls within two seconds of the previous one, so the exit screen is started
        // for result.
        launcher.onBackPressed();
        Intent exitIntent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(YELExitScreen.class.getName(), exitIntent.getComponent().getClassName());

        ActivityController<YELExitScreen> controller = Robolectric.buildActivity(YELExitScreen.class, exitIntent).create();
        YELExitScreen exit = controller.get();
        ((AdView) exit.findViewById(R.id.adView)).setAdListener(recorder);
        // The listener is set after create but before start and resume, and the list is emptied so
        // only the banner load from those steps is seen.
        events.clear();
        controller.start().resume().visible();
        idleFor(0);
        assertEquals(Arrays.asList("loaded"), events);

        StandInServer server = new StandInServer();
        server.serve("yellibmyapps/featured.txt", "Other app\tcom.example.other\n".getBytes(StandardCharsets.UTF_8));
        try {
            exit.findViewById(R.id.btnYes).performClick();
            // The Yes button fetches the featured list in the background; await polls until its
            // dialog appears, and finally stops the server even if that times out.
            StandInServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            server.stop();
        }
        // Each served line is split at the tab, and the dialog shows the name part.
        assertEquals("Other app", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        exit.findViewById(R.id.btnNotNow).performClick();
        assertTrue(exit.isFinishing());
        // Each button writes one analytics line to the log under the YELLibAnalytics tag.
        assertEquals(Arrays.asList("UA-00000000-0: Thank you / YES / Clicked", "UA-00000000-0: Thank you / NO / Clicked"),
                ShadowLog.getLogsForTag("YELLibAnalytics").stream().map(log -> log.msg).collect(java.util.stream.Collectors.toList()));
        shadowOf(launcher).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        // Returning the exit screen's result makes the launcher finish.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void adControllerPlacesShowsAndHidesTheBannerAndReloadsTheInterstitialOnClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YELAdController ads = new YELAdController(activity, "banner-unit", "interstitial-unit", false);
        ads.getAdView().setAdListener(recorder);
        LinearLayout linear = new LinearLayout(activity);
        ads.createBanner(linear);
        // The controller owns one AdView; createBanner adds it to the layout it is given.
        assertEquals(ads.getAdView(), linear.getChildAt(0));
        RelativeLayout relative = new RelativeLayout(activity);
        ads.createBanner(relative, YELAdController.BANNER_TOP);
        ads.createBanner(relative, YELAdController.BANNER_BOTTOM);
        // Placing the banner elsewhere removes it from the LinearLayout, and placing it twice in
        // the same RelativeLayout still leaves one child.
        assertEquals(0, linear.getChildCount());
        assertEquals(1, relative.getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ads.getAdView().getLayoutParams();
        // The last placement wins: the bottom rule is set and the top rule from the earlier call
        // is cleared.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        ads.hideBannerAd();
        assertEquals(View.INVISIBLE, ads.getAdView().getVisibility());
        ads.showBannerAd();
        assertEquals(View.VISIBLE, ads.getAdView().getVisibility());
        idleFor(0);
        // No load is reported before the looper runs; this sequence is expected to report four
        // loads.
        assertEquals(Arrays.asList("loaded", "loaded", "loaded", "loaded"), events);

        events.clear();
        ads.showInterstitialAd(new YELAdController.OnInterstitial() {
            public void onAdClosed() {
                events.add("closed");
            }

            public void onAdFailedToLoad(int errorCode) {
                events.add("failed " + errorCode);
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
                events.add("loaded again");
            }

            public void onAdOpened() {
                events.add("opened");
            }
        });
        idleFor(0);
        // After the interstitial closes, the controller loads the next one and reports it through
        // the same OnInterstitial, as "loaded again".
        assertEquals(Arrays.asList("opened", "closed", "loaded again"), events);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertFalse(ads.isWifiConnected());
        // isWifiConnected is false until the shadow reports a connected Wi-Fi network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ads.isWifiConnected());
    }
}
