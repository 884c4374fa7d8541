/*
 * Drives WebViewActivity under Robolectric through the JsOperation bridge object, built with the
 * same activity and web view, then checks the title bar, the more menu, retry after a load error
 * and opening app pages. Each test registers routes first and builds a set-up activity from a url
 * extra. It then calls bridge methods directly and idles the main looper so work the bridge posted
 * there has run before views are read. Activities the page starts are never launched: their
 * intents are read back from the activity's shadow.
 */
package org.veltarel.finance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.veltarel.finance.R;
import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.BaseWebView;
import org.veltarel.finance.common.NoticeActivity;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.util.RouterRegistry;

/**
 * A web page sets the title bar through js_operation.KD_JSBridge: titles, the step bar and the
 * "more" menu, whose button opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    @Test
    public void pageSetsTheTitleBarAndItsMenuOpensAPage() {
        // As RouterInitTask does at start.
        RouterRegistry.registerAll();
        // The mark extra given here is the one the menu's jump copies into the page it opens,
        // checked at the end of this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/page.html").putExtra("mark", "news");
        // setup() runs create, start and resume, so activity.web and the title bar views exist
        // before the bridge object is built from them.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page's js_operation, as configureWebView hands it to the web view.
        BaseWebView.JsOperation page = new BaseWebView.JsOperation(activity, activity.web, activity);

        // One payload drives every title bar part checked below: title and subTitle fill the two
        // text views, the one jump entry in btn fills the more menu, and menuTitle with two step
        // names brings up the step bar.
        page.KD_JSBridge("{\"title\":\"Orders\",\"subTitle\":\"Today\","
                + "\"btn\":[{\"type\":\"jump\",\"text\":\"Help\",\"url\":\"http://127.0.0.1/help.html\"}],"
                + "\"menuTitle\":{\"currentStep\":1,\"stepNames\":[\"Order\",\"Pay\"],\"items\":[\"Order\",\"Pay\"]}}");
        // Without this idle the title views would still hold their initial text when read.
        ShadowLooper.idleMainLooper();
        assertEquals("Orders", ((TextView) activity.findViewById(R.id.public_tb_tv_title)).getText().toString());
        assertEquals("Today", ((TextView) activity.findViewById(R.id.tb_tv_content)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stepView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_more).getVisibility());

        // The click shows a popup; its list is reached through the application shadow's latest
        // popup window, not through the activity's views.
        activity.findViewById(R.id.iv_more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView_more);
        // Position 0 is the only btn entry, the Help jump, so its url must be the one opened.
        menu.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/help.html", opened.getStringExtra("url"));
        // The opened page gets the same mark as the page that opened it.
        assertEquals("news", opened.getStringExtra("mark"));
    }

    @Test
    public void menuItemWithItsOwnCallbackSendsItsEventToThePage() {
        RouterRegistry.registerAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/page.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        BaseWebView.JsOperation page = new BaseWebView.JsOperation(activity, activity.web, activity);

        // No right-hand button: the item's own event goes to the page.
        page.KD_JSBridge("{\"btn\":[{\"type\":\"event\",\"text\":\"Refresh\",\"callBackType\":\"refreshOrders\"}]}");
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.iv_more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView_more);
        menu.performItemClick(null, 0, 0);
        // The callBackType becomes the name of a DOM Event in script evaluated on the underlying
        // WebView, which the shadow records as its last evaluated JavaScript.
        assertTrue(shadowOf((WebView) activity.web.getView()).getLastEvaluatedJavascript().contains("new Event('refreshOrders')"));
    }

    @Test
    public void retryAfterAFailedLoadShowsThePageWithTheCurrentToken() {
        RouterRegistry.registerAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/page.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView system = shadowOf((WebView) activity.web.getView());

        // Error code -2 with the last loaded url as the failing url puts the page into its failure
        // state, shown by lly_network_failure.
        system.getWebViewClient().onReceivedError((WebView) activity.web.getView(), -2, "offline", system.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_network_failure).getVisibility());
        // The token was renewed while the page was down.
        UserBean user = new UserBean();
        user.accessToken = "renewed";
        UserData.getInstance(activity).saveUser(user);
        // Runs the client callbacks of a successful load, so the load that follows the retry click
        // is seen as succeeding.
        system.performSuccessfulPageLoadClientCallbacks();
        activity.findViewById(R.id.btn_network_failure).performClick();
        ShadowLooper.idleMainLooper();
        // The retry loads the original url with the token appended as a query: page.html followed
        // by ?accessToken=renewed&.
        assertEquals("http://127.0.0.1/page.html?accessToken=renewed&", system.getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.lly_network_failure).getVisibility());
        assertEquals(View.VISIBLE, activity.web.getVisibility());
        // Removes the saved user so later tests do not start with the renewed token.
        UserData.getInstance(activity).clear();
    }

    @Test
    public void pageOpensAnAppPageWhoseRouteHasAParameterWithoutValue() {
        RouterRegistry.registerAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/page.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        BaseWebView.JsOperation page = new BaseWebView.JsOperation(activity, activity.web, activity);

        // The route's query holds title=Rates and popup with no value; the title must still reach
        // the opened page.
        page.goView("org.veltarel.finance.common.NoticeActivity?title=Rates&popup");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), opened.getComponent().getClassName());
        // The captured intent is replayed into a real NoticeActivity to check that the title extra
        // lands in its title view.
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, opened).setup().get();
        assertEquals("Rates", ((TextView) notice.findViewById(R.id.public_dl_tv_title)).getText().toString());
    }

    @Test
    public void pageOpensOnlyThisAppsOwnComponents() {
        RouterRegistry.registerAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/page.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        BaseWebView.JsOperation page = new BaseWebView.JsOperation(activity, activity.web, activity);

        // A package other than this app's own starts nothing, so the queue of started activities
        // stays empty.
        page.goAPP("com.example.other", "com.example.other.MainActivity");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The same call with the app's own package name and a class of its own starts that class.
        page.goAPP(activity.getPackageName(), NoticeActivity.class.getName());
        assertEquals(NoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
