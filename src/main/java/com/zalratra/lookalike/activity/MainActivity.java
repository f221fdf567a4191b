/*
 * Each button on this screen does one of three things: it opens a choice or scan screen through
 * CIntents, hands the kept picture to CShare, or starts a picture pick. Both a pick and a scan
 * report back through onActivityResult, which tells them apart by request code. A picked picture
 * goes through showPicture, which copies it into the app's files, records that copy in the static
 * mUriFile, detects faces, and merges the result into the shared person while keeping the choices
 * already made. A scan result either fills the face image and score, or, when it carries no URL,
 * starts another pick.
 */
package com.zalratra.lookalike.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.zalratra.lookalike.R;
import com.zalratra.lookalike.classes.CFaceDetection;
import com.zalratra.lookalike.classes.CIntents;
import com.zalratra.lookalike.classes.CShare;
import com.zalratra.lookalike.classes.CTools;
import com.zalratra.yellibbaselibrary.YELBitmap;
import com.zalratra.yourelinkapplication.interfaces.YELOnAdMobInterstitial;

import java.io.File;
import java.io.IOException;

/**
 * The app's start and main screen: the picture, the choices, the scan and its result, and save,
 * share and rate.
 */
public class MainActivity extends LookALikeActivity implements View.OnClickListener {

    /**
     * This request code is what lets onActivityResult tell a picture pick apart from a scan
     * result.
     */
    public static final int PICK_PICTURE = 1;
    /**
     * The picked picture, copied to a file of the app. ScanFaceActivity reads it.
     */
    public static Uri mUriFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All ten buttons share this activity's onClick, which switches on the clicked view's id.
        for (int id : new int[]{R.id.btnPicture, R.id.btnCountry, R.id.btnEthnic, R.id.btnGender, R.id.btnAge,
                R.id.btnColor, R.id.btnScan, R.id.btnSave, R.id.btnShare, R.id.btnRate}) {
            findViewById(id).setOnClickListener(this);
        }
        // The splash is shown only on a fresh start; a screen recreated with saved state skips it.
        if (savedInstanceState == null) {
            showSplashScreen(getString(R.string.app_name), getString(R.string.interstitialID), 5000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPicture:
                pickPicture();
                break;
            case R.id.btnCountry:
                CIntents.showCountryScreen(this);
                break;
            case R.id.btnEthnic:
                CIntents.showEthnicScreen(this);
                break;
            case R.id.btnGender:
                CIntents.showGenderScreen(this);
                break;
            case R.id.btnAge:
                CIntents.showAgeScreen(this);
                break;
            case R.id.btnColor:
                CIntents.showColorPaletteScreen(this);
                break;
            case R.id.btnScan:
                CIntents.showScanFaceScreen(this);
                break;
            case R.id.btnSave:
                CShare.saveFile(this, mUriFile);
                break;
            case R.id.btnShare:
                CShare.shareOthers(this, getString(R.string.share_app_name), getString(R.string.share_app_id), mUriFile);
                break;
            case R.id.btnRate:
                CShare.rateMe(this);
                break;
        }
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image MIME type is accepted. The chosen content URI comes back in onActivityResult
        // as the result intent's data.
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PICTURE);
    }

    /**
     * Keeps the picture as a file, finds its faces for the shared person and shows it boxed. Scan,
     * save and share need a picture, so they are enabled from here on.
     */
    private void showPicture(Uri picture) {
        try {
            // The file name is the same every time, so a new pick overwrites the previous picture.
            File file = new File(getFilesDir(), "picture.jpg");
            // The copy closes the input stream. If the URI can't be opened, openInputStream throws
            // FileNotFoundException, which is an IOException and ends in the toast below.
            CTools.copy(getContentResolver().openInputStream(picture), file);
            // mUriFile is set before decoding, so it points at the newly copied bytes even when
            // they turn out to be unreadable.
            mUriFile = Uri.fromFile(file);
            // The picture is scaled to exactly 640 by 480 whatever its aspect ratio; for example,
            // a 320 by 240 pick has each side doubled.
            Bitmap bitmap = YELBitmap.getResizedBitmap(file.getPath(), 640, 480);
            if (bitmap == null) {
                throw new IOException("The picture could not be read.");
            }
            // Detection returns a new person object, whose fields are merged into the shared one
            // below.
            CFaceDetection.CPerson person = CFaceDetection.detectFaces(this, bitmap);
            // assign copies the choices too, so the ones already made are carried over first.
            person.country = getPerson().country;
            person.gender = getPerson().gender;
            person.ageRange = getPerson().ageRange;
            person.color = getPerson().color;
            getPerson().assign(person);
            ((ImageView) findViewById(R.id.ivPicture)).setImageBitmap(getPerson().bitmap);
            for (int id : new int[]{R.id.btnScan, R.id.btnSave, R.id.btnShare}) {
                findViewById(id).setEnabled(true);
            }
        } catch (IOException e) {
            // The exception's message is shown as it is, for example the undecodable-picture text
            // thrown above. The shared person and the shown picture stay as they were.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a scan left with back, returns RESULT_CANCELED and changes nothing
        // here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_PICTURE) {
            showPicture(data.getData());
        } else if (requestCode == ScanFaceActivity.SHOW_SCAN_FACE_SCREEN) {
            // data is null when the scan screen finished with RESULT_OK but without an intent,
            // which is what its change-picture button does.
            String bestUrl = data == null ? null : data.getStringExtra(ScanFaceActivity.EXTRAS_BEST_URL);
            // Without a URL the user asked to change the picture.
            if (bestUrl == null) {
                pickPicture();
            } else {
                // The score extra defaults to 0 when it is missing and is shown with a percent
                // sign appended, for example 25%.
                getImageLoader().displayImage(bestUrl, (ImageView) findViewById(R.id.ivFace));
                ((TextView) findViewById(R.id.tvScore)).setText(data.getIntExtra(ScanFaceActivity.EXTRAS_BEST_SCORE, 0) + "%");
                // An interstitial follows every shown result. Its callbacks are empty, so nothing
                // on this screen waits on the ad.
                getAdsController().ShowInterstitial(this, new YELOnAdMobInterstitial() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                    }
                });
            }
        }
    }
}
