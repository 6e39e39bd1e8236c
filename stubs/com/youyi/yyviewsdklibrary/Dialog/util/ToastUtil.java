// Stand-in for the YY view SDK's ToastUtil: toasts through the context the app handed to YYSDK.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {
    public static void success(String message) {
        Toast.makeText(YYSDK.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void err(String message) {
        Toast.makeText(YYSDK.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
    }
}
