/*
 * Two bitmap helpers: one writes a PNG into the app's files folder through MyApp's context, the
 * other returns a rotated copy.
 */
package com.alvenor.mlidphoto.Util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.alvenor.mlidphoto.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {
    // Writes name + ".png" into the app's files folder: its path, or null when it can't be written.
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        // An existing file with the same name is overwritten, so saving "photo" twice leaves one
        // photo.png.
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap rotateBitMap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap with the matrix returns a new bitmap sized to the rotated bounds, so 60 ×
        // 84 turned 90 degrees is 84 × 60; filtering smooths other angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
