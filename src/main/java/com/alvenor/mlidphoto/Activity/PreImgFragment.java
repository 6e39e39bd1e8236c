/*
 * Shows one saved photo in a zoomable view, loaded from the "imgPath" argument, and asks the host
 * to show its bottom bar when the photo is tapped. The host must be an ImgPreActivity, since the
 * tap handler casts getActivity() to it.
 */
package com.alvenor.mlidphoto.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvenor.mlidphoto.AD.MyApp;
import com.alvenor.mlidphoto.Bean.SQL.DrawBean;
import com.alvenor.mlidphoto.R;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

public class PreImgFragment extends Fragment {
    private static final String TAG = "PreImgFragment";
    private Context mContext;
    private DrawBean mDrawBean;
    private Activity mActivity;
    PhotoView mIdYyPhotoview;
    private Intent mIntent;

    /**
     * No-argument form for the framework to use when it recreates the fragment; it sets no
     * arguments.
     */
    public PreImgFragment(){

    }
    public PreImgFragment(Context context){
        mContext = context;
    }
    /**
     * Only this constructor gives the view its image path, in arguments that outlive a recreation.
     */
    public PreImgFragment(Context context, DrawBean drawBean){
        mContext = context;
        mDrawBean = drawBean;
        Bundle args = new Bundle();
        args.putString("imgPath", drawBean.getImgPath());
        setArguments(args);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so getMyActivity can return the host.
        mActivity = activity;
    }

    public Activity getMyActivity(){
        return mActivity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pre_img, null);
        mIdYyPhotoview = view.findViewById( R.id.id_yy_photoview );
        // The path comes from the arguments rather than mDrawBean, so it is still there after
        // recreation when the arguments were set.
        String imgPath = getArguments().getString("imgPath");
        Uri imgUri = null;
        // Below Android N a file URI works; from N on, a content URI from the app's FileProvider
        // authority is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imgUri = Uri.fromFile(new File(imgPath));
        } else {
            imgUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
        }
        mIdYyPhotoview.setImageURI(imgUri);
        mIdYyPhotoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImgPreActivity)getActivity()).showBottom();
            }
        });

        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
