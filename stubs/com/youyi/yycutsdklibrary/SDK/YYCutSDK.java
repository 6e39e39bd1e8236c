// Stand-in for the cut SDK: crops the image's centre to width:height and scales it to that size.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YYCutSDK {
    private static final YYCutSDK INSTANCE = new YYCutSDK();

    public interface OnYYCutListener {
        void result(boolean isSuccess, String path, Bitmap bitmap);
    }

    public static YYCutSDK getInstance(Context context) {
        return INSTANCE;
    }

    /** With save set, the cut is written beside the source as "cut_" + its name, and that path is given. */
    public void cutBySize(String path, boolean save, int width, int height, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, null, null);
            return;
        }
        int w = src.getWidth(), h = src.getHeight();
        int cutW = Math.min(w, h * width / height), cutH = Math.min(h, w * height / width);
        Bitmap cut = Bitmap.createScaledBitmap(Bitmap.createBitmap(src, (w - cutW) / 2, (h - cutH) / 2, cutW, cutH), width, height, true);
        String cutPath = null;
        if (save) {
            File file = new File(path);
            file = new File(file.getParent(), "cut_" + file.getName());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cut.compress(Bitmap.CompressFormat.PNG, 100, out);
                cutPath = file.getPath();
            } catch (IOException e) {
                listener.result(false, null, null);
                return;
            }
        }
        listener.result(true, cutPath, cut);
    }
}
