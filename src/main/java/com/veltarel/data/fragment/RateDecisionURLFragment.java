/*
 * Shows one web page in an embedded com.tencent.smtt WebView, taking its address from the fragment
 * arguments. newInstance stores the URL under "url_key", onCreate reads it back into url, and
 * initViews configures the WebView and loads that URL. The WebViewClient and WebChromeClient show
 * and hide the progress bar and the error view as the page loads. onResume and onPause forward
 * lifecycle events to the page's script, and onDestroy tears the WebView down.
 */
package com.veltarel.data.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.common.BaseWebView;

public class RateDecisionURLFragment extends BaseFragment {

    @BindView(3810)
    public View errorView;

    @BindView(4414)
    public ProgressBar myProgressBar;

    @BindView(4411)
    public BaseWebView web;

    private String url;

    /**
     * A factory is used instead of a constructor argument so the URL travels in the arguments
     * Bundle, which the framework restores when it re-creates the fragment. A null url is stored
     * as is and later reaches loadUrl.
     */
    public static RateDecisionURLFragment newInstance(String url) {
        RateDecisionURLFragment fragment = new RateDecisionURLFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the no-arg constructor instead of newInstance has no arguments,
        // and url then stays null.
        if (getArguments() != null) {
            url = getArguments().getString("url_key");
        }
    }

    @Override
    public Presenter createPresenter() {
        // There is no presenter; all behaviour lives in the WebView callbacks below.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rate_decision_url;
    }

    @Override
    protected void initViews() {
        // initWebView dereferences web, myProgressBar and errorView, so it must run only after the
        // views are bound.
        initWebView();
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }

    /** 初始化 WebView */
    private void initWebView() {
        LogUtils.verbose("TestAAA", "==initWebView==");

        // JavaScript has to be enabled because onResume and onPause call window.onResume and
        // window.onPause through evaluateJavascript.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLightTouchEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setSupportZoom(false);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE sends every load to the network, so the page is fetched again each time
        // this fragment is created.
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        web.setWebViewClient(new WebViewClient() {
            // Returning false lets this WebView load every link itself instead of handing the URL
            // elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown at each page start. It is hidden again by onPageFinished or by
                // onProgressChanged reaching 100, whichever comes first.
                myProgressBar.setVisibility(View.VISIBLE);
                // Each visibility change is mirrored to VdsAgent right after the View call.
                VdsAgent.onSetViewVisibility(myProgressBar, View.VISIBLE);

                LogUtils.verbose("TestAAA", "==WebViewClient=onPageStarted==");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                myProgressBar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myProgressBar, View.GONE);

                LogUtils.verbose("TestAAA", "==WebViewClient=onPageFinished==");

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL error is left to the super implementation; this override only adds a log
                // line.
                super.onReceivedSslError(view, handler, error);

                LogUtils.verbose("TestAAA", "==WebChromeClient==onReceivedSslError==");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error view is shown on any load error; errorCode, description and failingUrl
                // are not inspected.
                errorView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(errorView, View.VISIBLE);

                LogUtils.verbose("TestAAA", "==WebViewClient=onReceivedError==");
            }
        });

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The onProgressChangedStart and onProgressChangedEnd calls bracket the whole
                // callback, so new code belongs between them.
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);


                myProgressBar.setProgress(newProgress);

                // newProgress runs from 0 to 100. At 100 the bar is hidden, which can happen
                // before onPageFinished fires.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(myProgressBar, View.GONE);
                }

                LogUtils.verbose("TestAAA", "==WebChromeClient==onProgressChanged=: " + newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        web.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient((WebView) web, chromeClient);
        // The page is loaded only after both clients are set, so they receive its first start and
        // progress callbacks.
        web.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (web != null) {
            // Timers resume before the script hook runs. The expression calls window.onResume only
            // if the page defines it, and the null callback discards the result.
            web.resumeTimers();
            ///set js.
            web.evaluateJavascript("javascript:window.onResume && window.onResume()", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (web != null) {
            // Timers paused here are resumed in onResume, so the two calls must stay paired.
            web.pauseTimers();
            web.evaluateJavascript("javascript:window.onPause && window.onPause()", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // web is released through BaseWebView.destroyWebView after super.onDestroy, and it is
        // passed without the null check used in onResume and onPause.
        BaseWebView.destroyWebView(web);
    }
}
