/*
 * Wraps the X5 WebView with its own WebViewClient and WebChromeClient, set up by initSettings from
 * all three constructors, and forwards selected callbacks to optional outer clients.
 * shouldOverrideUrlLoading routes navigation: one payment host prefix gets a Referer header, links
 * containing ".apk" open a download prompt, http(s) loads in place, and other schemes go to
 * external activities. Pages reach native code through a JsOperation registered as js_operation,
 * which mostly forwards to MessageRouter ids, the login service or system intents. File-chooser
 * callbacks wait in fields until the host activity passes its result to handleActivityResult, and
 * loadUrl can append login parameters for the app's own https hosts.
 */
package org.veltarel.finance.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;

import com.downloader.AppUtils;
import com.downloader.Downloader;
import com.downloader.DownloadProgress;
import com.downloader.DownloadTask;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import de.greenrobot.event.EventBus;
import org.ellalix.arouter.login.LoginService;
import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.router.event.LogoutEvent;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.GsonHolder;
import org.ellalix.widget.DialogFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.veltarel.finance.WebViewDataPreference;
import org.veltarel.finance.modules.WebMoreModel;
import org.veltarel.finance.modules.WebMoreModelInfo;
import org.veltarel.finance.investment.helper.ContactLauncher;
import org.veltarel.finance.util2.PermissionHelper;
import org.veltarel.finance.util2.QqDialogHelper;
import org.veltarel.permission.ActionCallback;
import org.veltarel.permission.util.PermissionUtils;

/**
 * Webview基类，包含自定义的WebviewClient和WebChromeClient，因此在页面中不能再对webview设置WebViewClient等对象，防止覆盖
 */

public class BaseWebView extends WebView {

    private final int pageTimeLimit = 200;

    //每个页面的加载时间
    private HashMap<String, Long> pageLoadTimes = new HashMap<>();
    /**
     * Zero until the first onPageStarted; after that it holds the start time of the page in
     * currentUrl, so the next start can work out how long that page was current.
     */
    private long pageStartTime = 0;//开始时间
    /**
     * Empty until the first page starts, so the first onPageStarted records no duration.
     */
    private String currentUrl = "";//当前Url
    /**
     * Set by onReceivedError and read by onPageFinished; nothing in this class sets it back to
     * false, so after one error later finishes leave the view hidden unless the host clears it.
     */
    public boolean loadFailed;
    /**
     * Passed with each button type to WebMoreModel.getIns when KD_JSBridge builds title-bar
     * buttons.
     */
    public String mark;
    /**
     * 外部设置的附加监听
     */
    private WebViewClient outerWebViewClient = null;
    /**
     * When set, its onJsAlert result replaces the default alert handling instead of being added to
     * it.
     */
    private WebChromeClient outerWebChromeClient = null;
    /**
     * Bridge object exposed to page script as js_operation; setJsOperation can swap it after
     * construction.
     */
    JsOperation jsOperation;
    Context appContext;
    final String blankPageUrl = "file:///android_asset/error_blank.html";
    /**
     * Non-null only when the view was created with an Activity context; most bridge methods, the
     * file chooser and the APK prompt need it.
     */
    private Activity activity;
    //h5字体缩放
    private int pointerCount = 0;
    /**
     * Finger distance at the last applied rescale; each new rescale uses the ratio against it, so
     * scale factors chain.
     */
    float lastPinchDistance;
    /**
     * Unclamped running font size as a float; 0 means it has not yet been read from the settings.
     */
    float baseFontSize = 0;
    private boolean supportChangeFontSize;
    /**
     * Together with maxFontReached, makes each limit toast show once per crossing rather than on
     * every move event.
     */
    private boolean minFontReached;
    private boolean maxFontReached;
    /**
     * The user agent before the custom suffix is appended, which is the value getUA returns.
     */
    private String userAgent;
    /**
     * When true, loadUrl passes each URL through appendLoginParams before loading.
     */
    private boolean needAddParams;
    /**
     * Last font size applied to the settings after clamping to 10..30, or the value given to
     * setCurFontSize.
     */
    private int fontSize;
    /**
     * Single-Uri callback from openFileChooser, answered and cleared in handleActivityResult under
     * request code 1234.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Uri[] callback from onShowFileChooser; it is answered once, with a result, with null on
     * cancel, or with null when a newer chooser request replaces it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Tells the menu dialog's dismiss listener whether a menu item started a pick; when false the
     * dismiss cancels the pending callback.
     */
    public boolean pickerChosen;
    /**
     * File URI given to the camera as its output; handleActivityResult returns it when the camera
     * activity sends back no data intent.
     */
    public Uri pendingPhotoUri;
    /**
     * Kept so a second ".apk" link does not stack another prompt while one is showing.
     */
    private AlertDialog apkDialog = null;

