/*
 * This wraps DialogUtils' message dialog behind a single-method callback. Only the dialog is
 * passed on to onOK.
 */
package com.zalratra.yellibbaselibrary;

import android.content.Context;
import android.content.DialogInterface;

import com.zalratra.lookalike.classes.DialogUtils;

public class YELDialogs {

    public interface OnDialogResponse {
        void onOK(DialogInterface dialog);
    }

    /**
     * DialogUtils.ShowMessageDialog under this library's name.
     */
    public static void ShowDialog(Context ctx, String title, String message, final OnDialogResponse onDialogResponse) {
        DialogUtils.ShowMessageDialog(ctx, title, message, new DialogUtils.OnShowMessageDialog() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The button id that DialogUtils reports is dropped, so every click that reaches
                // this listener arrives as onOK.
                onDialogResponse.onOK(dialog);
            }
        });
    }
}
