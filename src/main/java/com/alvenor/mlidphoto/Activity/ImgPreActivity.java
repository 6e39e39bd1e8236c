/*
 * Shows every DrawBean read from the database as one page of a ViewPager, each page a
 * PreImgFragment built with this activity and its record. The list is read once in onCreate, so
 * records added later get no page until the activity is created again. showBottom makes the bottom
 * bar visible.
 */
package com.alvenor.mlidphoto.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvenor.mlidphoto.Bean.SQL.DrawBean;
import com.alvenor.mlidphoto.Bean.SQL.DrawBeanSqlUtil;
import com.alvenor.mlidphoto.R;

import java.util.List;

// Every saved DrawBean as a page; the bottom bar shows once an image is tapped.
public class ImgPreActivity extends BaseActivity {
    private View mIdBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_pre);
        mIdBottom = findViewById(R.id.id_bottom);
        // Final so the anonymous adapter can capture it; an empty store gives zero pages.
        final List<DrawBean> drawBeanList = DrawBeanSqlUtil.getInstance().searchAll();
        ViewPager viewPager = findViewById(R.id.id_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new PreImgFragment(ImgPreActivity.this, drawBeanList.get(position));
            }

            @Override
            public int getCount() {
                return drawBeanList.size();
            }
        });
    }

    /**
     * Only makes the bar visible; no code in this class hides it again.
     */
    public void showBottom() {
        mIdBottom.setVisibility(View.VISIBLE);
    }
}
