// Stand-in for the colour picker SDK: a dialog of the usual ID photo backdrops, the current one marked.
package com.youyi.yycolorpickerlibrary.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

public class YYColorPickerSDK {
    private static final YYColorPickerSDK INSTANCE = new YYColorPickerSDK();
    private static final String[] NAMES = {"白色", "蓝色", "红色"};
    private static final List<Integer> COLORS = Arrays.asList(Color.WHITE, 0xFF438EDB, 0xFFD9001B);

    public interface OnColorListener {
        void result(int selectColor, String name);
    }

    public static YYColorPickerSDK getInstance() {
        return INSTANCE;
    }

    public void choseColor(Context context, int currentColor, boolean cancelable, OnColorListener listener) {
        new AlertDialog.Builder(context).setCancelable(cancelable)
                .setSingleChoiceItems(NAMES, COLORS.indexOf(currentColor), (dialog, which) -> {
                    dialog.dismiss();
                    listener.result(COLORS.get(which), NAMES[which]);
                }).show();
    }
}