    /**
     * Adds a secondary client rather than replacing the internal one; only onPageStarted,
     * shouldOverrideUrlLoading, onPageFinished and onReceivedError are forwarded to it.
     */
    public void setMyWebViewClient(WebViewClient webViewClient) {
        this.outerWebViewClient = webViewClient;
    }

    /**
     * Only onJsAlert, onReceivedTitle and onProgressChanged are forwarded to this client.
     */
    public void setMyWebChromeClient(WebChromeClient webChromeClient) {
        this.outerWebChromeClient = webChromeClient;
    }

    public void setMark(String type) {
        this.mark = type;
    }

    /**
     * Affects only loads made after the call; a page already loaded keeps its URL.
     */
    public void setNeedAddParams(boolean needAddParams) {
        this.needAddParams = needAddParams;
    }

    /**
     * appContext is the application context used for toasts, the login token lookup and the user
     * agent tag; initSettings then installs the internal clients and the bridge.
     */
    public BaseWebView(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        initSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        initSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appContext = context.getApplicationContext();
        initSettings();
    }

    /**
     * Internal client installed by initSettings; each override does its own work and calls
     * outerWebViewClient where one is set.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            // Only the very first start lands here; later starts always find a nonzero value from
            // the previous start.
            if (pageStartTime == 0) {
                pageStartTime = System.currentTimeMillis();
            }

            // Records the time from the previous page's start to this start; e.g. A started at
            // 1000 ms and B starts at 4000 ms, so pageLoadTimes gets A → 3000.
            if (!TextUtils.isEmpty(currentUrl)) {
                pageLoadTimes.put(currentUrl, System.currentTimeMillis() - pageStartTime);
            }

            pageStartTime = System.currentTimeMillis();
            currentUrl = url;

            // The outer client is told after the timing bookkeeping, so currentUrl already holds
            // the new URL.
            if (outerWebViewClient != null) {
                outerWebViewClient.onPageStarted(webView, url, favicon);
            }

            LogUtils.verbose("onPageStarted:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            // The outer client gets the first chance; if it returns true, none of the routing
            // below runs.
            if (outerWebViewClient != null && outerWebViewClient.shouldOverrideUrlLoading(webView, s)) {
                return true;
            }

            // For this payment host prefix the page is reloaded with a Referer header; loadUrl is
            // this class's override, so login parameters may also be added.
            if (s.startsWith("https://wx.tenpay.com")) {

                Map<String, String> params = new HashMap<>();
                params.put("Referer", "http://www.finance-app.example");
                loadUrl(s, params);
                // Reports the same URL and headers to the VdsAgent tracking hook.
                VdsAgent.loadUrl((View) BaseWebView.this, s, params);
                return true;
            }
            // Checked before the http branch, so any URL containing ".apk" anywhere, even in its
            // query, is never loaded in the view and prompts for a download instead.
            if (s.contains(".apk")) {
                // The file is saved under a random UUID without an extension.
                String fileName = randomUuid();
                showDownloadDialog(fileName, s);
                return true;
            }

            // startsWith("http") already matches https; the load goes through the overridden
            // loadUrl so needAddParams applies.
            if (s.startsWith("http") || s.startsWith("https")) {
                loadUrl(s);
            } else if (s.startsWith("tel:")) {

                try {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(s));
                    getContext().startActivity(intent);

                } catch (Exception e) {
                    LogUtils.verbose("跳转失败 当前action：" + s);
                }
            } else if (s.startsWith("mailto:")) {

                try {
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(s));
                    getContext().startActivity(intent);


                } catch (Exception e) {
                    LogUtils.verbose("跳转失败 当前action：" + s);
                }
            } else {

                try {
                    // Any other scheme stops the current load and is handed to whatever app
                    // handles it via ACTION_VIEW.
                    BaseWebView.this.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    getContext().startActivity(intent);


                } catch (Exception e) {
                    LogUtils.verbose("跳转失败 当前action：" + s);
                }
            }

            // Every path returns true, so the engine never navigates by itself and all in-view
            // loads pass through loadUrl.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {


            if (outerWebViewClient != null) {
                outerWebViewClient.onPageFinished(webView, s);
            }

            // The view stays hidden after an error, because onPageFinished also fires for a failed
            // load.
            if (!loadFailed) {
                setVisibility(VISIBLE);
            }

        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (outerWebViewClient != null) {
                outerWebViewClient.onReceivedError(webView, errorCode, description, failingUrl);
            }

            setVisibility(GONE);
            loadFailed = true;
        }
    };


    /**
     * Internal chrome client; besides forwarding, it implements both file-chooser entry points.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            if (outerWebChromeClient != null) {
                return outerWebChromeClient.onJsAlert(view, url, message, result);
            }

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (outerWebChromeClient != null) {
                outerWebChromeClient.onReceivedTitle(webView, title);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The VdsAgent start and end calls bracket both the default handling and the outer
            // client's.
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            if (outerWebChromeClient != null) {
                outerWebChromeClient.onProgressChanged(view, newProgress);
            }
            VdsAgent.onProgressChangedEnd(view, newProgress);

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            if (activity == null) {
                return;
            }
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            // Request code 1234 must match the branch in handleActivityResult that answers
            // uploadMessage.
            activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1234);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {

            // An earlier unanswered request gets null before the new callback is stored.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }

            filePathCallback = callback;

            // Reset before the menu shows so that closing it without a choice cancels the request
            // in the dismiss listener.
            pickerChosen = false;

            String[] items = new String[]{"相机拍摄", "本地相册"};
            DialogFactory.create2(activity)
                    .showMenuDialog("选择图片", items, true, new DialogFactory.OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, final AlertDialog dialog) {

                            // Set before permissions are requested, so the dismiss in onGranted
                            // keeps the callback alive; both onDenied handlers set it back to
                            // false before dismissing, which cancels it.
                            pickerChosen = true;

                            switch (i) {
                                // Camera needs both the camera and storage permission groups.
                                case 0:
                                    //申请相机/存储权限

                                    org.veltarel.permission.PermissionHelper.newRequest(activity).getExecutor().withPermissionGroups(PermissionUtils.Group.CAMERA, PermissionUtils.Group.STORAGE)
                                            .onGranted(new ActionCallback<List<String>>() {
                                                @Override
                                                public void onAction(List<String> data) {
                                                    dialog.dismiss();
                                                    // Photos go to Pictures/financeapp/save_image on
                                                    // external storage, created when missing.
                                                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                                                            + File.separator + "financeapp" + File.separator + "save_image";

                                                    File imgDir = new File(path);
                                                    if (!imgDir.exists()) {
                                                        imgDir.mkdirs();
                                                    }

                                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                    // The output file is attached only when some app can
                                                    // handle image capture.
                                                    if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {

                                                        String uuid = randomUuid();
                                                        File photoFile = new File(imgDir, uuid + ".jpg");

                                                        if (!photoFile.exists()) {
                                                            // The URI is kept in pendingPhotoUri because the
                                                            // camera writes to it and may return no data intent.
                                                            pendingPhotoUri = org.veltarel.permission.PermissionHelper.getFileUri(activity, photoFile);
                                                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingPhotoUri);
                                                        } else {
                                                            cameraIntent = null;
                                                        }
                                                    }
                                                    activity.startActivityForResult(cameraIntent, 5174);
                                                }
                                            }).onDenied(new ActionCallback<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            // Denial is reported through the app's handler, and
                                            // the callback is then cancelled by the dismiss
                                            // listener.
                                            PermissionHelper.handlePermissionDenied(activity, data);
                                            pickerChosen = false;
                                            dialog.dismiss();
                                        }
                                    }).start();

                                    break;
                                case 1:

                                    // The album route needs only the storage group and starts
                                    // GET_CONTENT for openable images.
                                    org.veltarel.permission.PermissionHelper.newRequest(activity).getExecutor().withPermissionGroups(PermissionUtils.Group.STORAGE).onGranted(new ActionCallback<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            dialog.dismiss();
                                            Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                            mIntent.setType("image/*");
                                            mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                            activity.startActivityForResult(mIntent, 5174);
                                        }
                                    }).onDenied(new ActionCallback<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            pickerChosen = false;
                                            dialog.dismiss();
                                            PermissionHelper.handlePermissionDenied(activity, data);

                                        }
                                    }).start();


                                    break;
                                default:
                                    break;
                            }
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!pickerChosen) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                        }
                        filePathCallback = null;
                    }
                }
            });

            // Returning true tells the engine this code will answer the callback itself.
            return true;
        }


    };

    /**
     * Runs from each constructor before any page loads, so settings, user agent, bridge and
     * clients are in place for the first request.
     */
    private void initSettings() {
        LogUtils.error("goShare init--->" + Thread.currentThread());


        // With any other context, activity stays null and the bridge methods that check it do
        // nothing.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        final int sdkVersion = Build.VERSION.SDK_INT;

        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容按浏览器方式处理：http 脚本不加载，图片等照常显示
            getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 开启 database storage API 功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // Web SQL databases are stored in the app-private "database" directory from getDir.
            getSettings().setDatabaseEnabled(true);
            String cacheDirPath = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            getSettings().setDatabasePath(cacheDirPath);
        }
        // 　开启 Application Caches 功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            // Application cache goes in the app-private "cache" directory; DOM storage is enabled
            // in the same step.
            getSettings().setAppCacheEnabled(true);
            String appCachePath = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            getSettings().setAppCachePath(appCachePath);
            getSettings().setDomStorageEnabled(true);
        }

        if (sdkVersion >= Build.VERSION_CODES.FROYO) {
            getSettings().setPluginState(WebSettings.PluginState.ON);
        }


        // Captured before the suffix is appended, so getUA returns the engine's own string.
        userAgent = getSettings().getUserAgentString();
        boolean skinNight = cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode();
        // Night mode maps to theme=1, day to theme=0.
        int theme = skinNight ? 1 : 0;
        // MessageRouter id 50331654 is asked with the Application, or appContext when there is no
        // activity; its result is cast to int for the increase field.
        int increase = (int) MessageRouter.getInstance().dispatchForResult(50331654, activity != null ? activity.getApplication() : appContext);
        // The result is "<base>; gain_<tag>; increase=<n>; theme=<0|1>", e.g. "<base>; gain_<tag>;
        // increase=2; theme=1" in night mode.
        getSettings().setUserAgentString(userAgent + "; gain_" + DensityUtils.getUserAgentTag(appContext) + "; increase=" + increase + "; theme=" + theme);

        // Page zoom is off; text size changes come from the pinch handling in onTouchEvent
        // instead.
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setLightTouchEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // This default bridge has no TitleChangeListener, so KD_JSBridge results are dropped until
        // setJsOperation supplies one.
        jsOperation = new JsOperation(activity, this);
        addJavascriptInterface(jsOperation, "js_operation");

        // The super setters install the internal clients; callers add behaviour through
        // setMyWebViewClient and setMyWebChromeClient.
        super.setWebViewClient(webViewClient);
        super.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient((WebView) this, webChromeClient);
    }

    /**
     * Replaces the bridge under the same name, and overwrites the given object's activity with
     * this view's when one exists.
     */
    public void setJsOperation(final JsOperation jsOperation) {

        if (activity != null) {
            jsOperation.activity = activity;
        }

        this.jsOperation = jsOperation;
        addJavascriptInterface(jsOperation, "js_operation");
    }


    public static class JsOperation {

        private Activity activity;
        private BaseWebView webView;
        /**
         * Receives the title-bar model parsed by KD_JSBridge; null when built with the
         * two-argument constructor.
         */
        private TitleChangeListener listener;

        public JsOperation(Activity ac, BaseWebView webView) {
            activity = ac;
            this.webView = webView;
        }

        public JsOperation(Activity ac, BaseWebView webView, TitleChangeListener listener) {
            this.listener = listener;
            this.webView = webView;
            activity = ac;
        }

        @JavascriptInterface
        public void goCustomer() {
            if (activity == null) {
                return;
            }

            ContactLauncher.Companion.launch(activity);

        }

        @JavascriptInterface
        public void kfChat() {


            LogUtils.verbose("webview", "kfChat+++++++++++++++++++++++");
        }

        @JavascriptInterface
        public void goIMChat(String url) {
        }

        @JavascriptInterface
        public void goIM(String toUid, String jsoncallback) {


            if (activity == null) {
                return;
            }

            LogUtils.verbose("webview", "goIM+++++++++++++++++++++++");
        }

        @JavascriptInterface
        public void goVerify(final String callbackjs) {
        }

        @JavascriptInterface
        public void goWjcompletion(String url) {
        }

        @JavascriptInterface
        public void openOutURL(String url) {
        }

        @JavascriptInterface
        public void goTel(String tel) {
            if (activity == null) {
                return;
            }

            try {
                if (TextUtils.isEmpty(tel)) {
                    tel = "tel:400-000-0000";
                }

                Uri uri = Uri.parse(tel);
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                activity.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goQQ(final String str) {
            openUrlOrQq(str, "", false);
        }

        @JavascriptInterface
        public void goBack() {
            if (activity == null) {
                return;
            }

            activity.finish();
        }

        @JavascriptInterface
        public void goAPP(String packageName, String clsPath) {
            // 页面只能打开本应用自己的页面
            if (activity == null || !activity.getPackageName().equals(packageName)) {
                return;
            }

            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, clsPath));
                intent.setAction(Intent.ACTION_MAIN);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //打开系统浏览器并跳转到str
        @JavascriptInterface
        public void goUrl(final String str) {

            openUrlOrQq(str, "", false);
        }

        @JavascriptInterface
        public void goMap(String tel) {
            if (activity == null) {
                return;
            }

            try {
                Uri uri = Uri.parse(tel);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void setSoftResize() {
            if (activity == null) {
                return;
            }
        }

        @JavascriptInterface
        public void refreshUserInfo() {

            if (activity != null) {
                MessageRouter.getInstance().dispatch(50331655, activity);
            }

        }

        @JavascriptInterface
        public void goShare(final String title, final String description, final String link, final String imageUrl) {


            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void goShareWeiXin(final String title, final String description, final String link, final String imageUrl) {


            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @JavascriptInterface
        public void shareImage(String content, final String imageUrl, float x, float y, float width, final boolean hasTitle) {
            if (activity == null) {
                return;
            }

            PermissionHelper.requestPermissions(activity, new ActionCallback<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    MessageRouter.getInstance().dispatch(50331650, activity, webView, content, imageUrl, x, width, y, hasTitle);
                }
            }, null, PermissionUtils.Group.STORAGE);

        }

        /**
         * 保存图片到相册
         *
         * @param imageUrl
         */
        @JavascriptInterface
        public void saveImageToPhotosAlbum(String imageUrl) {

            MessageRouter.getInstance().dispatch(50331652, activity, imageUrl);
        }

        //显示toast
        @JavascriptInterface
        public void showText(String str) {
            if (activity == null) {
                return;
            }

            DensityUtils.showToast(activity.getApplicationContext(), str);
        }

        @JavascriptInterface
        public void jumpIgnoreBattery() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        }

        @JavascriptInterface
        public boolean getIgnoreBattery() {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && pm != null && pm.isIgnoringBatteryOptimizations(activity.getPackageName());
        }

        @JavascriptInterface
        public void goLogin() {

            LoginService.openLogin(activity, "", "", 1);
        }

        @JavascriptInterface
        public void clearUserDataAndGoLogin() {

            LoginService.openBind(activity, "", "", 1);
        }

        @JavascriptInterface
        public void goViewCallback(final String gotoView, final String callbackjs) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        MessageRouter.getInstance().dispatch(50331648, activity, gotoView);

                        if (!TextUtils.isEmpty(callbackjs) && webView != null) {
                            String js = "javascript:(function() { var callback = " + callbackjs + ";callback();})()";
                            LogUtils.debug("webview----->" + callbackjs);
                            webView.loadUrl(js);
                        }
                    }
                });
            }

        }

        @JavascriptInterface
        public void goView(String gotoView) {
            MessageRouter.getInstance().dispatch(50331648, activity, gotoView);
        }

        @JavascriptInterface
        public void paySuccess(String type) {

            MessageRouter.getInstance().dispatch(50331657, activity, type);


            if (activity != null) {


                MessageRouter.getInstance().dispatch(50331655, activity);
            }

        }


        /**
         * 保存客服的 QQ号
         *
         * @param qqUrl
         * @param qqNumber
         * @param type
         */
        @JavascriptInterface
        public boolean gosaveQQ(String qqUrl, String qqNumber, int type) {

            WebViewDataPreference preference = WebViewDataPreference.getInstance();
            if (type == 0) {
                String qq = preference.getQqUrl();
                if (TextUtils.isEmpty(qq)) {
                    preference.saveQqUrl(qqUrl);
                } else {
                    qqUrl = qq;
                }
            }

            return openUrlOrQq(qqUrl, qqNumber, true);
        }

        /**
         * h5 设置标题栏  type 不同点击处理不同
         *
         * @param hedineve 字符串，json格式
         */

        @JavascriptInterface
        public void KD_JSBridge(String hedineve) {
            if (TextUtils.isEmpty(hedineve)) return;
            try {
                JSONObject jsonObject = new JSONObject(hedineve);

                WebMoreModelInfo info = new WebMoreModelInfo();
                info.title = jsonObject.optString("title");
                info.subTitle = jsonObject.optString("subTitle");
                info.hideMask = jsonObject.optInt("hideMask", 1);
                info.isRefresh = jsonObject.optBoolean("isRefresh");
                info.titleBgColor = jsonObject.optString("titleBgColor");
                // WebMoreModel.getIns picks the model from type and the view's mark; a null result
                // leaves specialBtn null and skips its fields.
                if (jsonObject.has("specialBtn")) {

                    String mark = "";
                    if (webView != null) {
                        mark = webView.mark;
                    }

                    JSONObject specialBtnJson = jsonObject.getJSONObject("specialBtn");
                    info.specialBtn = WebMoreModel.getIns(specialBtnJson.optString("type"), mark);
                    if (info.specialBtn != null) {
                        info.specialBtn.type = specialBtnJson.optString("type");
                        info.specialBtn.icon = specialBtnJson.optString("icon");
                        info.specialBtn.text = specialBtnJson.optString("text");
                        info.specialBtn.iconBtn = specialBtnJson.optString("iconBtn");
                        info.specialBtn.iconBtnNight = specialBtnJson.optString("iconBtnNight");
                        info.specialBtn.title = specialBtnJson.optString("title");
                        info.specialBtn.url = specialBtnJson.optString("url");
                        info.specialBtn.content = specialBtnJson.optString("content");
                        info.specialBtn.image = specialBtnJson.optString("image");
                        info.specialBtn.android = specialBtnJson.optString("android");
                        info.specialBtn.isLogin = specialBtnJson.optBoolean("isLogin");
                        info.specialBtn.callBackType = specialBtnJson.optString("callBackType");
                    }

                }
                // Entries for which getIns returns null are dropped, so info.btn can be shorter
                // than the JSON array; list buttons read newsId but not iconBtnNight.
                if (jsonObject.has("btn")) {
                    JSONArray btnJsonArray = jsonObject.getJSONArray("btn");
                    info.btn = new ArrayList<>();
                    //webView内部的btn的动态控制
                    String mark = "";
                    if (webView != null) {
                        mark = webView.mark;
                    }
                    for (int i = 0; i < btnJsonArray.length(); i++) {
                        JSONObject incideJsonObj = btnJsonArray.getJSONObject(i);

                        WebMoreModel btn = WebMoreModel.getIns(incideJsonObj.optString("type"), mark);

                        if (btn != null) {
                            btn.type = incideJsonObj.optString("type");
                            btn.icon = incideJsonObj.optString("icon");
                            btn.text = incideJsonObj.optString("text");
                            btn.callBackType = incideJsonObj.optString("callBackType");
                            btn.iconBtn = incideJsonObj.optString("iconBtn");
                            btn.title = incideJsonObj.optString("title");
                            btn.url = incideJsonObj.optString("url");
                            btn.content = incideJsonObj.optString("content");
                            btn.image = incideJsonObj.optString("image");
                            btn.android = incideJsonObj.optString("android");
                            btn.isLogin = incideJsonObj.optBoolean("isLogin");
                            btn.newsId = incideJsonObj.optString("newsId");
                            info.btn.add(btn);
                        }

                    }
                    info.btn.trimToSize();
                }
                //处理三级title
                if (jsonObject.has("menuTitle")) {
                    JSONObject menuTitleJsonObj = jsonObject.getJSONObject("menuTitle");
                    // menuTitle is mapped by Gson straight into WebMoreModelInfo.MenuTitle.
                    info.menuTitle = GsonHolder.getGson().fromJson(menuTitleJsonObj.toString(), WebMoreModelInfo.MenuTitle.class);
                }
                // The listener is called on the thread the bridge call arrived on.
                if (listener != null) {
                    listener.onChangeTitle(info);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void doMobEvent(String eventId) {
        }

        @JavascriptInterface
        public void doMobEventAndAttributes(String eventId, String attributes) {
        }

        @JavascriptInterface

        public boolean futureIsOpen() {

            boolean open = (boolean) MessageRouter.getInstance().dispatchForType(671088657, Boolean.class, new Object[]{activity.getApplication()});

            return open;
        }

        @JavascriptInterface
        public void closePrePage() {

            LogUtils.debug("webview-----> closePrePage");
            MessageRouter.getInstance().dispatch(620757054, activity);
        }

        @JavascriptInterface
        public void goScheme(String schemeId) {
            MessageRouter.getInstance().dispatch(620757062, activity, schemeId);

        }

        @JavascriptInterface
        public void agreeFutureRiskProtocol() {
            MessageRouter.getInstance().dispatch(671088659, activity, activity.getIntent());
        }

        @JavascriptInterface
        public boolean clipboard(String data) {

            if (TextUtils.isEmpty(data)) {
                return false;
            }

            boolean ok = false;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", data);

                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clip);
                    }

                } else {

                    android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);

                    if (clipboardManager != null) {
                        clipboardManager.setText(data);
                    }
                }

                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ok;
        }

        @JavascriptInterface
        public void doJLJOrder() {
            if (activity != null && !activity.isFinishing()) {
                MessageRouter.getInstance().dispatch(872415250, activity, true);
            }
        }

        /**
         * 开户回调
         */
        @JavascriptInterface
        public void doJLJOpenAccount() {
            if (activity != null && !activity.isFinishing()) {
                MessageRouter.getInstance().dispatch(872415250, activity, false);
            }
        }

        @JavascriptInterface
        public void bocOpenAccountResultCallBack(String result) {
            if (activity != null && !activity.isFinishing()) {
                MessageRouter.getInstance().dispatch(872415248, activity, result);
            }
        }

        /**
         * 评估成功后的回调
         */
        @JavascriptInterface
        public void bocJLJEvaluationSuccessCallBack(String result) {
            if (activity != null && !activity.isFinishing()) {
                MessageRouter.getInstance().dispatch(872415246, activity, result);
            }
        }


        /**
         * 保存二维码图片
         */
        @JavascriptInterface
        public void saveQrCodeImage(String str, float type) {
            if (activity != null && !activity.isFinishing()) {
                MessageRouter.getInstance().dispatch(50331651, activity, str, (int) type);

            }


        }

        /**
         * 保存推送tags
         *
         * @param userTags
         */
        @JavascriptInterface
        public void doJPushTag(String userTags) {

            LogUtils.verbose("TestLiveSubscribe", "==h5==tag====" + userTags);
            if (activity != null && !TextUtils.isEmpty(userTags)) {
                MessageRouter.getInstance().dispatch(822083617, activity, userTags);

            }

        }

        @JavascriptInterface
        public void logOffAccount() {
            EventBus.getDefault().post(new LogoutEvent());
        }

        /**
         * Returns true only when startActivity does not throw; on failure it shows an install
         * dialog with qqNumber when a specific package is missing, or clears the saved URL when
         * safeQQ is set.
         */
        public boolean openUrlOrQq(final String str, String qqNumber, boolean safeQQ) {

            boolean ok;

            try {
                Uri uri = Uri.parse(str);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(it);
                ok = true;
            } catch (Exception e) {
                if (!AppUtils.isAppInstalled(activity.getApplicationContext(), "com.tencent.mobileqq")) {
                    //直接QQ询盘，如果没安装QQ，提示用户下载QQ
                    QqDialogHelper.showInstallQqDialog(activity, qqNumber);
                } else {
                    if (safeQQ) {
                        WebViewDataPreference.getInstance().saveQqUrl("");
                    }
                }
                e.printStackTrace();
                ok = false;
            }
            return ok;
        }

        public interface TitleChangeListener {
            /**
             * Called with the model built by KD_JSBridge.
             */
            void onChangeTitle(WebMoreModelInfo webMoreModel);
        }

    }

    private String randomUuid() {
        // A 36-character random UUID, used for downloaded APK and photo file names.
        return UUID.randomUUID().toString();
    }

    @Override
    public void loadUrl(String url) {

        if (needAddParams) {
            LogUtils.verbose("webview load url: " + url);
            url = appendLoginParams(url);
        }

        super.loadUrl(url);
        // VdsAgent is told the final URL, after any login parameters were added.
        VdsAgent.loadUrl((View) this, url);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {



        if (!supportChangeFontSize) {
            return super.onTouchEvent(ev);
        }

        // The starting size is read on the first touch after support is enabled.
        if (baseFontSize == 0) {
            baseFontSize = getSettings().getDefaultFontSize();
        }

        final int action = ev.getAction();

        // ACTION_MASK removes the pointer index bits, so secondary finger events match the POINTER
        // cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The reference distance is taken when a second or later finger lands.
                lastPinchDistance = getPointerDistance(ev);
                pointerCount++;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount >= 2) { //同时存在2个手指的触点
                    float curDistance = getPointerDistance(ev);
                    // A 1-pixel band ignores jitter; e.g. from 200 to 250 the scale is 1.25, so a
                    // base of 16 becomes 20.
                    if (curDistance > lastPinchDistance + 1) {
                        scaleFont(curDistance / lastPinchDistance);//比例放大字体
                        lastPinchDistance = curDistance;
                    }

                    if (curDistance < lastPinchDistance - 1) {
                        scaleFont(curDistance / lastPinchDistance);//比例缩小字体
                        lastPinchDistance = curDistance;
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 缩放
     *
     * @param scale
     */
    private void scaleFont(float scale) {

        baseFontSize *= scale;
        fontSize = (int) baseFontSize;

        if (fontSize > 30) {

            if (!maxFontReached) {
                maxFontReached = true;
                DensityUtils.showToast(appContext, "字体已是最大");
            }
            fontSize = 30;
        } else if (fontSize < 10) {

            if (!minFontReached) {
                minFontReached = true;
                DensityUtils.showToast(appContext, "字体已是最小");
            }
            fontSize = 10;
        } else {
            // Back inside 10..30 both flags clear, so crossing a limit again shows its toast
            // again.
            minFontReached = false;
            maxFontReached = false;
        }

        getSettings().setDefaultFontSize(fontSize);
    }

    public void setSupportChangeFontSize(boolean supportChangeFontSize) {
        this.supportChangeFontSize = supportChangeFontSize;
    }


    public int getCurFontSize() {
        // Returns 0 until a pinch rescale or setCurFontSize has run.
        return fontSize;
    }

    /**
     * baseFontSize is not updated here, so a later pinch scales from its own running value rather
     * than from this size.
     */
    public void setCurFontSize(int fontSize) {
        this.fontSize = fontSize;

        if (getSettings() != null) {
            getSettings().setDefaultFontSize(this.fontSize);
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; callers use it only once a second finger is
     * down.
     */
    private float getPointerDistance(MotionEvent pointerEvent) {
        float x = pointerEvent.getX(0) - pointerEvent.getX(1);
        float y = pointerEvent.getY(0) - pointerEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 如果用户已经登录，且url是本应用自己的https服务器，则将token和userId拼接到url内
     *
     * @param url
     * @return
     */
    private String appendLoginParams(String url) {

        Context context = appContext;
        String token = LoginService.getToken(context);
        String userId = LoginService.getUserId(context);

        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(url)) {
            return url;
        }

        // 只拼给本应用自己的 https 服务器（ApiUrls 的各 host），外站和明文 http 不带登录信息
        Uri uri = Uri.parse(url);
        boolean appHost = false;
        for (String host : new String[]{ApiUrls.JIN_HOST, ApiUrls.API_GW_HOST, ApiUrls.FIC_HOST,
                ApiUrls.SEARCH_HOST, ApiUrls.UINFO_HOST, ApiUrls.ADV_HOST}) {
            // The |= keeps a match found earlier in the list; a URL without a host never matches.
            appHost |= uri.getHost() != null && uri.getHost().equalsIgnoreCase(Uri.parse(host).getHost());
        }
        if (!"https".equalsIgnoreCase(uri.getScheme()) || !appHost) {
            return url;
        }

        StringBuilder urlAppendedUserInfoBuilder = new StringBuilder();
        urlAppendedUserInfoBuilder.append(url);

        if (url.contains("?")) {

            if (url.lastIndexOf("&") == url.length() - 1) {
                urlAppendedUserInfoBuilder
                        .append("uid").append("=").append(userId)
                        .append("&")
                        .append("sessionid").append("=").append(token)
                        .append("&")
                        .append("accessToken").append("=").append(token);
            } else {
                urlAppendedUserInfoBuilder
                        .append("&")
                        .append("uid").append("=").append(userId)
                        .append("&")
                        .append("sessionid").append("=").append(token)
                        .append("&")
                        .append("accessToken").append("=").append(token);
            }

        } else {
            urlAppendedUserInfoBuilder
                    .append("?")
                    .append("uid").append("=").append(userId)
                    .append("&")
                    .append("sessionid").append("=").append(token)
                    .append("&")
                    .append("accessToken").append("=").append(token);
        }

        url = urlAppendedUserInfoBuilder.toString();

        return url;
    }

    /**
     * The host activity passes its onActivityResult arguments here; 1234 answers the single-Uri
     * chooser and 5174 the camera/album chooser.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1234) {
            if (activity == null) {
                return;
            }

            if (uploadMessage == null) {
                return;
            }

            // A cancelled or empty result answers the callback with null, so the page sees the
            // choice end.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == 5174) {

            if (filePathCallback == null) {
                return;
            }

            Uri[] result = null;
            // No data intent means the camera route, which answers with pendingPhotoUri only on
            // RESULT_OK; an album pick returns its data string.
            if (intent == null) {
                if (pendingPhotoUri != null && resultCode == Activity.RESULT_OK) {
                    result = new Uri[]{pendingPhotoUri};
                }
            } else {
                String dataStr = intent.getDataString();
                if (dataStr != null) {
                    result = new Uri[]{Uri.parse(dataStr)};
                }
            }
            filePathCallback.onReceiveValue(result);

            // Both fields are cleared after answering, so the next chooser request starts fresh.
            pendingPhotoUri = null;
            filePathCallback = null;
        }
    }


    /**
     * Detaches the view from its parent, stops loading, disables script, clears it and destroys
     * it; any exception along the way, such as a parent that is not a ViewGroup, is ignored.
     */
    public static void destroyWebView(WebView webView) {

        if (webView == null) {
            return;
        }

        try {
            ViewParent viewParent = webView.getParent();

            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }

            webView.stopLoading();

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(false);

            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();

        } catch (Exception ignored) {

        }

    }

    private void downloadApk(final String fileName, String fileUrl) {
        // Downloads into AppUtils.downloadDir under the UUID name, and on completion hands the
        // file at downloadDir/fileName to installApk; failures only toast.
        DensityUtils.showToast(activity.getApplicationContext(), "正在下载");
        Downloader.getInstance(activity.getApplicationContext()).download(fileUrl,
                fileName,
                AppUtils.downloadDir,
                1,
                new Downloader.DownloadListener() {
                    @Override
                    public void onProgress(long taskId, DownloadProgress progress) {

                    }

                    @Override
                    public void onComplete(DownloadTask task) {
                        DensityUtils.installApk(activity.getApplicationContext(),
                                AppUtils.downloadDir + "/" + fileName);
                    }

                    @Override
                    public void onFailed() {
                        DensityUtils.showToast(activity.getApplication(),
                                "下载失败");
                    }
                });
    }

    private void showDownloadDialog(final String fileName, final String fileUrl) {
        // A new prompt is built only when none exists or the last one is no longer showing.
        if (apkDialog == null || !apkDialog.isShowing()) {
            apkDialog = DialogFactory.create2(activity).showConfirmDialog("是否下载当前Apk", "立刻下载",
                    "不了", new DialogFactory.OnDialogButtonClickListener() {

                        @Override
                        public void onButtonClick(View view, AlertDialog apkDialog) {
                            // Uses the field, not the same-named parameter, to dismiss the prompt
                            // before starting the download; the negative button has no listener.
                            BaseWebView.this.apkDialog.dismiss();
                            downloadApk(fileName, fileUrl);
                        }

                    }, null);
        }
    }

    public String getUA() {
        // The user agent before the gain_/increase/theme suffix was added.
        return userAgent;
    }
}
