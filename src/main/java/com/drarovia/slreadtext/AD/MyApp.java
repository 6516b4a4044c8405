package com.drarovia.slreadtext.AD;

import android.app.Application;
import android.content.Context;

/**
 * The application. Keeps the application context for code that has no other.
 */
public class MyApp extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
