/*
 * Checks that entries in the sign, news and VIP modules reach WebViewActivity with the expected
 * url and title. The entries are the sign page's agreement link, the first course row of the
 * course fragment built through ARouter, and the VIP tab's customer-service button. openedPage is
 * the shared check: it takes the started intent, compares the class and url, builds the page and
 * returns its title. The VIP test also walks through three account states using UserPrefs and a
 * pause and resume of MainActivity. StandIns is started and stopped around each test.
 */
package org.veltarel.finance.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltarel.account.UserPrefs;
import com.veltarel.news.model.NewsCourseItemBean;
import com.veltarel.sign.SignActivity;
import com.veltarel.sign.ui.AliYunAuthLoginActivity;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.R;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.view.WebViewActivity;

import start.StandIns;

/**
 * The web page through the H5 provider from its entries: the sign page's agreement link, a course
 * row, and the VIP tab's customer-service link, which asks a logged-out user to log in first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WebPageEntriesTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    /** Opens the web page that was started, checks its url and gives its title bar's text. */
    private static String openedPage(String url) {
        // Reads the intent recorded by the click just before, so it must be called right after the
        // action that started the page.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        // The title is read straight after setup, so it must be set while the activity is being
        // created.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        return ((TextView) web.findViewById(R.id.public_tb_tv_title)).getText().toString();
    }

    @Test
    public void signPageAgreementLinkOpensTheAgreement() {
        // With lazy application loading, asking for the application creates it before the activity
        // is built.
        RuntimeEnvironment.getApplication();
        Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        sign.findViewById(com.veltarel.sign.R.id.tv_use_risk).performClick();
        assertEquals("用户使用协议",
                openedPage("https://agreement.example/agreement/12e4eb367f08dedd3eb7843aac2c7715f1126fdc/index.html"));
    }

    @Test
    public void courseRowOpensTheCourse() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The course page as the Data tab gets it.
        Fragment courses = (Fragment) ARouter.getInstance().build("/news/MainCourseFragment").navigation(host);
        // commitNow attaches the fragment at once, so its view exists for the first search of the
        // loop.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, courses).commitNow();
        RecyclerView list = null;
        // Until the courses are in (a footer row may come first).
        for (int i = 0; i < 100 && (list == null || ((CommonRcvAdapter<?>) list.getAdapter()).getData().isEmpty()
                || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list = firstList(courses.getView());
        }
        NewsCourseItemBean course = (NewsCourseItemBean) ((CommonRcvAdapter<?>) list.getAdapter()).getData().get(0);
        // Every laid-out row whose tv_desc matches the first course's title is clicked. Rows
        // without that view, such as a footer, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(com.veltarel.news.R.id.tv_desc);
            if (title != null && course.getCourseTitle().equals(title.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        assertEquals(course.getCourseTitle(), openedPage(course.getCourseContent()));
    }

    private static RecyclerView firstList(View view) {
        // Only a RecyclerView backed by CommonRcvAdapter counts, so another RecyclerView in the
        // page is passed over.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CommonRcvAdapter) {
            return (RecyclerView) view;
        }
        // A view that is not a ViewGroup ends the loop at once and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void vipTabServiceLinkAsksLoginThenOpensTheServicePage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // main_tab_4 is the tag the VIP tab's fragment gets once the tab is clicked.
        Fragment vip = main.get().getSupportFragmentManager().findFragmentByTag("main_tab_4");
        // The same button view is clicked in all three account states below.
        View service = vip.requireView().findViewById(R.id.btn_request);

        service.performClick();
        // With no token saved, the button starts the login activity instead of the web page.
        assertEquals(AliYunAuthLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Logged in without VIP: still locked, and the link opens the service page.
        UserPrefs.getInstance().setToken("token-1").setVipLevel(0).save();
        // The fragment only reads the new account state when MainActivity goes through pause and
        // resume.
        main.pause().resume();
        assertEquals(View.VISIBLE, vip.requireView().findViewById(R.id.sv_lock).getVisibility());
        service.performClick();
        assertEquals("联系客服", openedPage(ApiUrls.KEFU_URL));

        // With VIP the tab unlocks to the order page.
        UserPrefs.getInstance().setVipLevel(1).save();
        main.pause().resume();
        // Runs the work posted by the resume, which shows the order fragment in fl_container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, vip.requireView().findViewById(R.id.sv_lock).getVisibility());
        assertNotNull(vip.getChildFragmentManager().findFragmentById(R.id.fl_container));
    }
}
