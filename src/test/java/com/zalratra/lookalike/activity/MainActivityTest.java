/*
 * These Robolectric tests drive MainActivity through its buttons, covering: launching through the
 * splash, picking a picture, scanning against files served by StandInServer, the scan's ways of
 * ending early, and save, share and rate. ShadowFaceDetector fixes the detection result, so the
 * face numbers are known. Pictures are black PNGs of chosen sizes. ScanFaceActivity's static
 * random source is seeded so the test can replay its draws. The helpers start the main screen,
 * feed a picture in through a registered content URI, and build the scan screen from the intent
 * the scan button starts.
 */
package com.zalratra.lookalike.activity;

import static com.zalratra.StandInServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zalratra.StandInServer;
import com.zalratra.lookalike.R;
import com.zalratra.yourelinkapplication.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Registers the face-detector shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowFaceDetector.class)
public class MainActivityTest {

    /** FaceDetector's native part is absent here: this finds one face, its eyes a quarter of the picture's width apart. */
    @Implements(FaceDetector.class)
    public static class ShadowFaceDetector {
        /**
         * This holds the width of the last bitmap passed to fft_detect, which fft_get_face uses to
         * place the face.
         */
        private int width;

        @Implementation
        protected int fft_detect(Bitmap bitmap) {
            // For the 640-wide scaled picture, this stores 640.
            width = bitmap.getWidth();
            return 1;
        }

        @Implementation
        protected void fft_get_face(FaceDetector.Face face, int index) {
            // With width 640, the eyes end up 160 apart and the midpoint at x = 320. The pick test
            // reads these back as eyeDistance 160 and left 160.
            ReflectionHelpers.setField(face, "mEyesDist", width / 4f);
            ReflectionHelpers.setField(face, "mMidPointX", width / 2f);
            ReflectionHelpers.setField(face, "mMidPointY", 100f);
        }
    }

    /**
     * Builds an all-black RGB image of the given size, encoded as PNG bytes.
     */
    static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Launches MainActivity as the launcher does and runs its splash to the end. */
    public static MainActivity startMain() {
        // setup runs create, start and resume. The splash is requested in onCreate, so its intent
        // is the first one started for a result.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent splashIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        // The splash must have finished on its own by the end of setup.
        assertTrue(splash.isFinishing());
        // The splash's result code is handed back to the main screen, as happens after a real
        // launch.
        shadowOf(main).receiveResult(splashIntent, shadowOf(splash).getResultCode(), null);
        return main;
    }

    private static Intent nextStarted(Activity activity) {
        // This pops the next intent started for a result, so each call consumes one.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static void pickPicture(MainActivity main, byte[] content) throws IOException {
        main.findViewById(R.id.btnPicture).performClick();
        Intent pick = nextStarted(main);
        // The action and type are checked in one string, so a mismatch shows both.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // The shadow resolver returns these bytes when the activity opens this URI.
        shadowOf(main.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(content));
        // The pick's result goes straight to onActivityResult, with the URI as its data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static ScanFaceActivity startScan(MainActivity main) {
        main.findViewById(R.id.btnScan).performClick();
        // The scan screen is built from the intent the button started, so it sees the shared
        // person and mUriFile as MainActivity left them.
        return Robolectric.buildActivity(ScanFaceActivity.class, nextStarted(main)).setup().get();
    }

