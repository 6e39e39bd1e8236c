/*
 * Robolectric tests that drive MakeIDPhotoActivity, WebViewActivity and ImgPreActivity through
 * their views and dialogs. setUp resets static state that outlives a test and writes a 60 × 80
 * test photo. start opens MakeIDPhotoActivity on a path, made also waits through Launch.settle for
 * processing to end, and shown reads the bitmap in id_photo_view. The tests click buttons and pick
 * dialog items, then check saved preferences, database rows, files, broadcasts, toasts and started
 * intents.
 */
package com.alvenor.mlidphoto;

import static com.alvenor.mlidphoto.Launch.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.alvenor.mlidphoto.AD.ADSDK;
import com.alvenor.mlidphoto.Activity.*;
import com.alvenor.mlidphoto.Bean.SQL.*;
import com.alvenor.mlidphoto.Card.SizeEnum;
import com.alvenor.mlidphoto.Util.DataUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The person colour of the test photo; pixel (30, 60), inside the drawn block, must keep it.
     */
    private static final int PERSON = 0xFF282878;
    /**
     * The backdrop expected after picking item 1 of the colour dialog.
     */
    private static final int BLUE = 0xFF438EDB;
    private Application app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        // DrawBeanSqlUtil keeps one static helper bound to the context it was built with; clearing
        // it makes the next getInstance build one on this test's application.
        Field field = DrawBeanSqlUtil.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
        // FileProvider caches path mappings per authority in a static map; clearing it makes
        // content URIs come from this test's application folders.
        field = FileProvider.class.getDeclaredField("sCache");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
        // A static flag that survives between tests; everySaveClosesAndRecordsKeepTheirOrder sets
        // it both ways.
        ADSDK.mIsGDT = false;
        app = RuntimeEnvironment.getApplication();
        // A green 60 × 80 photo with a person-coloured block from x 20 to 40 and from y 30 to the
        // bottom, so all four corners stay green.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3CB44B);
        Paint paint = new Paint();
        paint.setColor(PERSON);
        new Canvas(bitmap).drawRect(20, 30, 40, 80, paint);
        // Saved in the cache folder; share and save put a copy in the files folder under the same
        // name.
        photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Activity start(String path) {
        // The path reaches the activity as the "imgPath" extra. Only create runs, so the activity
        // is not started or resumed.
        return Robolectric.buildActivity(MakeIDPhotoActivity.class, new Intent().putExtra("imgPath", path)).create().get();
    }

    /**
     * start plus settle, so the processed photo is in place before a test touches it.
     */
    private Activity made() throws Exception {
        Activity activity = start(photo.getPath());
        settle();
        return activity;
    }

    private static Bitmap shown(Activity activity) {
        // Expects a BitmapDrawable; its bitmap is null when no photo was produced, as the
        // unreadable-photo test checks.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.id_photo_view)).getDrawable()).getBitmap();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void makesPhotoOnSavedColourInSavedSize() throws Exception {
        Activity activity = start(photo.getPath());
        // Before settle, the source photo is shown unchanged, 80 px high.
        assertEquals(80, shown(activity).getHeight());
        settle();
        // After processing the width stays 60 and the height follows ONE_INCH's 25:35 ratio: 60 ×
        // 35 / 25 = 84.
        Bitmap result = shown(activity);
        assertEquals(60, result.getWidth());
        assertEquals(84, result.getHeight());
        // White is DataUtil's default colour, since nothing is saved yet.
        assertEquals(Color.WHITE, result.getPixel(0, 0));
        assertEquals(PERSON, result.getPixel(30, 60));
        // Both labels show the first SizeEnum name, the default size.
        assertEquals("一寸", text(activity, R.id.size_value));
        assertEquals("一寸", text(activity, R.id.bt_size_value));
    }

    @Test
    public void pickedColourIsSavedAndUsed() throws Exception {
        Activity activity = made();
        activity.findViewById(R.id.bt_bg).performClick();
        // Item 1 of the colour list; the pick must be stored in preferences and used as the
        // backdrop.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        assertEquals(BLUE, DataUtil.getBgColor(app));
        assertEquals(BLUE, shown(activity).getPixel(0, 0));
    }

    @Test
    public void pickedSizeChangesLabelsAndProportions() throws Exception {
        Activity activity = made();
        activity.findViewById(R.id.bt_size).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Size items read name:width*height mm in SizeEnum order, so item 2 is SMALL_ONE_INCH.
        assertEquals("小一寸:22*32mm", dialog.getListView().getAdapter().getItem(2));
        shadowOf(dialog).clickOnItem(2);
        settle();
        assertEquals(SizeEnum.SMALL_ONE_INCH, DataUtil.getPhotoSize(app));
        assertEquals("小一寸", text(activity, R.id.size_value));
        assertEquals("小一寸", text(activity, R.id.bt_size_value));
        // 60 × 32 / 22 ≈ 87.3, so the reworked photo is 87 px high at the same 60 px width.
        assertEquals(87, shown(activity).getHeight());
    }

    @Test
    public void rotateTurnsResult() throws Exception {
        Activity activity = made();
        activity.findViewById(R.id.bt_rotate).performClick();
        // Each press swaps width and height: 60 × 84 becomes 84 wide, and a second press brings
        // the width back to 60.
        assertEquals(84, shown(activity).getWidth());
        activity.findViewById(R.id.bt_rotate).performClick();
        assertEquals(60, shown(activity).getWidth());
    }

    @Test
    public void shareStartsChooserWithContentUri() throws Exception {
        made().findViewById(R.id.bt_share).performClick();
        // The started intent is the chooser, which wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's FileProvider authority, mapping the
        // files-folder copy of photo.png.
        assertEquals("content://com.alvenor.mlidphoto.fileprovider/files/photo.png", uri.toString());
        assertTrue(new File(app.getFilesDir(), "photo.png").exists());
    }

    @Test
    public void saveRecordsScansToastsAndCloses() throws Exception {
        Activity activity = made();
        activity.findViewById(R.id.bt_save).performClick();
        // Save must add exactly one row, and that row must point at an existing photo.png.
        List<DrawBean> saved = DrawBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getImgPath().endsWith("photo.png"));
        assertTrue(new File(saved.get(0).getImgPath()).exists());
        // A media scanner broadcast announces the saved file.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAndMenuDeletesSource() throws Exception {
        // Title bar child 0 is the back word and child 2 the menu word. Back closes the activity
        // and keeps the source file; the menu closes it and deletes the file.
        Activity activity = made();
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(photo.exists());
        // A fresh activity on the same photo, since the first one is finishing.
        activity = made();
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(photo.exists());
    }

    @Test
    public void webViewLoadsUrlAndKeepsLinks() {
        // setup runs the full lifecycle, so the page load happens before the checks.
        Activity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "https://example.com/a").putExtra("title", "帮助")).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        ViewGroup bar = activity.findViewById(R.id.id_title_bar);
        // Child 1 of the title bar is the title, taken from the "title" extra.
        assertEquals("帮助", ((TextView) bar.getChildAt(1)).getText().toString());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://example.com/a", shadow.getLastLoadedUrl());
        // Returning true means the activity loads the link in this WebView itself, so the last
        // loaded URL becomes the link.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/b"));
        assertEquals("https://example.com/b", shadow.getLastLoadedUrl());
        // Finishing a page must hide the loading dialog.
        shadow.getWebViewClient().onPageFinished(webView, "https://example.com/b");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedPhotoIsShownAndTapShowsBottom() throws Exception {
        made().findViewById(R.id.bt_save).performClick();
        // The record is saved before ImgPreActivity is built, so its one page shows that photo.
        // The controller is recreated and the main looper idled before any view is looked up.
        var controller = Robolectric.buildActivity(ImgPreActivity.class).setup();
        Activity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View bottom = activity.findViewById(R.id.id_bottom);
        ImageView image = activity.findViewById(R.id.id_yy_photoview);
        // 84 px is the processed photo's height, so the page shows the saved file.
        assertEquals(84, image.getDrawable().getIntrinsicHeight());
        assertEquals(View.GONE, bottom.getVisibility());
        // Tapping the image must show the bottom bar, which starts hidden.
        image.performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    @Test
    public void unreadablePhotoGivesNoResultAndShareOnlyToastsError() throws Exception {
        // A path to a file that does not exist.
        Activity activity = start(new File(app.getCacheDir(), "none.png").getPath());
        settle();
        // Processing must still end, with the loading dialog hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shown(activity));
        activity.findViewById(R.id.bt_share).performClick();
        // With no result, share only toasts: nothing is started and the activity stays open.
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void getFileNameCutsAtLastDot() {
        MakeIDPhotoActivity activity = new MakeIDPhotoActivity();
        // The name is cut at the last dot, keeping earlier dots; a name with no dot throws
        // StringIndexOutOfBoundsException, and this test pins that down.
        assertEquals("a.b", activity.getFileName(new File("a.b.png")));
        assertThrows(StringIndexOutOfBoundsException.class, () -> activity.getFileName(new File("noext")));
    }

    @Test
    public void everySaveClosesAndRecordsKeepTheirOrder() throws Exception {
        // A row added first must stay first after the saves, since searchAll orders by id.
        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, "1", "first", "first"));
        // Saving must close the activity whichever value the ad flag holds.
        for (boolean isGDT : new boolean[]{true, false}) {
            ADSDK.mIsGDT = isGDT;
            Activity activity = made();
            activity.findViewById(R.id.bt_save).performClick();
            assertTrue(activity.isFinishing());
        }
        List<DrawBean> saved = DrawBeanSqlUtil.getInstance().searchAll();
        // The first row plus one row for each save.
        assertEquals(3, saved.size());
        assertEquals("first", saved.get(0).getImgPath());
    }
}
