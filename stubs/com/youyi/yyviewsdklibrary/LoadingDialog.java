// Stand-in for the YY view SDK's loading dialog: a progress dialog with the message.
package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    public enum DialogType { CENTER }

    private static ProgressDialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String message) {
        hidden();
        sDialog = ProgressDialog.show(context, null, message, true, cancelable);
    }

    public static void hidden() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
