/*
 * Helpers that send a result image to another app, copy it to a new file, or open this app's store
 * page. shareOthers does its work inside a YELAsyncTasks task that shows a wait message, while
 * saveFile and rateMe act directly on the calling activity. All three take a Context that must be
 * an Activity. The two image methods read the image from the path part of the given Uri.
 */
package com.zalratra.lookalike.classes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalratra.lookalike.R;
import com.zalratra.yellibbaselibrary.YELAsyncTasks;
import com.zalratra.yellibbaselibrary.YELDialogs;

import java.io.File;
import java.io.IOException;

public class CShare {

    static public void shareOthers(Context ctx, String appName, String appID, Uri pUri) {

        // this is our convenience method to handle the sharing of the image with another app

        YELAsyncTasks.executeSimpleAsyncTask(ctx, "Checking " + appName, "Please wait...", new YELAsyncTasks.OnSimpleAysncTask() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public String onDoInBackground(String... params) {

                File file = new File(pUri.getPath());

                final Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(appID);
                // An app that is not installed gets its store page instead.
                if (intent == null) {
                    ((Activity) ctx).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID)));
                    return "";
                }
                // The launch intent is reused, so the send targets appID's package. setFlags
                // replaces any flags the intent already carried.
                intent.setAction(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // From Android N on, file URIs may not be handed to other apps, so the file is
                // exposed through a FileProvider and the receiver is granted read permission. The
                // provider's authority is the package name plus ".provider" and must match the one
                // declared in the manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri photoURI = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider", file);
                    intent.setDataAndType(photoURI, "image/jpg");
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // On this branch the intent starts only for a non-empty appID, with request
                    // code 111. Below N the intent is wrapped in a chooser titled with the app
                    // name.
                    if (!appID.equals("")) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ((Activity) ctx).startActivityForResult(intent, 111);

                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "image/jpg");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    ((Activity) ctx).startActivity(Intent.createChooser(intent, ctx.getResources().getText(R.string.app_name)));
                }
                // The returned string has no effect, because onPostExecute is empty.
                return "";
            }

            @Override
            public void onPostExecute(String value) {

            }
        });
    }

    static public void saveFile(Context ctx, Uri pUri) {
        try {

            // The current time in milliseconds is the base name passed to CTools.getNextFileName,
            // which supplies the destination file.
            String fileName = "" + System.currentTimeMillis();
            File lFile = CTools.getNextFileName(ctx, fileName);

            String path = lFile.getAbsolutePath();

            File fromFile = new File(pUri.getPath());
            File toFile = new File(path);

            CTools.copy(fromFile, toFile);

            YELDialogs.ShowDialog(ctx, "LookALike saved", path, new YELDialogs.OnDialogResponse() {
                @Override
                public void onOK(DialogInterface dialog) {

                }
            });

        } catch (IOException e){
            // A failed copy is reported as a long toast with the exception message, and the saved
            // dialog does not appear.
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the store app on this app's details page. If no activity handles the market scheme,
     * the web store page opens instead.
     */
    static public void rateMe(Context ctx) {
        try {

            Intent RateItIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.zalratra.lookalike"));

            ((Activity) ctx).startActivity(RateItIntent);
        } catch (ActivityNotFoundException e) {

            Intent RateItIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.zalratra.lookalike"));

            ((Activity) ctx).startActivity(RateItIntent);

        }
    }


}
