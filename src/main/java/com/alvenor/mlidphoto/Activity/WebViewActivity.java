/*
 * Shows a web page in a WebView under a title bar, taking the page title and address from the
 * "title" and "url" intent extras. A loading dialog appears before the load starts and is
 * dismissed when the client reports that the page has finished.
 */
package com.alvenor.mlidphoto.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvenor.mlidphoto.R;
import com.alvenor.mlidphoto.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity{
    WebView mWebView;
    TitleBarView mIdTitleBar;
    private String mUrl;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
        // Makes the status bar immersive, then pads the title bar so it is not drawn under the
        // status bar.
        StateBarUtil.immersive(WebViewActivity.this);
        StateBarUtil.setPadding(WebViewActivity.this, mIdTitleBar);
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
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

            }
        });
        LoadingDialog.show(WebViewActivity.this, LoadingDialog.DialogType.CENTER, true, "");
        // JavaScript is enabled before the first load so scripts on the page run.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当有新连接url的时候，会执行此方法
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //当页面加载完毕的时候，执行此方法
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }
    private void init() {
        mIdTitleBar = findViewById( R.id.id_title_bar );
        mWebView = findViewById( R.id.webView );
    }
    private void initView() {
        mIdTitleBar = findViewById( R.id.id_title_bar );
        mWebView = findViewById( R.id.webView );
    }

}
