/*
 * Keeps the background colour and the photo size in the private "DataUtil" preferences file, the
 * size as its constant's name.
 */
package com.alvenor.mlidphoto.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.alvenor.mlidphoto.Card.SizeEnum;

// The chosen background color and photo size; until one is chosen, white and the first size.
public class DataUtil {
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    public static int getBgColor(Context context) {
        return getSp(context).getInt("bgColor", Color.WHITE);
    }

    public static void setBgColor(Context context, int bgColor) {
        // apply writes to disk in the background, but the next get sees the new value at once.
        getSp(context).edit().putInt("bgColor", bgColor).apply();
    }

    public static SizeEnum getPhotoSize(Context context) {
        // Reads the saved constant name back with valueOf; with nothing saved it gives the first
        // constant, ONE_INCH. A stored name that is no longer in the enum makes valueOf throw.
        return SizeEnum.valueOf(getSp(context).getString("photoSize", SizeEnum.values()[0].name()));
    }

    public static void setPhotoSize(Context context, SizeEnum sizeEnum) {
        getSp(context).edit().putString("photoSize", sizeEnum.name()).apply();
    }
}
