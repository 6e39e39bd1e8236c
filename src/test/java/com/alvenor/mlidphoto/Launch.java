/*
 * Helper shared by the tests, plus a launch test run from the command line. settle idles the main
 * looper until the latest dialog is no longer a showing ProgressDialog. launch builds the named
 * activity with string extras, taps views by id and picks dialog items. It then draws the window
 * to target/screen.png and prints that path, the latest toast and the next started intent.
 */
package com.alvenor.mlidphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.FileOutputStream;

// The host's part: mvn test -Dtest=Launch -Dactivity=NAME [-Dextras=key=value,..] [-Dtaps=id[:item],..]
@RunWith(RobolectricTestRunner.class)
public class Launch {
    // Runs the main looper until no loading dialog shows (10 s at most).
    public static void settle() throws InterruptedException {
        // Up to 500 rounds with a 20 ms sleep each, about 10 s; after that it returns silently
        // even if the dialog still shows.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No dialog, another kind of dialog, or a dismissed progress dialog all count as
            // settled.
            if (!(dialog instanceof ProgressDialog && dialog.isShowing())) {
                return;
            }
            // Work on other threads may still post to the main looper, so wait and idle again.
            Thread.sleep(20);
        }
    }

    @Test
    public void launch() throws Exception {
        // The activity property is a simple class name inside the Activity package; asSubclass
        // throws ClassCastException for a class that isn't an Activity.
        Class<? extends Activity> type = Class.forName("com.alvenor.mlidphoto.Activity." + System.getProperty("activity")).asSubclass(Activity.class);
        Intent intent = new Intent();
        for (String extra : System.getProperty("extras", "").split(",")) {
            // Limit 2 keeps any later = in the value, so q=a=b gives q → a=b. Pieces without = are
            // skipped, so an empty property adds nothing.
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        for (String tap : System.getProperty("taps", "").split(",")) {
            // A tap such as bt_size:2 clicks bt_size and then picks item 2 of the latest alert
            // dialog.
            String[] parts = tap.split(":");
            // An empty entry, as from an unset property, clicks nothing.
            if (!tap.isEmpty()) {
                activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName())).performClick();
                settle();
            }
            if (parts.length > 1) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(parts[1]));
                settle();
            }
        }
        View view = activity.getWindow().getDecorView();
        // Draws the decor view at its laid-out size into a new bitmap.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        String png = System.getProperty("user.dir") + "/target/screen.png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // getNextStartedActivity gives null when nothing was started.
        System.out.println("screen: " + png + "\ntoast: " + ShadowToast.getTextOfLatestToast()
                + "\nstarted: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
