// Stand-in for the people matting SDK, with no model: pixels close to the backdrop colour (the
// corners' average) are background and take the new background's pixels.
package com.youyi.peoplemattinglibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

public class YYPeopleMattingSDK {
    private static final YYPeopleMattingSDK INSTANCE = new YYPeopleMattingSDK();

    public interface OnMattingResult {
        void result(boolean isMatting, float accuracy, Bitmap bitmap, String error);
    }

    public static YYPeopleMattingSDK getInstance() {
        return INSTANCE;
    }

    public void startMattingByColor(Context context, Bitmap bitmap, int color, OnMattingResult listener) {
        matting(bitmap, null, color, listener);
    }

    public void startMattingByBg(Context context, Bitmap bitmap, Bitmap bg, OnMattingResult listener) {
        matting(bitmap, bg, 0, listener);
    }

    private void matting(Bitmap bitmap, Bitmap bg, int color, OnMattingResult listener) {
        if (bitmap == null) {
            listener.result(false, 0, null, "no image");
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h], bgPixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (bg == null) {
            Arrays.fill(bgPixels, color);
        } else {
            Bitmap.createScaledBitmap(bg, w, h, true).getPixels(bgPixels, 0, w, 0, 0, w, h);
        }
        int r = 0, g = 0, b = 0;
        for (int corner : new int[]{pixels[0], pixels[w - 1], pixels[w * (h - 1)], pixels[w * h - 1]}) {
            r += Color.red(corner) / 4;
            g += Color.green(corner) / 4;
            b += Color.blue(corner) / 4;
        }
        int person = 0;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if (Math.abs(Color.red(p) - r) + Math.abs(Color.green(p) - g) + Math.abs(Color.blue(p) - b) < 60) {
                pixels[i] = bgPixels[i];
            } else {
                person++;
            }
        }
        // With no model, the accuracy given is the share of the photo kept as the person.
        listener.result(true, (float) person / pixels.length, Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), null);
    }
}
