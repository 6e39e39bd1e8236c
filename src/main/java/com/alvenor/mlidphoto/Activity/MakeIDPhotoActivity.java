/*
 * Shows the photo whose path arrives in the "imgPath" extra, cuts the person out onto the stored
 * background colour, crops the result to the stored ID size, and lets the user rotate, share or
 * save it. onCreate binds the views, shows the raw file, then starts resloveData, which runs
 * matting on a background thread and hands the cropped bitmap to the UI thread. mBitmapResult is
 * the shared current result: rotating replaces it, sharing and saving write it to a file, and a
 * colour or size change reruns resloveData from the original file. Saving also records the path in
 * the DrawBean table, tells the gallery and may show an ad before finishing.
 */
package com.alvenor.mlidphoto.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.mlidphoto.AD.ADSDK;
import com.alvenor.mlidphoto.AD.MyApp;
import com.alvenor.mlidphoto.Bean.SQL.DrawBean;
import com.alvenor.mlidphoto.Bean.SQL.DrawBeanSqlUtil;
import com.alvenor.mlidphoto.Card.SizeEnum;
import com.alvenor.mlidphoto.R;
import com.alvenor.mlidphoto.Util.DataUtil;
import com.alvenor.mlidphoto.Util.ImgUtil;
import com.alvenor.mlidphoto.Util.RandomUtil;
import com.alvenor.mlidphoto.Util.TimeUtils;
import com.youyi.peoplemattinglibrary.YYPeopleMattingSDK;
import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MakeIDPhotoActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarView mIdTitleBar;
    private PhotoView mIdPhotoView;
    private LinearLayout mBtShare;
    private LinearLayout mBtRotate;
    private LinearLayout mBtBg;
    private LinearLayout mBtSave;
    private LinearLayout mBtSize;
    private String mImgPath;
    /**
     * Latest processed photo, written from SDK callbacks and read by the click handlers; it is
     * null until a crop succeeds.
     */
    private Bitmap mBitmapResult;
    /**
     * Total rotation in degrees, wrapped so it stays among 0, 90, 180 and 270.
     */
    private int mRotation;
    private TextView mBtSizeValue;
    private TextView mSizeValue;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_id_photo);
        initView();
        mImgPath = getIntent().getStringExtra("imgPath");
        // The unprocessed file is shown first so the user sees the photo while matting runs.
        mIdPhotoView.setImageBitmap(BitmapFactory.decodeFile(mImgPath));
        // resloveData later replaces this image, and showSize fills both size labels from the
        // stored setting.
        resloveData();
        showSize();

    }

    /**
     * Writes the stored size name into both the header label and the size button label.
     */
    private void showSize(){
        SizeEnum sizeEnum = DataUtil.getPhotoSize(MyApp.getContext());
        mSizeValue.setText(sizeEnum.getName());
        mBtSizeValue.setText(sizeEnum.getName());
    }

    /**
     * Works from the original file each time, so any rotation already applied to mBitmapResult is
     * lost when colour or size changes.
     */
    private void resloveData() {
        // The dialog stays up until one of the UI-thread callbacks below hides it.
        LoadingDialog.show(MakeIDPhotoActivity.this, LoadingDialog.DialogType.CENTER, false, "处理中……");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The image is decoded again from mImgPath here, off the UI thread, and the
                // background colour is read at call time, so a colour just stored by the picker is
                // used.
                YYPeopleMattingSDK.getInstance().startMattingByColor(MakeIDPhotoActivity.this, BitmapFactory.decodeFile(mImgPath), DataUtil.getBgColor(MyApp.getContext()), new YYPeopleMattingSDK.OnMattingResult() {
                    @Override
                    public void result(boolean isMatting, final float accuracy, Bitmap bitmap, String error) {
                        if (isMatting){
                            SizeEnum sizeEnum = DataUtil.getPhotoSize(MyApp.getContext());
                            // The cutout is written to a temporary file because the cutter takes a
                            // path.
                            String targetPath = ImgUtil.saveBitmpToAPPFile(bitmap, "temp");
                            int targetW = bitmap.getWidth();
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            // Height keeps the chosen size's aspect ratio at the cutout's width: a
                            // size of 25 by 35 with a 500-pixel-wide bitmap gives 35 * 500 / 25 =
                            // 700, formatted as "700.00", parsed back, then truncated to 700 by
                            // the cast.
                            float targetH = Float.parseFloat(decimalFormat.format((float)(sizeEnum.getHeight() * targetW / sizeEnum.getWidth())));
                            YYCutSDK.getInstance(MakeIDPhotoActivity.this).cutBySize(targetPath,true, targetW, (int) targetH, new YYCutSDK.OnYYCutListener() {
                                @Override
                                public void result(boolean isSuccess,final String path,final Bitmap cutBitmap) {
                                    // On failure mBitmapResult keeps its previous value, and that
                                    // is what the view shows next.
                                    if (isSuccess){
                                        mBitmapResult = cutBitmap;
                                    }
                                    // The SDK callback is not assumed to run on the UI thread, so
                                    // dialog and view work is posted there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingDialog.hidden();
                                            mIdPhotoView.setImageBitmap(mBitmapResult);
                                        }
                                    });
                                }
                            });
                        }else {
                            // Matting failed, so only the dialog is dismissed and the current
                            // image stays on screen.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.hidden();
                                }
                            });
                        }
                    }
                });

            }
        });
    }

    /**
     * Binds views and routes the five buttons to onClick; the title bar's back action just closes,
     * while its menu action deletes the source file at mImgPath before closing.
     */
    private void initView() {
        mIdTitleBar = findViewById( R.id.id_title_bar );
        mIdPhotoView = findViewById( R.id.id_photo_view );
        mBtShare = findViewById( R.id.bt_share );
        mBtRotate = findViewById( R.id.bt_rotate );
        mBtBg = findViewById( R.id.bt_bg );
        mBtSave = findViewById( R.id.bt_save );
        mBtSize = findViewById( R.id.bt_size );

        mBtShare.setOnClickListener(this);
        mBtRotate.setOnClickListener(this);
        mBtBg.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        mBtSize.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                new File(mImgPath).delete();
                finish();
            }
        });
        mBtSizeValue = findViewById( R.id.bt_size_value );
        mSizeValue = findViewById( R.id.size_value );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_bg:
                // The picker opens on the stored colour; picking stores the new colour and reruns
                // the whole pipeline.
                YYColorPickerSDK.getInstance().choseColor(MakeIDPhotoActivity.this, DataUtil.getBgColor(MyApp.getContext()), true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int selectColor, String name) {
                        DataUtil.setBgColor(MyApp.getContext(), selectColor);
                        resloveData();
                    }
                });
                break;
            case R.id.bt_rotate:
                // Each tap turns the current result a further 90 degrees, and the counter wraps,
                // so 270 + 90 gives 0.
                mRotation += 90;
                if (mRotation >= 360){
                    mRotation = 0;
                }
                mBitmapResult = ImgUtil.rotateBitMap(mBitmapResult, 90);
                mIdPhotoView.setImageBitmap(mBitmapResult);
                break;
            case R.id.bt_share:
                // The shared copy is named after the source file without its extension, so
                // repeated shares of one photo use the same name.
                String path = ImgUtil.saveBitmpToAPPFile(mBitmapResult, getFileName(new File(mImgPath)));
                share(path);

                break;
            case R.id.bt_save:
                // The saved name joins a newly created ID with the source base name, so for
                // photo.jpg it is that ID followed by "photo".
                String imgPath = ImgUtil.saveBitmpToAPPFile(mBitmapResult, TimeUtils.createID() + getFileName(new File(mImgPath)));
                MakeIDPhotoActivity.noticSystem(imgPath);
                ToastUtil.success("已保存到系统相册");
                // The same path fills both path fields of the new record, which is then counted
                // below.
                DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), imgPath, imgPath));
                // With mIsGDT set the screen just closes; otherwise an ad is tried only once more
                // than one record exists and the random draw is 3, and the screen finishes in the
                // ad callback either way.
                if (ADSDK.mIsGDT){
                    finish();
                }else {
                    int size = DrawBeanSqlUtil.getInstance().searchAll().size();
                    if (size > 1) {
                        int ran = RandomUtil.getRandomNum(1, 5);
                        if (ran == 3){
                            ADSDK.getInstance().showAD(MakeIDPhotoActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isShown) {
                                    finish();
                                }
                            });
                        }else {
                            finish();
                        }
                    }else {
                        finish();
                    }
                }
                break;
            case R.id.bt_size:
                // Menu rows follow SizeEnum.values() order, so the selected index maps straight
                // back to its enum constant.
                final SizeEnum[] sizeEnums = SizeEnum.values();
                List<String> itemList = new ArrayList<>();
                for (SizeEnum sizeEnum : sizeEnums){
                    itemList.add(sizeEnum.getName() + ":" + sizeEnum.getWidth() + "*" + sizeEnum.getHeight() + "mm");
                }
                String[] itemArray = itemList.toArray(new String[itemList.size()]);
                YYSDK.getInstance().showBottomListMenu(MakeIDPhotoActivity.this, null, itemArray, new OnSelectListener() {
                    @Override
                    public void onSelect(int which, String name) {
                        // Stores the size, refreshes the labels, then reprocesses so the crop
                        // matches the new ratio.
                        DataUtil.setPhotoSize(MyApp.getContext(), sizeEnums[which]);
                        showSize();
                        resloveData();
                    }
                });
                break;
        }
    }
    /**
     * Static so it needs only a path: it adds the file to the MediaStore images, then broadcasts a
     * scan request for it.
     */
    public static void noticSystem(String imgPath) {
        try {
            File file = new File(imgPath);
            // 把文件插入到系统图库
            try {
                // This inner catch lets the scan broadcast still go out if the insert throws.
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 通知图库更新
            Uri uri = Uri.fromFile(new File(imgPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            MyApp.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the name before its last dot, e.g. "a.b.jpg" gives "a.b"; the name must contain a
     * dot.
     */
    public String getFileName(File file){
        String fileName = file.getName();
        int index = fileName.lastIndexOf(".");
        return fileName.substring(0, index);
    }
    private void share(String imgPath) {
        // An empty path from the save step means there is nothing to share, so an error toast is
        // shown instead.
        if (!TextUtils.isEmpty(imgPath)) {
            Uri uri = Uri.fromFile(new File(imgPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            // FLAG_ACTIVITY_NEW_TASK is set on both intents because the chooser is started through
            // MyApp's context rather than this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooser = Intent.createChooser(intent, "分享到");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(chooser);
        } else {
            ToastUtil.err("分享失败！");
        }
    }
    /**
     * Composes mBitmapResult onto a background bitmap off the UI thread and, on success, makes the
     * combined image the new result.
     */
    private void resloveBg(final Bitmap bgBm) {
        LoadingDialog.show(MakeIDPhotoActivity.this, LoadingDialog.DialogType.CENTER, false, "背景合并中……");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                YYPeopleMattingSDK.getInstance().startMattingByBg(MakeIDPhotoActivity.this, mBitmapResult, bgBm, new YYPeopleMattingSDK.OnMattingResult() {
                    @Override
                    public void result(final boolean isMatting, float accuracy, final Bitmap bitmap, String error) {
                        // The dialog is hidden whatever the outcome; the view and mBitmapResult
                        // change only on success.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.hidden();
                                if (isMatting){
                                    mBitmapResult = bitmap;
                                    mIdPhotoView.setImageBitmap(mBitmapResult);
                                }
                            }
                        });

                    }
                });

            }
        });

    }
}
