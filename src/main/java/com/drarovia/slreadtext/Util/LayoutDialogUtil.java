/*
 * Builds and shows an AlertDialog whose optional negative and positive buttons both report to the
 * same listener.
 */
package com.drarovia.slreadtext.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LayoutDialogUtil {

    /**
     * 确认弹窗：取消按钮回调 false，确定按钮回调 true
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showCancel, boolean showSure, String cancelText, String sureText, final OnResultClickListener listener) {
        // With cancelable true the back key closes the dialog without calling the listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable);
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    listener.result(false);
                }
            });
        }
        if (showSure) {
            builder.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    listener.result(true);
                }
            });
        }
        // If showCancel and showSure are both false, the dialog has no buttons and the listener is
        // never called; the listener is only used inside a click, so a null one fails only when a
        // button is pressed.
        builder.show();
    }

    public interface OnResultClickListener {
        void result(boolean status);
    }
}
