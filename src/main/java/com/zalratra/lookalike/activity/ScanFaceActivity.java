/*
 * Compares the user's photo with a series of downloaded face pictures and returns the best match
 * to the calling activity, while a scan bar moves over the photo. When the network is available
 * and only one face was found, initialize starts two tasks at once: runDownloader, which fetches
 * and scores faces one at a time, and CDisplayFace, which decodes the photo and then starts the
 * CScanning animation. Each successful download starts the next one until six matches are scored.
 * The highest score's URL and score are then returned with RESULT_OK. The static flag
 * mUntilPictureIsLoaded tells the scanner when to stop, and it is set on success, on failure and
 * on back.
 */
package com.zalratra.lookalike.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.zalratra.lookalike.R;
import com.zalratra.lookalike.classes.CFaceDetection;
import com.zalratra.yellibbaselibrary.YELBitmap;
import com.zalratra.yellibbaselibrary.YELDialogs;
import com.zalratra.yellibbaselibrary.YELTools;
import com.zalratra.yourelinkapplication.classes.YELAdmob;
import com.zalratra.yourelinkapplication.interfaces.YELOnAdMobBanner;

import java.util.ArrayList;
import java.util.Random;

/**
 * Results go to the caller in three ways: RESULT_OK with the two extras for a best match,
 * RESULT_OK with no extras from the change-picture button, and RESULT_CANCELED on any error, on
 * back or when there is no network.
 */
public class ScanFaceActivity extends LookALikeActivity {
    /**
     * Key of the best match's picture URL in the result intent.
     */
    public static final String EXTRAS_BEST_URL = "BEST_URL";
    /**
     * Key of the best match's integer score, from 0 to 100, in the result intent.
     */
    public static final String EXTRAS_BEST_SCORE = "BEST_SCORE";
    /**
     * Scored matches in the order they arrive; a new list is created on each initialize.
     */
    public ArrayList<CFaceDetection.CPerson> mPersons;
    /**
     * One shared generator, used for the picture index of every download.
     */
    public static Random mRandom = new Random();
    /**
     * Static and shared across instances: initialize sets it false, and the success, failure and
     * back paths set it true. The scanner's background thread reads it to know when to run its
     * last sweeps.
     */
    public static Boolean mUntilPictureIsLoaded;
    public static final int SHOW_SCAN_FACE_SCREEN = 2;

    //--------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_face);

