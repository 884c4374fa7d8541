/*
 * Hosts one web page inside an activity: it reads the URL and display options from the launching
 * Intent, may append the user's access token, and loads the result into a BaseWebView. The page
 * drives the title bar: BaseWebView.JsOperation calls onChangeTitle, which posts the
 * WebMoreModelInfo through MyHandler to applyWebInfo, and applyWebInfo sets the colours, titles,
 * right-hand button, "more" popup menu and step view. Button clicks and menu items either start
 * native jumps or fire DOM events back into the page. A login/logout broadcast, and onResume when
 * the page asked for it, rebuild the token URL and reload. A static list shared by every instance
 * records the open WebViewActivity pages so closePrePage can finish the page opened before this
 * one.
 */
package org.veltarel.finance.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.DialogFactory;
import org.ellalix.widget.TitleBar;
import org.ellalix.widget.adapter.simple.ItemViewHolder;
import org.ellalix.widget.adapter.simple.ListItemAdapter;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.BaseWebView;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.moduleh5.R;
import org.veltarel.finance.modules.FavoriteWebMoreModel;
import org.veltarel.finance.modules.WebMoreModel;
import org.veltarel.finance.modules.WebMoreModelInfo;
import com.veltarel.core.model.IntValue;

/**
 * Implements the JsOperation title listener so the page's script can reconfigure this activity's
 * title bar at runtime through onChangeTitle.
 */
public class WebViewActivity extends AbstractActivity implements BaseWebView.JsOperation.TitleChangeListener {
    private String url = "", title = "";
    private ImageView iv_back, iv_share, iv_more, iv_icon_btn;
    private TextView titleTB, tb_tv_content, rightTV, backTv, tv_close;
    public BaseWebView web;
    private View lly_netError;
    Button btn_refresh;
    private ProgressBar progressBar;
    private RelativeLayout layout_back;
    private WebMoreModelInfo webInfo;
    private PopupWindow popupWindow;
    private AlertDialog loadingDialog2;
    private InputMethodManager inputMethodManager;
    private WebStepView stepView;
    private MyHandler handler;
    private ListItemAdapter adapter;
    private TitleBar titleBar;

    /**
     * Every live instance in creation order, shared across instances: onCreate appends, onDestroy
     * and closePrePage remove, and closePrePage uses the order to find the page opened before this
     * one.
     */
    static ArrayList<Activity> arrayList = new ArrayList();
    private boolean isNeedToken = true;
    private ListView listView;
    private ReloadBroadcastReciver reloadBroadcastReciver;
    private String finalUrl = "";

    /**
     * Carries title-bar data to the thread that created it. onCreate creates it, so that is the
     * main thread. It holds the activity only weakly, so a queued message does not keep a
     * destroyed activity in memory.
     */
    static class MyHandler extends Handler {

        WeakReference<WebViewActivity> weakReference;

        public MyHandler(WebViewActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewActivity activity = weakReference.get();
            // A message that arrives after the activity was collected or has begun finishing is
            // dropped, so no views of a dead page are touched.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.applyWebInfo(activity, (WebMoreModelInfo) msg.obj);
        }
    }

    //页面加载时间
    private long pageStartTime;
    /**
     * Becomes true after the first onPageFinished, so pageStartTime records only the start of the
     * initial load and not of later in-page navigations.
     */
    private boolean pageLoaded;

    //页面创建的时间，不包括网络请求;
    private long createDuration;

