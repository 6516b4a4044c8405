package com.youyi.yyviewsdklibrary.Dialog.util;

import android.widget.Toast;

import com.drarovia.slreadtext.AD.MyApp;

/**
 * Stand-in for the maker's view SDK, which no registry serves: shows an error text as a Toast.
 */
public class ToastUtil {

    public static void err(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
