package com.alvenor.mlidphoto.Activity;

import android.support.v4.app.FragmentActivity;

// A support FragmentActivity, so that a screen can host support fragments.
public class BaseActivity extends FragmentActivity {
}
