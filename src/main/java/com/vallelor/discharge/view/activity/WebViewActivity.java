/*
 * Shows one web page whose toolbar title and address come from the intent extras "title" and
 * "url". initViews names the toolbar and turns on JavaScript, DOM storage and a width-fitting
 * layout. initData loads the address and installs a client that keeps http and https navigation
 * inside the view and logs load errors. The toolbar back icon and the hardware back key both step
 * back through the view's history first, and finish the activity only when no history is left.
 */
package com.vallelor.discharge.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.view.ui.ProgressWebView;

/**
 * WebView显示页面
 */

public class WebViewActivity extends BaseActivity {

    /**
     * Set by WebViewActivity_ViewBinding, which throws if the layout has no R.id.web_view.
     */
    @BindView(R.id.web_view)
    ProgressWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        // The extras bundle must be present, since getExtras() returns null without one; a missing
        // key only yields an empty title.
        String title = getIntent().getExtras().getString("title", "");
        initToolbar(title);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void initData() {
        String url = getIntent().getExtras().getString("url", "");
        mWebView.setVisibility(View.VISIBLE);

        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links are loaded, here and only once. Any other scheme is
                // not loaded.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                // Returning true cancels the view's own handling of the link, so a link with any
                // other scheme ends up doing nothing.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.setVisibility(View.VISIBLE);
            }


            /**
             * 系统回调
             * 当webView显示错误页面调用
             * errorCode 错误码
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.d(getClass().getSimpleName(), "-----errorcode---->" + errorCode + "/description------->" + description);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so only the page goes back and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history left the activity finishes, and the key event still reaches the
            // superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the activity stops, the page currently shown is loaded again.
        mWebView.reload();
    }
}
