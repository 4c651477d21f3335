/*
 * A WebView with a thin horizontal progress bar drawn over its content and a script bridge. The
 * bar is a child view that the chrome client shows and fills while a page loads and hides at 100.
 * Because children scroll with the content, the scroll callback keeps moving it to the current
 * scroll offset.
 */
package com.vallelor.discharge.view.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.vallelor.discharge.common.utils.AppUtils;

/**
 * 带有进度条的 webview
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewApi(context);
        //进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView lays children out by absolute position: full width, 5 px high, starting at the
        // content's top-left corner.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5, 0, 0);
        progressBar.setLayoutParams(lp);
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100, and any lower value shows it again, so a new
                // page load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Without this the bar would scroll off the top with the page; placing it at the scroll
        // offset keeps it on the visible top edge.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = x;
        lp.y = y;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(x, y, oldx, oldy);
    }

    private void setWebViewApi(Context context) {
        // Page script can reach the JsInterface methods below through the global object named cdb.
        addJavascriptInterface(new JsInterface(context), "cdb");
    }

    /**
     * Its methods run on a thread the WebView owns, not the main thread, whenever page script
     * calls them.
     */
    public class JsInterface {
        private Context context;
        public JsInterface(Context context){
            this.context = context;
        }

        @JavascriptInterface
        public void call(String phone){
            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        }

        @JavascriptInterface
        public String getVersion(){
            return AppUtils.getVersionName();
        }
    }
}
