package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the maker's view SDK, which no registry serves: one loading dialog, shown and hidden.
 */
public class LoadingDialog {

    public enum DialogType {
        CENTER
    }

    private static ProgressDialog mDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        mDialog = ProgressDialog.show(context, null, msg, true, cancelable);
    }

    public static void hidden() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
