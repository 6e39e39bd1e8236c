/*
 * createID gives the current time as a 17-digit yyyyMMddHHmmssSSS string, so two calls within one
 * millisecond match.
 */
package com.alvenor.mlidphoto.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String createID() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }
}
