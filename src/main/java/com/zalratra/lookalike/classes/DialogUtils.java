/*
 * Static helpers that build and show AlertDialogs and ProgressDialogs, each reporting user actions
 * through its own small callback interface. Dialogs are shown as soon as they are built, and where
 * a reference is useful they are returned so the caller can dismiss them. The AlertDialogs are set
 * non-cancelable, so Back and outside touches do not close them and the user leaves through a
 * button. The progress helpers ignore any exception raised while setting up or showing, and still
 * return the dialog.
 */
package com.zalratra.lookalike.classes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalratra.lookalike.R;

public class DialogUtils {

    /**
     * Callbacks for showCustomLayoutDialog. OnInitializeView receives the inflated layout and the
     * dialog before the dialog is shown, so it can bind views and keep a reference to the dialog.
     */
    public interface OnCustomLayoutDialog {
        void OnInitializeView(View view, AlertDialog alertDialog);
        void OnPositive();
        void OnNegative();
    }

    /**
     * Title, message and each button are added only when their argument is non-null, so passing
     * null for both buttons leaves a dialog that only the caller can close. fn must not be null,
     * because OnInitializeView is always called.
     */
    static public AlertDialog showCustomLayoutDialog(Context context, int ResID, String Title, String Message, String btnPositive, String btnNegative, OnCustomLayoutDialog fn) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout_ attributes on the root view of ResID are
        // ignored.
        View v = inflater.inflate(ResID, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(v);

        if (Title != null) {
            builder.setTitle(Title);
        }

        if (Message != null) {
            builder.setMessage(Message);
        }

        builder.setCancelable(false);

        if (btnPositive != null) {
            builder.setPositiveButton(btnPositive,  new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    fn.OnPositive();
                }
            });
        }

        if (btnNegative != null) {
            builder.setNegativeButton(btnNegative,  new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancelling closes the dialog first, and then the callback runs. The positive
                    // button closes through the dialog's default button handling.
                    dialog.cancel();
                    fn.OnNegative();
                }
            });
        }

        AlertDialog alertDialog = builder.create();

        // Called after create and before show, so any listeners set here are already in place when
        // the dialog appears.
        fn.OnInitializeView(v, alertDialog);

        alertDialog.show();

        // The window is read after show. This keeps the keyboard hidden when the dialog opens,
        // even if the layout has an editable view.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return alertDialog;
    }

    public interface OnStringEntryDialog {
        void OnInitializeView(View view, AlertDialog alertDialog);
        void OnPositive(String value);
        void OnNegative();
    }

    /**
     * Same flow as showCustomLayoutDialog, on a fixed layout holding one EditText that is filled
     * with Default. The hint is set only when Hint is non-null and non-empty. Nothing is returned,
     * so the dialog closes only through its buttons.
     */
    static public void showStringEntryDialog(Context context, String Title, String Message, String Default, String Hint, String btnPositive, String btnNegative, OnStringEntryDialog fn) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_string_entry, null);

        final EditText edtEntry = v.findViewById(R.id.edtEntry);
        edtEntry.setText(Default);

        if (Hint != null && !Hint.isEmpty()) {
            edtEntry.setHint(Hint);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(v);

        if (Title != null) {
            builder.setTitle(Title);
        }

        if (Message != null) {
            builder.setMessage(Message);
        }

        builder.setCancelable(false);

        if (btnPositive != null) {
            builder.setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The text is read at click time, so it includes the user's edits; if the
                    // field is left untouched, Default is passed back.
                    String value = edtEntry.getText().toString();
                    fn.OnPositive(value);
                }
            });
        }

        if (btnNegative != null) {
            builder.setNegativeButton(btnNegative,  new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    fn.OnNegative();
                }
            });
        }




        AlertDialog alertDialog = builder.create();

        fn.OnInitializeView(v, alertDialog);

        alertDialog.show();

        // The keyboard stays hidden when the dialog opens, so the user taps the field to start
        // typing.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public interface OnShowMessageDialog {
        void onClick(DialogInterface dialog, int id);
    }

    /**
     * Shows a single OK button. The callback is optional: with null, OK simply closes the dialog.
     */
    static public AlertDialog ShowMessageDialog(Context ctx, String title, String message, final OnShowMessageDialog onShowMessageDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(message).setTitle(title)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (onShowMessageDialog != null) {
                            onShowMessageDialog.onClick(dialog, id);
                        }
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        return alertDialog;
    }


    public interface OnShowProgressDialog {
        void onCancel(DialogInterface dialog);
    }

    /**
     * Shows an indeterminate spinner. A cancel from Back or an outside touch is passed to onCancel
     * when a callback is given. Outside touches cancel the dialog only when a callback exists, so
     * with null the spinner stays open on outside touches.
     */
    static public ProgressDialog ShowProgressDialog(Context context, String title, String message, final OnShowProgressDialog onShowProgressDialog) {
        ProgressDialog progressDialog = new ProgressDialog(context);

        try {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);


            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (onShowProgressDialog != null) {
                        onShowProgressDialog.onCancel(dialog);
                    }
                }
            });

            progressDialog.setCanceledOnTouchOutside(onShowProgressDialog != null);
            progressDialog.show();
        } catch (Exception e) {
            // errors while showing the dialog are ignored
        }
        return progressDialog;
    }

    /**
     * Unlike ShowProgressDialog, Back and outside touches are disabled, so the Cancel button is
     * the user's only way out. Pressing it closes the dialog and then calls onCancel if a callback
     * was given.
     */
    static public ProgressDialog ShowProgressWithCancelDialog(Context context, String title, String message, final OnShowProgressDialog onShowProgressDialog) {
        ProgressDialog progressDialog = new ProgressDialog(context);

        try {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);

            progressDialog.setCancelable(false);

            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onShowProgressDialog != null) {
                        onShowProgressDialog.onCancel(dialog);
                    }
                }
            });

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            // errors while showing the dialog are ignored
        }
        return progressDialog;
    }



    public interface OnDialogWithCustomButtonLabel {
        void onButton1Clicked();
        void onButton2Clicked();
    }

    /**
     * btnLabel1 becomes the positive button and btnLabel2 the negative one, and both report to the
     * callback. The callback must not be null, because it is called without a check. Nothing is
     * returned, so the dialog closes only through a button.
     */
    static public void ShowDialogWithCustomButtonLabel(Context ctx, String title, String message, String btnLabel1, String btnLabel2, final OnDialogWithCustomButtonLabel onDialogWithCustomButtonLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setNegativeButton(btnLabel2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onDialogWithCustomButtonLabel.onButton2Clicked();
                    }
                })
                .setPositiveButton(btnLabel1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onDialogWithCustomButtonLabel.onButton1Clicked();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


}
