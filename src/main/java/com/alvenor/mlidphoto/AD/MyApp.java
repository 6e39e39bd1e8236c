/*
 * Stores the application context statically when the app starts and passes it to YYSDK.init;
 * getContext returns null until onCreate has run.
 */
package com.alvenor.mlidphoto.AD;

import android.app.Application;
import android.content.Context;

import com.youyi.yyviewsdklibrary.YYSDK;

public class MyApp extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        YYSDK.getInstance().init(mContext);
    }

    public static Context getContext() {
        return mContext;
    }
}
