// Stand-in for the ad service, which is not rebuilt: it shows no ad and reports that at once.
package com.alvenor.mlidphoto.AD;

import android.app.Activity;

public class ADSDK {
    public static boolean mIsGDT;
    private static final ADSDK INSTANCE = new ADSDK();

    public interface OnADFinishListener {
        void result(boolean isShown);
    }

    public static ADSDK getInstance() {
        return INSTANCE;
    }

    public void showAD(Activity activity, boolean force, OnADFinishListener listener) {
        listener.result(false);
    }
}