        // The interstitial is set up with empty callbacks, so a load failure here has no effect on
        // the scan.
        getAdsController().InitialiseInterstitial(ScanFaceActivity.this, getResources().getString(R.string.interstitialID), new YELAdmob.InterstitialCallBack() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        });

        // Runs after setContentView, because initialize and the tasks it starts look up views by
        // id.
        initialize();
    }
    //--------------------------------------------------------
    public static void lockScreenRotation(Context context)
    {
        // Stop the screen orientation changing during an event
        switch (context.getResources().getConfiguration().orientation)
        {
            // Pins the orientation the screen has now, so the image size CScanning reads at start
            // stays valid during the sweep; any other orientation value leaves the setting as it
            // is. The context must be an Activity, or the cast fails.
            case Configuration.ORIENTATION_PORTRAIT:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }
    //--------------------------------------------------------
    public static void unlockScreenRotation(Context context)
    {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
    //--------------------------------------------------------
    private class CDisplayFace extends AsyncTask<String, String, String> {
        Context context;
        TextView tvMessage;
        Bitmap bitmap;
        Bitmap mutableBitmap;
        ScanFaceActivity.OnDisplay onDisplay;

        public CDisplayFace(Context context, ScanFaceActivity.OnDisplay onDisplay) {
            this.context = context;
            this.onDisplay = onDisplay;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the decode, and reuses the multiple-face panel as a
            // progress message.
            tvMessage = findViewById(R.id.tvMessage);
            tvMessage.setText("Analyzing picture...");
            LinearLayout llMultipleFace = findViewById(R.id.llMultipleFace);
            llMultipleFace.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // The photo path comes from the static MainActivity.mUriFile, which must be set before
            // this task runs; YELBitmap is asked for a copy sized by 640 and 480.
            bitmap = YELBitmap.getResizedBitmap(MainActivity.mUriFile.getPath(), 640, 480);
            // A picture that cannot be decoded goes to OnFailed.
            if (bitmap == null) {
                return "The picture could not be read.";
            }
            // A mutable RGB_565 copy is kept in a field, because onPostExecute hands it to
            // OnSuccess; a null return string is what marks success.
            mutableBitmap = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.RGB_565, true);
            return null;
        }
        //--------------------------------------------------------
        // After completing background task
        @Override
        protected void onPostExecute(String message) {
            // The progress panel is hidden before either callback, so a failure dialog is not
            // shown over it.
            LinearLayout llMultipleFace = findViewById(R.id.llMultipleFace);
            llMultipleFace.setVisibility(View.GONE);
            if (message == null) {
                onDisplay.OnSuccess(mutableBitmap);
            }
            else {
                onDisplay.OnFailed(message);
            }
        }
         //--------------------------------------------------------
        @Override
        protected void onProgressUpdate(String... progress) {
        }
    }
    //--------------------------------------------------------
    public interface OnDisplay {
        /**
         * Both methods are called on the main thread from onPostExecute: OnSuccess with the
         * decoded photo, and OnFailed with a readable message.
         */
        public void OnSuccess(Bitmap bitmap);
        public void OnFailed(String error);
    }
    //--------------------------------------------------------
    private class CScanning extends AsyncTask<String, String, String> {
        /**
         * Must be an Activity, because lockScreenRotation and unlockScreenRotation cast it.
         */
        Context context;

        LinearLayout llScanner;
        RelativeLayout rlContainer;
        ImageView ivImage;
        int width;
        int height;

        public CScanning(Context context) {
            this.context = context;
            // Views are found in the constructor, so the task has to be created on the main thread
            // after setContentView.
            ivImage = findViewById(R.id.ivImage);
            llScanner = findViewById(R.id.llScanner);
            rlContainer = findViewById(R.id.rlContainer);
        }
        @Override
        protected void onPreExecute() {
            lockScreenRotation(context);
            // The sweep range is the image height at start. If the view has not been laid out yet,
            // the height is 0 and each round publishes a single update.
            width = ivImage.getWidth();
            height = ivImage.getHeight();
        }
        @Override
        protected String doInBackground(String... args) {
            try {
                // Counts the rounds that start after the flag is seen. With the flag true, count 0
                // becomes 1 and a round runs, 1 becomes 2 and a round runs, and at 2 the loop
                // ends, so two full rounds follow the one that was running.
                int count = 0;
                while (true) {
                    // Once the pictures are loaded, run two more sweeps and stop
                    if (mUntilPictureIsLoaded) {
                        if (count >= 2) {
                            break;
                        }
                        count++;
                    }
                    // Moves down one pixel per step from 0 to the height, then back up to 2,
                    // sleeping 1 ms per step. With a height of 480, one round is about 958
                    // updates.
                    for (int y = 0; y <= height; y++) {
                        String message = "" + y;
                        publishProgress(message);
                        Thread.sleep(1);
                    }
                    for (int y = height; y > 1; y--) {
                        String message = "" + y;
                        publishProgress(message);
                        Thread.sleep(1);
                    }
                }
            }
            catch (InterruptedException e) {
                // Interruption ends the loop, and onPostExecute still unlocks the rotation because
                // it ignores the returned text.
                return e.getMessage();
            }
            return null;
        }
        //--------------------------------------------------------
        // After completing background task
        @Override
        protected void onPostExecute(String result) {
            unlockScreenRotation(context);
        }
        //--------------------------------------------------------
        // updating UI from Background Thread
        @Override
        protected void onProgressUpdate(String... progress) {
            // The value is an offset from the image's top edge, so the top margin places the bar
            // at image top plus value. The width is read again on each update, so the bar always
            // matches the image's current width.
            int value = Integer.parseInt(progress[0]);
            RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams)llScanner.getLayoutParams();
            params.width = ivImage.getWidth();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0,ivImage.getTop() + value,0,0);
            llScanner.setLayoutParams(params);
            llScanner.setVisibility(View.VISIBLE);
        }
    }
    //--------------------------------------------------------
    private class CDownloader extends AsyncTask<String, String, String> {
        /**
         * Downloads one face picture, runs face detection on it and reports the CPerson or a
         * message; runDownloader starts a new instance for every match.
         */
        Context context;
        CFaceDetection.CPerson person;
        OnDownload onDownload;
        Bitmap bitmap = null;
        //--------------------------------------------------------
        int ageRange;
        String country;
        int gender;
        int color;
        public CDownloader(Context context, int ageRange, String country, int gender, int color, OnDownload onDownload) {
            this.context = context;
            this.ageRange = ageRange;
            this.country = country;
            this.gender = gender;
            this.color = color;
            this.onDownload = onDownload;
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... args) {
            String message;
            String url = "";
            int index = 0;
            // The choices are read from getPerson(). The United States draws an index from 0 to
            // 29, and any other non-null country draws from 0 to 19. A null country draws from 0
            // to 29 and is treated as the United States.
            String currentCountry = getPerson().country;
            if (currentCountry != null) {
                index = currentCountry.equals("United States") ? mRandom.nextInt(30) : mRandom.nextInt(20);
            } else {
                index =  mRandom.nextInt(30);
                currentCountry = "United States";
            }

            // Shifts the index to start at one, so picture numbers run from 1 to 30 or from 1 to
            // 20.
            index = index + 1;

            ImageSize targetSize = new ImageSize(200, 200);
            // Gender 2 becomes 1 and gender 3 becomes 0; every other value is used as it is.
            int currentGender = getPerson().gender;
            if (currentGender == 2) {
                currentGender = 1;
            }
            else if (currentGender == 3) {
                currentGender = 0;
            }

            // Only these nine countries keep their own folder; every other country, including one
            // that was not null, uses "All".
            if (    !currentCountry.equals("United States") &&
                    !currentCountry.equals("Russia") &&
                    !currentCountry.equals("Australia") &&
                    !currentCountry.equals("Canada") &&
                    !currentCountry.equals("India") &&
                    !currentCountry.equals("Indonesia") &&
                    !currentCountry.equals("Philippines") &&
                    !currentCountry.equals("Thailand") &&
                    !currentCountry.equals("United Kingdom")) {
                    currentCountry = "All";
            }

            int color = getPerson().color;
            // Only the United States splits its pictures by the person's color; every other
            // country uses folder "0".
            String folder = currentCountry.equals("United States")  ? color + "" : "0";
            // For example, country "France", gender 3 and a drawn index of 5 give the path
            // All/0/0/face6.png under the base URL.
            url = "http://www.faces.example/lookalike/public/" +
                    currentCountry + "/" +
                    folder +
                    "/" + currentGender + "/face" + index + ".png";

            try {
                // The synchronous load is allowed because this runs on a background thread. Memory
                // and disk caches are cleared after each load, so no downloaded face stays cached
                // between matches.
                bitmap = getImageLoader().loadImageSync(url, targetSize);
                getImageLoader().clearMemoryCache();
                getImageLoader().getDiscCache().clear();
                getImageLoader().clearDiscCache();
                if (bitmap == null) {
                    message = "No photo found that matches you!";
                }
                else {
                    // Detect the face in the downloaded picture
                    person = CFaceDetection.detectFaces(context, bitmap);
                    // The URL is stored on the detected person so the best match can be returned
                    // by address.
                    person.URL = url;
                    message = null;
                }
            }
            catch (Exception e) {
                // Any load or detection error becomes the failure message.
                message = e.getMessage();
            }
            return message;
        }
        //--------------------------------------------------------
        // After completing background task
        @Override
        protected void onPostExecute(String message) {
            // Runs on the main thread, so both callbacks may touch views.
            if (message == null) {
                onDownload.OnSuccess(person);
            }
            else {
                onDownload.OnFailed(message);
            }
        }
        //--------------------------------------------------------
        @Override
        protected void onProgressUpdate(String... progress) {
        }
    }
    //--------------------------------------------------------
    public interface  OnDownload {
        /**
         * Both methods run on the main thread: OnSuccess with the detected match, and OnFailed
         * with a message.
         */
        public void OnSuccess(CFaceDetection.CPerson person);
        public void OnFailed(String error);
    }
     //--------------------------------------------------------
    private void runDownloader() {
        // Each success starts the next download from inside OnSuccess, so there is at most one
        // download running at any time and matches arrive in order.
        new CDownloader(ScanFaceActivity.this, getPerson().ageRange, getPerson().country, getPerson().gender, getPerson().color, new OnDownload() {
                    public void OnSuccess(CFaceDetection.CPerson person) {
                        if (person != null && person.bitmap != null) {
                            ImageView ivFaces = findViewById(R.id.ivFaces);
                            ivFaces.setImageBitmap(person.bitmap);
                            ivFaces.setVisibility(View.VISIBLE);
                            TextView tvPercentage = findViewById(R.id.tvPercentage);
                            tvPercentage.setTextColor(Color.WHITE);

                            // How far eyes are to each other
                            int percentage = Math.round(100 * (person.eyeDistance / getPerson().eyeDistance));
                            if (percentage > 100) {
                                percentage = Math.round(100 * (getPerson().eyeDistance / person.eyeDistance));
                            }
                            tvPercentage.setText(percentage + "%");
                            person.score = percentage;
                            // The score is stored before the list is checked, so the new match
                            // takes part in the search for the best one.
                            mPersons.add(person);
                            try {
                                Thread.sleep(100);
                                // The check happens after the add, so the sixth scored match ends
                                // the chain.
                                if (mPersons.size() > 5) {
                                    mUntilPictureIsLoaded = true;
                                    // Find the highest score
                                    CFaceDetection.CPerson currentPerson = null;
                                    // Index 0 is taken first, and later entries replace it only
                                    // with a strictly higher score, so on a tie the earliest match
                                    // wins.
                                    for(int count = 0; count < mPersons.size(); count++){
                                        if (currentPerson == null) {
                                            currentPerson = mPersons.get(0);
                                        }
                                        else if (mPersons.get(count).score > currentPerson.score ) {
                                            currentPerson = mPersons.get(count);
                                        }
                                    }

                                    // The URL and score go back in a new intent under the two
                                    // extras keys.
                                    Intent output = new Intent();
                                    output.putExtra(EXTRAS_BEST_URL, currentPerson.URL);
                                    output.putExtra(EXTRAS_BEST_SCORE, currentPerson.score);
                                    setResult(Activity.RESULT_OK, output);
                                    finish();
                                }
                                else {
                                    // Download next
                                    runDownloader();
                                }
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //--------------------------------------------------------
                    public void OnFailed(String error) {
                        // stop animating
                        mUntilPictureIsLoaded = true;
                        // A failure shows a dialog, also after some matches were collected: the
                        // chain ends there, so it cancels as back does.
                        // Show dialog
                        if (!isFinishing()) {
                            // The dialog's OK button cancels and closes the activity.
                            YELDialogs.ShowDialog(ScanFaceActivity.this, "Oops!", "There seems to be a problem reading pictures from server. Please try again or email us at help@faces.example", new YELDialogs.OnDialogResponse() {
                                @Override
                                public void onOK(DialogInterface dialog) {
                                    setResult(MainActivity.RESULT_CANCELED);
                                    finish();
                                }
                            });
                        } else {
                            // When the activity is already finishing, no dialog is shown and only
                            // the cancel result is set.
                            setResult(MainActivity.RESULT_CANCELED);
                            finish();
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    //--------------------------------------------------------
    private void initialize() {
        // Resets the shared static flag and the match list, so a new run starts with no matches
        // and the scanner running.
        mUntilPictureIsLoaded = false;
        mPersons = new ArrayList<>();
        final ImageView ivImage = findViewById(R.id.ivImage);
        final LinearLayout llScanner = findViewById(R.id.llScanner);
        final LinearLayout llFacesFound = findViewById(R.id.llFacesFound);
        final ImageView ivFaces = findViewById(R.id.ivFaces);
        final TextView tvMessage = findViewById(R.id.tvMessage);
        final Button btnChange = findViewById(R.id.btnChangePicture);
        // Hides everything that later steps show, so only the parts for the chosen path appear.
        llScanner.setVisibility(View.GONE);
        ivFaces.setVisibility(View.GONE);
        llFacesFound.setVisibility(View.GONE);
        btnChange.setVisibility(View.GONE);

        // First let's check that we got internet access
        YELTools tools = new YELTools(this);
        // With no network, only the dialog is shown: no task starts, no click handler is set and
        // no banner is shown.
        if (!tools.isNetworkAvailable()) {
            YELDialogs.ShowDialog(this, "Oops!", "This app requires an internet connection.", new YELDialogs.OnDialogResponse() {
                @Override
                public void onOK(DialogInterface dialog) {
                    setResult(MainActivity.RESULT_CANCELED);
                    finish();
                }
            });
        }
        else {
            LinearLayout llMultipleFace = findViewById(R.id.llMultipleFace);
            // With more than one face, nothing is downloaded or scanned; the photo is shown and
            // only the change button leads onward.
            if (getPerson().faces > 1) {
                tvMessage.setText("Multiple faces detected.");
                llMultipleFace.setVisibility(View.VISIBLE);
                ivImage.setImageBitmap(getPerson().bitmap);
                btnChange.setVisibility(View.VISIBLE);
            }
            else {
                // The progress panel is shown before both tasks start; CDisplayFace shows it again
                // and hides it when the decode ends.
                llMultipleFace.setVisibility(View.VISIBLE);

                // Download picture
                runDownloader();

                // Show picture from phone
                new CDisplayFace(this, new OnDisplay() {
                    public void OnSuccess(Bitmap bitmap) {
                        if (bitmap != null) {
                            ivImage.setImageBitmap(bitmap);
                            llFacesFound.setVisibility(View.VISIBLE);
                            // The Handler belongs to the main thread, so CScanning is created
                            // there 10 ms later, as its constructor needs for its view lookups.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new CScanning(ScanFaceActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }, 10);
                        }
                    }

                    @Override
                    public void OnFailed(String message) {
                        // A decode failure cancels through the dialog, but a download already
                        // running is not stopped here.
                        YELDialogs.ShowDialog(ScanFaceActivity.this, "Oops!", "There seems to be a problem after analyzing your picture. Please try again.", new YELDialogs.OnDialogResponse() {
                            @Override
                            public void onOK(DialogInterface dialog) {
                                setResult(MainActivity.RESULT_CANCELED);
                                finish();
                            }
                        });
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }


            // Returns RESULT_OK without extras, so the caller can tell a request for a new picture
            // from a finished match.
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(MainActivity.RESULT_OK);
                    finish();
                }
            });
            // The banner is set up only on the path that has a network connection.
            setupBanner();
        }
    }
    //--------------------------------------------------------
    @Override
    public void onBackPressed() {
        // Leaving with back always cancels, even when some matches were already scored. The
        // scanner stops after its last sweeps.
        mUntilPictureIsLoaded = true;
        setResult(MainActivity.RESULT_CANCELED);
        finish();
    }
    //--------------------------------------------------------
    private void setupBanner() {
        // Both the banner setup and its listener are left empty of handling, so ad events do not
        // affect the scan.
        getAdsController().InitialiseBanner(this, getResources().getString(R.string.bannerID));
        getAdsController().showBanner((LinearLayout) findViewById(R.id.llBanner), new YELOnAdMobBanner() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }
}
