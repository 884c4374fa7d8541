/*
 * Shows one news article in a web view. onCreate creates a NewsDetailRequester that reports back
 * to this activity, wires the back button and the web view settings, then reads the article id and
 * type from the launching Intent and starts the request at once. On success the loading view is
 * hidden and an HTML page is built: a viewport header, a day or night stylesheet, the escaped
 * title, media and creation time, and then the body with a click handler added to each image.
 * Image taps reach ImageActivity either through the injected JavaScript object or through links
 * that contain ".jpg". onDestroy destroys the web view and cancels the request, so later callbacks
 * find no listener.
 */
package org.veltarel.finance.active.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.news.R;
import com.veltarel.news.model.NewsDetailData;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.ellalix.widget.LoadingLayout;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.BaseWebView;
import org.veltarel.finance.common.ImageActivity;
import org.veltarel.finance.view.NestedScrollWebView;

/**
 * 资讯详情页
 */
public class NewsDetailActivity extends AbstractActivity implements NewsDetailListener {
    private boolean hasLoaded = false;
    private NestedScrollWebView webView;
    private NewsDetailRequester requester;
    private LoadingLayout loadingLayout;
    private LinearLayout adLayout;
    private FrameLayout adContent;

    private String newsId;
    private String newsType;
    private NewsDetailData newsDetail;    // 资讯内容相关详情


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_news_detail);
        // Must exist before readIntent runs, because readIntent calls requester.load directly.
        requester = new NewsDetailRequester(getApplicationContext(), this);
        // Despite its name, this finds the web view and the other views and applies the web view
        // settings, so the web view is ready before any detail arrives.
        setupSwipeBackListener();
        readIntent();
    }

    private void setupSwipeBackListener() {
        findViewById(R.id.public_tb_tv_icon1_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        //获取自己定义的布局对象
        webView = (NestedScrollWebView) findViewById(R.id.webview);
        loadingLayout = (LoadingLayout) findViewById(R.id.llyt_loading);

        adContent=(FrameLayout)findViewById(R.id.view_content_ad);
        adLayout=(LinearLayout)findViewById(R.id.ll_ad);
        // Must come after the webView lookup above, or the settings call would hit a null view.
        returnToMainIfNeeded();
    }

    /**
     * 初始化WebView设置
     */
    private void returnToMainIfNeeded() {
        //设置背景色
        webView.setBackgroundColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_color));
        webView.setDrawingCacheEnabled(true);
        // JavaScript is needed for the onClick attributes that loadDetailHtml adds to images to
        // reach the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new NewsDetailWebViewClient());
        //允许调整字体大小
        webView.setSupportChangeFontSize(true);
        webView.setCurFontSize(17);
        // 注入图片点击的js对象
        webView.addJavascriptInterface(new JsImageBridge(this), "addimglistner");
    }

    //从Intent中读取资讯Id和类型
    private void readIntent() {
        // If there is no Intent, newsId and newsType stay null, and the request is still sent with
        // those values.
        if (getIntent() != null) {
            newsId = getIntent().getStringExtra("newsId");
            newsType = getIntent().getStringExtra("type");
        }
        requestDetail();
    }

    // 关闭页面加载状态动画
    private void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void requestDetail() {
        // Each call replaces the requester's stored request. Only the latest one is cancelled in
        // onDestroy.
        requester.load(newsId, newsType);
    }

    @Override
    public void onGetNewsDetailFailed(String errorMsg) {

    }

    @Override
    public void onGetNewsDetailSuccess(NewsDetailData newsDetail) {
        showDetail(newsDetail);
    }



    private void showDetail(NewsDetailData newsDetail) {
        // The loading view is hidden before the HTML is built, so it is gone even when
        // loadDetailHtml returns early on a null body.
        hideLoading();
        this.newsDetail = newsDetail;
        loadDetailHtml(newsDetail);
    }

    public void loadDetailHtml(NewsDetailData newsDetail) {
        // buildHtml passes each field through String.valueOf, so a null title, media or time shows
        // as the text null.
        StringBuilder sb=buildHtml(newsDetail);
        String content = newsDetail.getContent();
        // A null body returns before anything is loaded, leaving the web view empty.
        if (content == null)
            return;

        // replaceAll matches the literal text "<img", so "<img src='a.jpg'>" becomes "<img
        // onClick='window.addimglistner.openImage(this.src)'  src='a.jpg'>". A tap then calls
        // JsImageBridge.openImage with that src. Upper-case "<IMG" tags are left unchanged.
        sb.append(content.replaceAll("<img", "<img onClick='window.addimglistner.openImage(this.src)' "));
        // 页面加载完成后再加载图片
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String sbStr = sb.toString();
        // A null base URL is used, so the page has no origin of its own. Relative links in the
        // body have nothing to resolve against.
        webView.loadDataWithBaseURL(null, sbStr, "text/html", "utf-8", null);
        // The same page arguments are also handed to VdsAgent.
        VdsAgent.loadDataWithBaseURL((View) webView, null, sbStr, "text/html", "utf-8", null);
    }

    /**
     * 构建h5页面头部：样式、标题、来源和时间
     */
    private StringBuilder buildHtml(NewsDetailData item) {
        StringBuilder sb = new StringBuilder();
        // The viewport fixes the page to the device width at scale 1.0 and turns off user zoom.
        sb.append("<custom_list_head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" />" +
                "</custom_list_head>");

        // The two stylesheets differ in text colours and body padding (10px in night mode, 8px in
        // day mode), and only the night one sets an h3 colour.
        if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
            sb.append("<style type='text/css'> p{ text-indent:0em } .show_img{text-indent:0em}.timeStyle{color:#ffd800;font-size:12px;}h3{ color: #E1E6F0 }img{ border:0;margin:0;max-width:100%;width:100%;text-align:center;    vertical-align:middleoverflow:hidden;}body{padding:10px 5px 10px 10px; font-family:'微软雅黑';font-style: normal; line-height: 1.4 ;color:#BBBFC7;}tap{background-color: #ff9d34; color:#ffffff; width: 200px; border:#ff9d34 solid 5px;}a:link {text-decoration:none;color:#004fef;}\n" +
                    "a:hover {text-decoration:none;color:red;}\n" +
                    "a:active {text-decoration:none;color:red;}\n" +
                    "a:visited {text-decoration:none;color:gray;}a {\n" +
                    "      -webkit-tap-highlight-color: rgba(255, 255, 255, 0) !important;\n" +
                    "      -webkit-user-select: none !important;\n" +
                    "      -moz-user-focus: none !important;\n" +
                    "      -moz-user-select: none !important;\n" +
                    "    }a,\n" +
                    "    a:link,\n" +
                    "    a:visited,\n" +
                    "    a:hover,\n" +
                    "    a:active {\n" +
                    "      -webkit-tap-highlight-color: rgba(0, 0, 0, 0) !important;\n" +
                    "      -webkit-tap-highlight-color: transparent !important;\n" +
                    "      outline: none !important;\n" +
                    "      background: none !important;\n" +
                    "      text-decoration: none !important;\n" +
                    "      color: #1c2d41;\n" +
                    "    }</style>");
        } else {
            sb.append("<style type='text/css'> p{ text-indent:0em } .show_img{text-indent:0em}.timeStyle{color:#000000;font-size:12px;}img{ border:0;margin:0;max-width:100%;width:100%;text-align:center;    vertical-align:middleoverflow:hidden;}body{padding:8px 5px 8px 8px; font-family:'微软雅黑';font-style: normal; line-height: 1.4 ;color:#626262;}tap{background-color: #ff9d34; color:#384e68; width: 200px; border:#ff9d34 solid 5px;}a:link {text-decoration:none;color:#004fef;}\n" +
                    "a:hover {text-decoration:none;color:red;}\n" +
                    "a:active {text-decoration:none;color:red;}\n" +
                    "a:visited {text-decoration:none;color:gray;}a {\n" +
                    "      -webkit-tap-highlight-color: rgba(255, 255, 255, 0) !important;\n" +
                    "      -webkit-user-select: none !important;\n" +
                    "      -moz-user-focus: none !important;\n" +
                    "      -moz-user-select: none !important;\n" +
                    "    }a,\n" +
                    "    a:link,\n" +
                    "    a:visited,\n" +
                    "    a:hover,\n" +
                    "    a:active {\n" +
                    "      -webkit-tap-highlight-color: rgba(0, 0, 0, 0) !important;\n" +
                    "      -webkit-tap-highlight-color: transparent !important;\n" +
                    "      outline: none !important;\n" +
                    "      background: none !important;\n" +
                    "      text-decoration: none !important;\n" +
                    "      color: #1c2d41;\n" +
                    "    }</style>");
        }
        // htmlEncode turns characters such as <, > and & in the title, media and time into
        // entities, so they show as text instead of becoming markup.
        sb.append("<h3><font color='#202020'>" + TextUtils.htmlEncode(String.valueOf(item.getTitle())) + "</font></br></h3>")
                .append("<h6><font " + " color='#8F8F8F'>")
                .append(TextUtils.htmlEncode(String.valueOf(item.getMedia())) + "</br>"
                        + TextUtils.htmlEncode(String.valueOf(item.getCreatetime())) + "</font></h6>");
        // The builder is returned open, and loadDetailHtml appends the article body after this
        // header.
        return sb;
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (webView != null) {
            // Pausing in onStop rather than onPause keeps page timers running while the activity
            // is only partly covered. onResume resumes them.
            webView.pauseTimers();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy. The requester is cancelled after the web view is gone.
        BaseWebView.destroyWebView(webView);


        if (requester != null) {
            // cancel also clears the requester's listener, so a reply arriving after destruction
            // does not call back into this activity.
            requester.cancel();
        }
    }


    /**
     * 自定义WebViewClient
     */
    private class NewsDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Load the image
            webView.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 图片链接打开图片页
            if (url.contains(".jpg")) {
                Intent intent = new Intent();
                String urls[] = new String[1];
                urls[0] = url;
                // ImageActivity receives a String array under "image". Here that array has a
                // single entry.
                intent.putExtra("image", urls);
                intent.setClass(getApplicationContext(), ImageActivity.class);
                startActivity(intent);
                return true;
            }
            return false;
        }
    }

    public class JsImageBridge {
        /**
         * This is the activity passed in onCreate's setup, so startActivity can launch
         * ImageActivity from it directly.
         */
        private final Context context;

        JsImageBridge(Context c) {
            this.context = c;
        }

        @JavascriptInterface
        public void openImage(String url) {
            Intent intent = new Intent();
            String urls[] = new String[1];
            urls[0] = url;
            intent.putExtra("image", urls);
            intent.setClass(context, ImageActivity.class);
            context.startActivity(intent);
        }
    }
}