    private static void assertDialogThenCancelled(ScanFaceActivity scan, String message) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // The positive button is expected to close the dialog and end the scan screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        // Clearing the latest dialog stops the next await from matching this one.
        ShadowAlertDialog.reset();
    }

    @Test
    public void startShowsTheSplashThenTheMainScreen() {
        MainActivity main = startMain();
        assertTrue(main.findViewById(R.id.btnPicture).isShown());
    }

    @Test
    public void pickedPictureIsKeptAsAFileAndItsFaceFillsTheSharedPerson() throws IOException {
        MainActivity main = startMain();
        // A choice made before picking must survive the merge in showPicture.
        main.getPerson().ageRange = 2;
        // The 320 by 240 picture is scaled to 640 by 480 before detection.
        pickPicture(main, png(320, 240));
        assertEquals(2, main.getPerson().ageRange);
        assertTrue(new File(MainActivity.mUriFile.getPath()).isFile());
        // The shadow detector always reports one face.
        assertEquals(1, main.getPerson().faces);
        assertEquals(160f, main.getPerson().eyeDistance, 0);
        assertEquals(160f, main.getPerson().left, 0);
        // The image view must show the very bitmap object that the shared person holds.
        assertSame(main.getPerson().bitmap, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.ivPicture)).getDrawable()).getBitmap());
        assertTrue(main.findViewById(R.id.btnScan).isEnabled());
    }

    @Test
    public void scanReturnsTheBestOfSixServedFacesAndTheMainScreenShowsIt() throws Exception {
        StandInServer server = new StandInServer();
        String folder = "http://www.faces.example/lookalike/public/United States/0/0/";
        for (int n = 1; n <= 30; n++) {
            // Face n is served 100 + 2n pixels wide, so faces 1 to 30 run from 102 to 160 and a
            // higher number means a wider face. substring(24) drops the scheme and host, leaving
            // the URL's path to store the file under.
            server.serve(folder.substring(24) + "face" + n + ".png", png(100 + 2 * n, 50));
        }
        MainActivity main = startMain();
        pickPicture(main, png(320, 240));
        // The activity and this test use the same seed, so the loop below replays the six draws.
        ScanFaceActivity.mRandom = new Random(5);
        Random draws = new Random(5);
        int best = 0;
        for (int i = 0; i < 6; i++) {
            // nextInt(30) + 1 yields a face number from 1 to 30; the highest number drawn is the
            // widest face, so it is the one expected to win.
            best = Math.max(best, draws.nextInt(30) + 1);
        }
        ScanFaceActivity scan = startScan(main);
        try {
            // The scan runs in the background, so await pumps the main looper until the screen
            // finishes.
            await(scan::isFinishing);
            Intent result = shadowOf(scan).getResultIntent();
            // A banner AdView must have been placed in the scan screen's banner layout.
            assertTrue(((ViewGroup) scan.findViewById(R.id.llBanner)).getChildAt(0) instanceof AdView);
            // An interstitial must be loaded by the time the scan's result comes back.
            assertNotNull(ReflectionHelpers.getField(main.getAdsController(), "mInterstitialAd"));
            assertEquals(folder + "face" + best + ".png", result.getStringExtra(ScanFaceActivity.EXTRAS_BEST_URL));
            // The scan's result code and intent are passed to the main screen as its result.
            shadowOf(main).receiveResult(new Intent(main, ScanFaceActivity.class), shadowOf(scan).getResultCode(), result);
            ImageView face = main.findViewById(R.id.ivFace);
            // The image loader sets the drawable asynchronously.
            await(() -> face.getDrawable() != null);
            // Showing the result has used up the loaded interstitial.
            assertNull(ReflectionHelpers.getField(main.getAdsController(), "mInterstitialAd"));
        } finally {
            server.stop();
        }
        // For example, if face 30 wins, it is 160 wide, and 100 * 160 / 640 gives 25%.
        assertEquals(Math.round(100 * (100 + 2 * best) / 640f) + "%", ((TextView) main.findViewById(R.id.tvScore)).getText().toString());
    }

    @Test
    public void scanEndsOnNoConnectionMissingPicturesAnUnreadablePictureSeveralFacesAndBack() throws Exception {
        MainActivity main = startMain();
        pickPicture(main, png(320, 240));
        // With no active network, the scan stops at the connection dialog; the saved network info
        // is restored afterwards.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertDialogThenCancelled(startScan(main), "This app requires an internet connection.");
        shadowOf(connectivity).setActiveNetworkInfo(network);

        StandInServer server = new StandInServer();
        // Only the first draw's face is served, and the others are missing, so the scan ends with
        // the reading-problem dialog.
        ScanFaceActivity.mRandom = new Random(5);
        server.serve("lookalike/public/United States/0/0/face" + (new Random(5).nextInt(30) + 1) + ".png", png(120, 50));
        try {
            assertDialogThenCancelled(startScan(main), "There seems to be a problem reading pictures from server. Please try again or email us at help@faces.example");
            // With invalid image data rejected, decoding the one-byte picture fails and
            // showPicture shows its toast.
            ShadowBitmapFactory.setAllowInvalidImageData(false);
            pickPicture(main, new byte[]{1});
            assertEquals("The picture could not be read.", ShadowToast.getTextOfLatestToast());
            // mUriFile now holds the single unreadable byte, copied before decoding failed, while
            // the person still has the earlier faces.
            startScan(main);
            // The message is searched for among all shown dialogs, not only the latest one.
            await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> "There seems to be a problem after analyzing your picture. Please try again."
                    .equals(shadowOf((AlertDialog) dialog).getMessage().toString())));
        } finally {
            server.stop();
        }

        // Two faces make the scan screen show its multiple-faces message instead of scanning.
        main.getPerson().faces = 2;
        ScanFaceActivity scan = startScan(main);
        assertEquals("Multiple faces detected.", ((TextView) scan.findViewById(R.id.tvMessage)).getText().toString());
        scan.findViewById(R.id.btnChangePicture).performClick();
        // Change picture ends the scan with RESULT_OK and no intent, which MainActivity treats as
        // a request to pick again.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertNull(shadowOf(scan).getResultIntent());
        shadowOf(main).receiveResult(new Intent(main, ScanFaceActivity.class), Activity.RESULT_OK, null);
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted(main).getAction());

        scan = startScan(main);
        // Back ends the scan with RESULT_CANCELED.
        scan.onBackPressed();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }

    @Test
    public void saveCopiesThePictureShareHandsItToTheTargetAppAndRateOpensTheStore() throws Exception {
        MainActivity main = startMain();
        pickPicture(main, png(320, 240));
        main.findViewById(R.id.btnSave).performClick();
        // The save dialog's message is the path of the saved file.
        String saved = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The saved copy must have the same bytes as the kept picture.
        assertArrayEquals(Files.readAllBytes(new File(MainActivity.mUriFile.getPath()).toPath()), Files.readAllBytes(new File(saved).toPath()));

        main.findViewById(R.id.btnShare).performClick();
        // Share starts its intent asynchronously, so the test waits until something is started.
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // While the target app is not installed, share opens that app's store page instead.
        assertEquals("market://details?id=com.instagram.android", nextStarted(main).getDataString());
        ComponentName target = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        // Installs the target app with a launcher activity, so share can hand the picture to it.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(target, launcher);
        main.findViewById(R.id.btnShare).performClick();
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent share = nextStarted(main);
        assertEquals(target, share.getComponent());
        // The picture reaches the target through the app's content provider as image/jpg, both as
        // the intent's data and as EXTRA_STREAM.
        assertEquals("content://com.zalratra.lookalike.provider/picture/picture.jpg image/jpg", share.getDataString() + " " + share.getType());
        assertEquals("content://com.zalratra.lookalike.provider/picture/picture.jpg", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        main.findViewById(R.id.btnRate).performClick();
        // Rate first tries the store's market URI.
        assertEquals("market://details?id=com.zalratra.lookalike", shadowOf(main).getNextStartedActivity().getDataString());
        String web = "http://play.google.com/store/apps/details?id=com.zalratra.lookalike";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // From here on, an intent that no activity resolves fails to start. The market URI
        // therefore fails, and rate falls back to the web page that the browser registered above
        // resolves.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.btnRate).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
