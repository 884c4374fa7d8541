/*
 * Gives every hook an empty body, so an injected call has no further effect on the views, dialogs,
 * fragments, intents or web views passed in, unlike the GrowingIO SDK, which reports these events
 * to its analytics. The private constructor keeps the class from being instantiated.
 */
package com.growingio.android.sdk.autoburry;

/**
 * Stand-in for GrowingIO's VdsAgent (not served): the analytics hooks that the SDK's build plugin
 * injects after each real call. The real call has already run, so each hook records nothing.
 */
public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onSetViewVisibility(Object view, int visibility) {
    }

    public static void onClick(Object listener, Object view) {
    }

    public static void onClick(Object listener, Object dialog, int which) {
    }

    public static void lambdaOnClick(Object view) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showAlertDialogBuilder(Object builder, Object dialog) {
    }

    public static void onFragmentTransactionReplace(Object transaction, int id, Object fragment, Object result) {
    }

    public static void onFragmentTransactionReplace(Object transaction, int id, Object fragment, String tag, Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, int id, Object fragment, Object result) {
    }

    public static void onBroadcastReceiver(Object receiver, Object context, Object intent) {
    }

    public static void onItemClick(Object listener, Object parent, Object view, int position, long id) {
    }

    public static void showAtLocation(Object popup, Object parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(Object popup, Object anchor, int x, int y) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean visible) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onServiceStartCommand(Object service, Object intent, int flags, int startId) {
    }

    public static void onNewIntent(Object activity, Object intent) {
    }

    public static void onPendingIntentGetBroadcastBefore(Object context, int requestCode, Object intent, int flags) {
    }

    public static void onPendingIntentGetBroadcastAfter(Object context, int requestCode, Object intent, int flags, Object pendingIntent) {
    }

    public static void onPendingIntentGetActivityShortBefore(Object context, int requestCode, Object intent, int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Object context, int requestCode, Object intent, int flags, Object pendingIntent) {
    }

    public static void setWebChromeClient(Object webView, Object client) {
    }

    public static void onProgressChangedStart(Object webView, int progress) {
    }

    public static void onProgressChangedEnd(Object webView, int progress) {
    }

    public static void loadUrl(Object webView, String url) {
    }

    public static void loadUrl(Object webView, String url, java.util.Map<String, String> headers) {
    }

    public static void loadDataWithBaseURL(Object webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }

    public static void onFocusChange(Object listener, Object view, boolean hasFocus) {
    }

    public static void onCheckedChanged(Object listener, Object button, boolean checked) {
    }

    public static void onStopTrackingTouch(Object listener, Object seekBar) {
    }

    public static void onNotify(Object manager, int id, Object notification) {
    }
}
