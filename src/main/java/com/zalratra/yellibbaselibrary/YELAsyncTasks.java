package com.zalratra.yellibbaselibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zalratra.lookalike.classes.DialogUtils;

public class YELAsyncTasks {

    public interface OnSimpleAysncTask {
        void onPreExecute();
        String onDoInBackground(String... params);
        void onPostExecute(String value);
    }

    /**
     * Shows a progress dialog with the title and message while onDoInBackground runs off the main
     * thread; onPostExecute then runs on the main thread and the dialog closes.
     */
    public static void executeSimpleAsyncTask(Context ctx, String title, String message, final OnSimpleAysncTask onSimpleAysncTask) {
        final ProgressDialog progressDialog = DialogUtils.ShowProgressDialog(ctx, title, message, null);
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                onSimpleAysncTask.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                return onSimpleAysncTask.onDoInBackground(params);
            }

            @Override
            protected void onPostExecute(String value) {
                onSimpleAysncTask.onPostExecute(value);
                progressDialog.dismiss();
            }
        }.execute();
    }
}
