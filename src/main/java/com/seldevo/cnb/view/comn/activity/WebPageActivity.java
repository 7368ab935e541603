/*
 * Shows a titled web page with a progress bar above it. setupWebView, run from initViews,
 * configures the WebView and installs two clients. When a page starts, the bar becomes visible.
 * Each progress update animates the bar from its current value, and reaching 100 fades the bar out
 * and resets it. showPage sets the title and loads the URL, and the back key walks the WebView's
 * history before leaving the screen.
 */
package com.seldevo.cnb.view.comn.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.LogUtils;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.comn.nav.WebPageIntents;
import com.seldevo.cnb.view.comn.presenter.WebPagePresenter;

public class WebPageActivity extends BaseActivity implements WebPageIntents.WebPageView {
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webview)
    WebView mWebView;

    /**
     * True from the first report of 100 until the fade-out ends, so a repeated 100 cannot start a
     * second fade.
     */
    private boolean progressFinished = false;
    /**
     * The bar's value read just before each animation, used as its start point.
     */
    private int lastProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.act_web_page;
    }

    protected WebPageIntents.WebPagePresenter createPresenter() {
        return new WebPagePresenter();
    }

    @Override
    protected void initViews() {
        setupWebView();
    }

    @Override
    public void showPage(String title, String pageUrl) {
        getAppbar().setTitleText(title);
        // Relies on setupWebView having run first, so the clients installed there receive this
        // load's callbacks.
        mWebView.loadUrl(pageUrl);
    }

    private void animateProgress(int progress) {
        // Example: with the bar at 30 and progress 70, this animates 30 to 70 over 300 ms, slowing
        // toward the end. Each call starts its own animator, and earlier ones are not cancelled
        // here.
        final ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", lastProgress, progress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void fadeOutProgress(final int progress) {
        // One animator drives both the alpha fade and the progress fill over 1.5 s.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1f, 0f);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Fills the remaining gap while the bar fades: starting from 80, fraction 0.5
                // gives 80 + 20 * 0.5 = 90. Starting from 100 the offset is 0 and the bar stays
                // full.
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting the bar to 0 and hiding it means the next page starts from an empty bar.
                // Clearing the flag lets the next 100 start a fade again.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                progressFinished = false;
            }
        });
        animator.start();
    }

    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        // Exposes showSource to page JavaScript as local_obj.showSource, which only logs the
        // string it is given.
        mWebView.addJavascriptInterface(new JsBridge(), "local_obj");
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        // Fall back to the cache when there is no network
        if (com.yongchun.library.c.e.a(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                // Alpha is restored here because a finished fade leaves the bar at 0.
                mProgressBar.setAlpha(1.0f);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets this WebView load the link or redirect itself, so it keeps
                // its back history. This overload is called only on API 24 and newer.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Read before the branch, so animateProgress starts from what is on screen,
                // including a value in the middle of an animation.
                lastProgress = mProgressBar.getProgress();

                LogUtils.logDebug("newProgress: " + newProgress);
                // A report of 100 while progressFinished is still true falls to the else branch
                // and is animated like any other step.
                if (newProgress >= 100 && !progressFinished) {
                    progressFinished = true;
                    // Setting the value and reading it back hands the fade the value the bar
                    // actually holds, which the bar keeps within its own range.
                    mProgressBar.setProgress(newProgress);
                    fadeOutProgress(mProgressBar.getProgress());
                } else {
                    animateProgress(newProgress);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first steps through the WebView's history, and the default handling runs only
            // when none is left.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home/up item closes the screen instead of going back in the web history.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final class JsBridge {
        @JavascriptInterface
        public void showSource(String httpString) {
            LogUtils.logTagged("WebPageActivity", "html: " + httpString);
        }
    }
}
