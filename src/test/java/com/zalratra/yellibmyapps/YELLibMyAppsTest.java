/*
 * Tests YELLibMyApps and APIManager against a StandInServer that answers yellibmyapps/<list>.txt
 * with two lines per list, each a name and a package split by a tab. Requests finish away from the
 * test thread, so tests use await to poll until the expected callbacks or dialogs show up. The
 * rate-us test runs synchronously instead, counting shown dialogs over 17 launches.
 */
package com.zalratra.yellibmyapps;

import static com.zalratra.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListAdapter;

import com.zalratra.StandInServer;
import com.zalratra.yellibmyapps.api.APIManager;
import com.zalratra.yellibmyapps.api.Interfaces;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class YELLibMyAppsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callbacks may append from threads other than the test thread, so a thread-safe list is used.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final Interfaces.MyAppsResponse response = new Interfaces.MyAppsResponse() {
        public void onSuccess(String result) {
            // The prefix flags a callback not run on the main looper; the expected set carries no
            // prefix, so every success must arrive on the main looper.
            results.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "off the main looper: ") + result);
        }

        public void onError(Exception e) {
            results.add("error " + e.getMessage());
        }
    };
    private StandInServer server;

    @Before
    public void serveTheLists() throws Exception {
        // A fresh server per test, stopped in stopServer so that each test starts with only these
        // four paths.
        server = new StandInServer();
        for (String list : Arrays.asList("featured", "games", "finance", "entertainment")) {
            // For "games" this gives "First games\tcom.example.games.first\nSecond
            // games\tcom.example.games.second\n".
            String apps = "First " + list + "\tcom.example." + list + ".first\nSecond " + list + "\tcom.example." + list + ".second\n";
            server.serve("yellibmyapps/" + list + ".txt", apps.getBytes(StandardCharsets.UTF_8));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showMyAppsListsTheFeaturedAppsAndOpensTheChosenOnesStorePage() throws Exception {
        new YELLibMyApps(activity).showMyApps();
        // showMyApps fetches the featured list in the background, so the dialog only appears
        // later.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter apps = dialog.getListView().getAdapter();
        assertEquals(Arrays.asList("First featured", "Second featured"), Arrays.asList(apps.getItem(0), apps.getItem(1)));
        dialog.getListView().performItemClick(null, 1, 1);
        // Clicking row 1 opens the store page for the package on the second line.
        assertEquals("market://details?id=com.example.featured.second", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachListReachesOnSuccessWithTheServedBodyOnTheMainLooper() throws Exception {
        APIManager.extractFeatured(activity, response);
        APIManager.extractGames(activity, response);
        APIManager.extractFinance(activity, response);
        APIManager.extractEntertainment(activity, response);
        await(() -> results.size() == 4);
        HashSet<String> expected = new HashSet<>();
        for (String list : Arrays.asList("featured", "games", "finance", "entertainment")) {
            expected.add("First " + list + "\tcom.example." + list + ".first\nSecond " + list + "\tcom.example." + list + ".second\n");
        }
        // Compared as sets because the four requests may finish in any order.
        assertEquals(expected, new HashSet<>(results));
    }

    @Test
    public void noConnectionSendsNothingAndAServerErrorReachesOnError() throws Exception {
        // Replaces the games path with a handler that records "sent" and answers 500 with no body,
        // which is what a length of -1 means to the JDK HttpServer.
        server.server.createContext("/yellibmyapps/games.txt", exchange -> {
            results.add("sent");
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the call fails at once with "No internet connection." and never
        // reaches the server, which is why "sent" comes second.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        APIManager.extractGames(activity, response);
        // The network is restored so the second call really goes out.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        APIManager.extractGames(activity, response);
        await(() -> results.size() == 3);
        // The 500's reason phrase reaches onError as the message.
        assertEquals(Arrays.asList("error No internet connection.", "sent", "error Internal Server Error"), results);
    }

    @Test
    public void rateUsReminderShowsOnEveryFifthLaunchUntilTheUserRates() {
        YELLibMyApps myApps = new YELLibMyApps(activity);
        YELLibMyApps.OnRateUsReminderResponse reminder = new YELLibMyApps.OnRateUsReminderResponse() {
            public void onRateNow() {
                results.add("rate now");
            }

            public void onLater() {
                results.add("later");
            }
        };
        int[] shownAfterEachLaunch = new int[17];
        for (int launch = 0; launch < shownAfterEachLaunch.length; launch++) {
            // Resetting before launch 7 makes launches 7 to 11 the next five, so the second
            // reminder shows at index 11.
            if (launch == 7) {
                myApps.resetRateUsLaunchCount();
            }
            myApps.showRateUsReminder("LookALike", "com.zalratra.lookalike", reminder);
            shownAfterEachLaunch[launch] = ShadowDialog.getShownDialogs().size();
            // The first reminder, at index 4, the fifth launch, gets "later"; the second, at index
            // 11, gets "rate now".
            if (launch == 4 || launch == 11) {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                dialog.getButton(launch == 4 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // The count stays 2 through index 16, the fifth launch after 11, so no reminder shows
        // after the user rates.
        assertEquals("[0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2]", Arrays.toString(shownAfterEachLaunch));
        assertEquals(Arrays.asList("later", "rate now"), results);
        // Rating opens the store page for the package passed to showRateUsReminder.
        assertEquals("market://details?id=com.zalratra.lookalike", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