    /**
     * Reloads the page with a fresh token when the app broadcasts the login/logout action.
     * setupSwipeBackListener registers it and onDestroy unregisters it.
     */
    private class ReloadBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // Broadcasts that arrive while the activity is finishing are ignored, so no reload
            // starts on a page that is closing.
            if (!WebViewActivity.this.isFinishing()) {
                if (TextUtils.equals(action, "org.veltarel.finance.loginlogout")) {
                    buildUrlWithToken();
                    web.loadUrl(finalUrl);
                }
            }
        }
    }


    private String mark = "";
    private String event = "";

    private final String errorUrl = "file:///android_asset/error.html";

    /**
     * 是否在onResume时重新加载页面
     */
    private boolean needRefresh = false;

    private boolean injectVideoStyle = true;

    private String statusBarColor = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(this + "");
        // The instance is listed before the empty-URL check below, so even a page that finishes at
        // once is listed; onDestroy removes it again.
        arrayList.add(this);
        //设置窗口背景全透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Portrait is locked on every Android version except API 26 (O), where the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_webview);
        long b = System.currentTimeMillis();
        returnMainIfWebViewCrash();
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        backTv = (TextView) findViewById(R.id.tv_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_close = (TextView) findViewById(R.id.tv_close);
        lly_netError = findViewById(R.id.lly_network_failure);
        btn_refresh = (Button) findViewById(R.id.btn_network_failure);
        rightTV = (TextView) findViewById(R.id.tv_right);
        iv_icon_btn = (ImageView) findViewById(R.id.iv_icon_btn);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        titleTB = (TextView) findViewById(R.id.public_tb_tv_title);
        tb_tv_content = (TextView) findViewById(R.id.tb_tv_content);
        tb_tv_content.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        web = (BaseWebView) findViewById(R.id.webview);
        stepView = (WebStepView) findViewById(R.id.stepView);
        handler = new MyHandler(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        mark = getIntent().getStringExtra("mark");
        event = getIntent().getStringExtra("event");
        statusBarColor = getIntent().getStringExtra("statusBarColor");
        // Without a URL there is nothing to show, so the activity finishes here. It returns before
        // the broadcast receiver is registered, which is why onDestroy wraps unregisterReceiver in
        // a try.
        if (TextUtils.isEmpty(url)) {
            DensityUtils.showToast(getApplicationContext(), "");
            this.finish();
            return;
        }
        // The flag may arrive as a string ("true"/"false", parsed with a default of true) or as a
        // boolean extra. For a boolean extra getStringExtra yields null, so the boolean branch
        // reads it. With no extra at all the field stays true.
        if (getIntent().hasExtra("isNeedToken")) {
            //如果没有这个isNeedToken属性，默认为需要添加
            if (!TextUtils.isEmpty(getIntent().getStringExtra("isNeedToken"))) {
                isNeedToken = MathUtil.parseBooleanOrDefault(getIntent().getStringExtra("isNeedToken"), true);
            } else {
                isNeedToken = getIntent().getBooleanExtra("isNeedToken", true);
            }
        }
        setupSwipeBackListener();
        // finalUrl starts as the raw URL because buildUrlWithToken returns without changing it
        // when no token is needed.
        finalUrl = url;
        buildUrlWithToken();
        if (title != null && !TextUtils.isEmpty(title)) {
            titleTB.setText(title);
        } else {
            titleTB.setText("");
        }
        btn_refresh.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        iv_more.setVisibility(View.GONE);

        tv_close.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rightTV.setOnClickListener(this);
        iv_icon_btn.setOnClickListener(this);
        // This must run after url, mark and finalUrl are set, because it passes mark to the web
        // view and starts loading finalUrl immediately.
        configureWebView();
        createDuration = System.currentTimeMillis() - b;
        initMoreMenu();

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse.
        if (!TextUtils.isEmpty(statusBarColor)) {
            setStatusBarColor(Color.parseColor(statusBarColor));
        }
    }

    // 注册登录/登出广播，收到后带新token重新加载页面
    private void setupSwipeBackListener() {
        // Registers the login/logout receiver, not a swipe-back listener. It must run before
        // onDestroy, which unregisters it.
        reloadBroadcastReciver = new ReloadBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("org.veltarel.finance.loginlogout");
        registerReceiver(reloadBroadcastReciver, intentFilter);
    }

    private void returnMainIfWebViewCrash() {
        MessageRouter.getInstance().dispatch(822083619, this);
    }

    /**
     * Sets up the web view: the JS bridge, settings with scripting on and zoom off, page-lifecycle
     * callbacks that drive the progress bar, close button and error panel, and a progress
     * callback. It then starts loading finalUrl.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void configureWebView() {
        web.setMark(mark);
        web.setJsOperation(new BaseWebView.JsOperation(WebViewActivity.this, web, this));//添加js操作相关类
        web.getSettings().setJavaScriptEnabled(true); // 设置此项可以执行js脚本
        web.getSettings().setLightTouchEnabled(true);
        // Lets script open windows without a user gesture.
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setBuiltInZoomControls(false); // 不显示放大缩小
        web.getSettings().setSupportZoom(false);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Handles the page lifecycle for every navigation, including in-page links, since
        // shouldOverrideUrlLoading keeps them in this view.
        web.setMyWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LogUtils.debug("w：onPageFinished------>" + s);
                // After the first finished load pageLoaded stays true, so onPageStarted stops
                // resetting pageStartTime.
                if (!pageLoaded) {
                    pageLoaded = true;
                }
                //隐藏进度条
                progressBar.setVisibility(View.GONE);
                //隐藏或显示关闭按钮
                if (web.canGoBack()) {
                    // The close button appears only when there is web history to go back through.
                    // With no history, back already finishes the activity, so a separate close
                    // button is not needed.
                    if (tv_close.getVisibility() != View.VISIBLE) {
                        tv_close.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tv_close.getVisibility() == View.VISIBLE) {
                        tv_close.setVisibility(View.GONE);
                    }
                }
                //向html注入css样式
                if (injectVideoStyle) {
                    // Adds a style element inside the first video element on the page that hides
                    // the player's fullscreen button.
                    String style = "var a = document.createElement('style');a.type='text/css';a.innerHTML='video::-webkit-media-controls-fullscreen-button{display: none;}';var b=document.getElementsByTagName('video')[0];b.appendChild(a)";
                    webView.evaluateJavascript(style, null);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The timestamp is taken only for navigations that start before the first page
                // finishes.
                if (!pageLoaded) {
                    pageStartTime = System.currentTimeMillis();
                }

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Any reported load error reveals the network-failure panel. It stays visible
                // until the refresh button hides it and reloads.
                lly_netError.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the web view load every link itself instead of handing it
                // to another app.
                return false;
            }
        });
        web.setMyWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and is mirrored directly onto the horizontal
                // progress bar.
                progressBar.setProgress(newProgress);
            }
        });
        LogUtils.debug("微盘修改：开始load：" + url);
        // Loads finalUrl, not url, so the token and mark parameters go to the first request.
        web.loadUrl(finalUrl);
    }

    private void buildUrlWithToken() {
        // When no token is wanted, finalUrl keeps its current value, which onCreate set to the raw
        // url.
        if (!isNeedToken) {
            LogUtils.verbose("");
            return;
        }
        StringBuilder finalUrlBuilder = new StringBuilder();
        finalUrlBuilder.append(url);
        finalUrlBuilder.append(url.contains("?") ? "&accessToken=" : "?accessToken=");
        finalUrlBuilder.append(UserData.getInstance(getApplicationContext()).getUserBean().accessToken);
        finalUrlBuilder.append("&");
        if(!TextUtils.isEmpty(mark)) {
            finalUrlBuilder.append("&mark=");
            finalUrlBuilder.append(mark);
        }
        finalUrl = finalUrlBuilder.toString();
        LogUtils.verbose(url + "");
    }

    /**
     * Builds the "more" popup once with an empty list. Its adapter is attached later by
     * setupMoreAdapter, when the page sends its button list. onClick calls this again only if
     * popupWindow is null.
     */
    private void initMoreMenu() {
        //设置更多，分享私有按钮的逻辑
        iv_share.setVisibility(View.GONE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //更多按钮
        View moreView = getLayoutInflater().inflate(R.layout.view_webmore, null);
        // The popup is 120dp wide, as tall as its content, and focusable, so it takes touches and
        // the back key while open.
        popupWindow = new PopupWindow(moreView,
                DensityUtils.dp2px(getApplicationContext(), 120),
                ActionBar.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that touching outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置listview
        listView = (ListView) moreView.findViewById(R.id.listView_more);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WebMoreModel item = (WebMoreModel) adapter.getItem(position);
                // Items carrying a callBackType are handed back to the page as a DOM event. All
                // others are handled natively by handleMoreItem. Either way the popup closes
                // afterwards.
                if (item != null && !TextUtils.isEmpty(item.callBackType)) {
                    callJsCustomEvent(item.callBackType);
                } else {
                    handleMoreItem((WebMoreModel) adapter.getItem(position));
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Forwards app events to the page: 1 calls window.onHomeKeyDown, 2 window.onScreenOff and 3
     * window.onScreenOn. Other values are ignored. Each call is guarded with "&&", so a page that
     * does not define the function gets no script error.
     */
    public void onEvent(IntValue intValue) {
        switch (intValue.value) {
            case 1:
                if (web != null) {
                    web.evaluateJavascript("javascript:window.onHomeKeyDown && window.onHomeKeyDown()", null);
                }
                break;
            case 2:
                if (web != null) {
                    web.evaluateJavascript("javascript:window.onScreenOff && window.onScreenOff()", null);
                }
                break;
            case 3:
                if (web != null) {
                    web.evaluateJavascript("javascript:window.onScreenOn && window.onScreenOn()", null);
                }
                break;
        }
    }

    /**
     * Creates a list adapter over webInfo.btn and attaches it to the popup's list. applyWebInfo
     * calls this each time the page sends a non-empty button list.
     */
    private void setupMoreAdapter(WebViewActivity activity) {
        activity.adapter = new ListItemAdapter<WebMoreModel>(this, activity.webInfo.btn, R.layout.adapter_webmore) {

            private int buttonCount = 0;

            {

                // The item count is captured once, when the adapter is built. A later page update
                // builds a new adapter instead of changing this count.
                buttonCount = activity.webInfo.btn.size();
            }

            @Override
            public void convert(int position, ItemViewHolder helper, WebMoreModel bean) {
                // Only the last row hides its divider. With 3 buttons, positions 0 and 1 show the
                // line and position 2 does not.
                if (position == buttonCount - 1) {
                    //隐藏分割线
                    helper.setVisibility(R.id.view_line, View.GONE);
                } else {
                    helper.setVisibility(R.id.view_line, View.VISIBLE);
                }
                helper.setText3(R.id.textView_content, bean.text);
            }
        };
        activity.listView.setAdapter(activity.adapter);
    }


    private void handleMoreItem(final WebMoreModel model) {
        // Favourite items first read window.newsDetailTitle from the page and then dispatch the
        // title together with the item's newsId and the original url. Every other item runs its
        // own jump.
        if (model instanceof FavoriteWebMoreModel) {
            //是收藏的话，就先调用前端接口，获取titile，然后获取收藏的newsID
            web.evaluateJavascript("javascript:window.newsDetailTitle", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (isPageActive()) {
                        // The callback runs later, so the dispatch is guarded by isPageActive.
                        MessageRouter.getInstance().dispatch(83886083, model.newsId, value, url, getApplicationContext());
                    }
                }
            });
        } else {
            //如果是跳转的话，直接跳转
            model.jump(this);
        }
    }

    /**
     * Resumes the script timers that onPause paused. If the page asked for it (needRefresh), the
     * token URL is rebuilt and reloaded, so a token changed while the page was hidden is picked
     * up. Then window.onResume is called if the page defines it.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (web != null) {
            //如果web没有释放才能掉用
            web.resumeTimers();
            if (needRefresh) {
                buildUrlWithToken();
                web.loadUrl(finalUrl);
            }
            this.web.evaluateJavascript("javascript:window.onResume && window.onResume()", null);
        }
    }

    /**
     * Pauses script timers and tells the page through window.onPause before the activity pauses;
     * onResume reverses both.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        if (web != null) {
            this.web.pauseTimers();
            this.web.evaluateJavascript("javascript:window.onPause && window.onPause()", null);
        }
        super.onPause();
    }

    /**
     * Applies the page's WebMoreModelInfo to the title bar. The activity parameter is the same
     * instance as this when called from MyHandler, so the activity.x and bare field accesses refer
     * to the same views. It also stores isRefresh as needRefresh, which onResume reads.
     */
    private void applyWebInfo(WebViewActivity activity, WebMoreModelInfo info) {
        activity.webInfo = info;
        activity.needRefresh = activity.webInfo.isRefresh;
        if (!TextUtils.isEmpty(activity.webInfo.titleBgColor)) {
            titleBar.setBackgroundColor(Color.parseColor(activity.webInfo.titleBgColor));
            iv_back.setBackgroundResource(R.drawable.public_title_ic_back_white);
            backTv.setTextColor(Color.parseColor(""));
            activity.titleTB.setTextColor(Color.parseColor(""));
            activity.tb_tv_content.setTextColor(Color.parseColor(""));
            activity.rightTV.setTextColor(Color.parseColor(""));
        } else {
            // With no page colour, the skin manager supplies the themed title-bar colours and back
            // icon, so the bar follows the current skin.
            titleBar.setBackgroundColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.h5_title_bg));
            iv_back.setBackgroundDrawable(cn.feng.skin.manager.loader.SkinManager.getInstance().getDrawable(R.drawable.public_title_ic_back));
            backTv.setTextColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text));
            activity.titleTB.setTextColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_title_doubleline_up_text_color));
            activity.tb_tv_content.setTextColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_title_doubleline_down_text_color));
            activity.rightTV.setTextColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text));
        }
        //设置副标题
        if (TextUtils.isEmpty(activity.webInfo.subTitle)) {
            tb_tv_content.setVisibility(View.GONE);
        } else {
            tb_tv_content.setVisibility(View.VISIBLE);
            tb_tv_content.setText(activity.webInfo.subTitle);
        }
        //设置标题
        if (!TextUtils.isEmpty(activity.webInfo.title)) {
            activity.titleTB.setText(activity.webInfo.title);
        }
        //设置右按钮
        if (null == activity.webInfo.specialBtn) {
            // The right side shows at most one of three controls: none when specialBtn is null,
            // the share icon for type "share", otherwise an image button if iconBtn is set, or a
            // text button.
            rightTV.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            iv_icon_btn.setVisibility(View.GONE);
        } else if (TextUtils.equals("share", activity.webInfo.specialBtn.type)) {
            iv_share.setVisibility(View.VISIBLE);
            rightTV.setVisibility(View.GONE);
            iv_icon_btn.setVisibility(View.GONE);
        } else {
            iv_share.setVisibility(View.GONE);
            // In night mode the night icon is used when one is given; otherwise, and in day mode,
            // iconBtn is loaded.
            if (!TextUtils.isEmpty(activity.webInfo.specialBtn.iconBtn)) {
                iv_icon_btn.setVisibility(View.VISIBLE);
                rightTV.setVisibility(View.GONE);
                if (!cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
                    Glide.with(getApplicationContext()).load(activity.webInfo.specialBtn.iconBtn).into(iv_icon_btn);
                } else if (!TextUtils.isEmpty(activity.webInfo.specialBtn.iconBtnNight)) {
                    Glide.with(getApplicationContext()).load(activity.webInfo.specialBtn.iconBtnNight).into(iv_icon_btn);
                } else {
                    Glide.with(getApplicationContext()).load(activity.webInfo.specialBtn.iconBtn).into(iv_icon_btn);
                }
            } else {
                iv_icon_btn.setVisibility(View.GONE);
                rightTV.setVisibility(View.VISIBLE);
                rightTV.setText(activity.webInfo.specialBtn.text);
            }
        }
        // The "more" button appears only when the page supplied at least one menu entry, and only
        // then is the popup given an adapter.
        if (activity.webInfo.btn == null || activity.webInfo.btn.size() <= 0) {
            //隐藏更多按钮
            iv_more.setVisibility(View.GONE);
        } else {
            iv_more.setVisibility(View.VISIBLE);
            setupMoreAdapter(activity);
        }

        // The step view shows only when the page sent a menuTitle with at least one item;
        // otherwise it is hidden.
        if (webInfo != null && webInfo.menuTitle != null && webInfo.menuTitle.items != null && webInfo.menuTitle.items.size() > 0) {
            stepView.setVisibility(View.VISIBLE);
            stepView.setStepInfo(webInfo.menuTitle);
        } else {
            stepView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏
     */
    @Override
    public void onChangeTitle(WebMoreModelInfo webInfo) {
        // Posts the data instead of applying it directly, so applyWebInfo always runs on the
        // handler's thread, whatever thread calls this method.
        Message message = new Message();
        message.obj = webInfo;
        handler.sendMessage(message);
    }

    /**
     * Tears down the web view, unregisters the receiver and drops this instance from the shared
     * list. unregisterReceiver throws if the receiver was never registered, as after the early
     * finish in onCreate, so that exception is swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseWebView.destroyWebView(web);
        try {
            unregisterReceiver(reloadBroadcastReciver);
        } catch (Exception e) {
        }
        arrayList.remove(this);
        LogUtils.debug("webview----->    onDesstroy remove: " + this);
    }

    /**
     * Passes every activity result on to the web view, so BaseWebView handles the results of
     * activities it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (web != null) {
            web.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Back first steps through the web history and finishes the activity only when there is none.
     * The event is consumed in both cases. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                this.finish();
            }
            return true;
        } else {
            return (super.onKeyDown(keyCode, event));
        }
    }

    @Override
    protected boolean isRequestPermission() {
        return false;
    }

    /**
     * Dispatches all title-bar and error-panel clicks by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_network_failure) {
            buildUrlWithToken();
            // Clearing loadFailed and hiding the panel before reloading lets a second failure show
            // the panel again. The token URL is rebuilt first, in case the login state changed.
            web.loadFailed = false;
            lly_netError.setVisibility(View.GONE);
            web.loadUrl(finalUrl);
        } else if (id == R.id.tv_close) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(tv_close.getWindowToken(), 0);
            }
            this.finish();
        } else if (id == R.id.layout_back) {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(tv_close.getWindowToken(), 0);
                }
                this.finish();
            }
        } else if (id == R.id.iv_more) {
            if (popupWindow == null) {
                initMoreMenu();
            }
            // Shows the popup below the "more" icon, shifted up by 6dp.
            popupWindow.showAsDropDown(iv_more, 0, -DensityUtils.dp2px(getApplicationContext(), 6));
        } else if (id == R.id.iv_share) {
            if (webInfo != null && webInfo.specialBtn != null) {
                webInfo.specialBtn.jump(WebViewActivity.this);
            } else {
                DensityUtils.showToast(getApplicationContext(), "");
            }
        } else if (id == R.id.tv_right) {
            //右按钮跳转，使用外部浏览器打开
            try {
                // Opens the raw url, without the token parameters, in whatever app handles
                // ACTION_VIEW. If none does, startActivity throws and a toast is shown instead.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                DensityUtils.showToast(WebViewActivity.this, "");
            }
        } else if (id == R.id.iv_icon_btn) {
            if (webInfo != null && webInfo.specialBtn != null) {
                // The icon button behaves like a menu item: without a callBackType it runs the
                // native jump, otherwise it fires that event into the page.
                if (TextUtils.isEmpty(webInfo.specialBtn.callBackType)) {
                    webInfo.specialBtn.jump(WebViewActivity.this);
                } else {
                    callJsCustomEvent(webInfo.specialBtn.callBackType);
                }
            } else {
                DensityUtils.showToast(getApplicationContext(), "");
            }
        }
    }

    /**
     * Runs a script that dispatches a DOM Event named callBackType on window. A page receives it
     * by listening on window for an event of that name. The name is placed inside single quotes in
     * the script.
     */
    private void callJsCustomEvent(String callBackType) {
        String callBuckJsonString = "javascript:(function() { function dispatchCustomEvent() {  const customTypeEvent = new Event('" + callBackType +"');  window.dispatchEvent(customTypeEvent);}dispatchCustomEvent();})()";
        web.evaluateJavascript(callBuckJsonString, null);
    }
    /**
     * The loading dialog is dismissed whenever the activity stops, so it is not left showing over
     * another screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissLoading();
    }

    /**
     * Creates the loading dialog on first use and reuses it afterwards. Taps outside it do not
     * cancel it, and show is skipped when it is already visible.
     */
    public void showLoading() {
        if (loadingDialog2 == null) {
            loadingDialog2 = DialogFactory.create2(this).showLoading();
            loadingDialog2.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog2.isShowing()) {
            loadingDialog2.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * 关闭前一个页面，自己位于首位时关闭自己
     */
    public void closePrePage() {
        // Finishes the entry just before this activity in the shared list, without a transition
        // animation, and removes it from the list. If this activity is first, it finishes itself
        // instead. With the list [A, B, this] it finishes B, leaving [A, this].
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        // findPosition ends as this activity's index in the list. If this activity is not listed,
        // it equals the list size.
        int findPosition = 0;
        for (Activity temp : arrayList) {
            if (temp == this) {
                break;
            }
            findPosition++;
        }
        if (arrayList.size() > findPosition - 1) {
            // At index 0 there is no earlier page, so entry 0, which is this activity, is
            // finished.
            if (findPosition <= 0) {
                LogUtils.debug("webview-----> onEventMainThread finish size: " + arrayList.size() + "" + arrayList.get(0));
                arrayList.get(0).finish();
                arrayList.get(0).overridePendingTransition(0, 0);
                arrayList.remove(0);
            } else {
                LogUtils.debug("webview-----> onEventMainThread finish size: " + arrayList.size() + "" + arrayList.get(findPosition - 1));
                arrayList.get(findPosition - 1).finish();
                arrayList.get(findPosition - 1).overridePendingTransition(0, 0);
                arrayList.remove(findPosition - 1);
            }
        }
    }

    /**
     * On API 21 and newer, the translucent-status flag is cleared and system-bar backgrounds are
     * enabled, which setStatusBarColor needs in order to take effect. Older versions ignore the
     * call.
     */
    @Override
    public void setStatusBarColor(int rgb) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(rgb);
        }
    }

    private boolean isPageActive() {
        return true;
    }
}
