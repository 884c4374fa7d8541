/*
 * Walks one price reminder through create, list and edit in the app's own activities. After logIn,
 * RemindIProvider starts the list, and each later page is built from the Intent the previous
 * activity started, read back through next. StandIns is started before and stopped after the test;
 * logIn has to finish before any page opens. Server replies arrive asynchronously, so each check
 * waits on the main looper through waitFor.
 */
package com.veltarel.convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltarel.convenience.adapter.QuoteRemindListAdapter;
import com.veltarel.convenience.widget.RemindAddSingleInput;
import com.veltarel.sign.LoginHelper;
import com.veltarel.sign.presenter.LoginPresenter;
import com.veltarel.sign.view.UserInfoView;
import com.welnolin.finance.mvp.BaseRespModel;

import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.veltarel.finance.arouter.remind.RemindIProvider;
import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.EmptyActivity;

import start.StandIns;

/**
 * Logged in, a quote's reminder list opens the add page from its add button; an empty price is
 * refused, a price set is saved on the stand-in server and shows in the list on return, and its
 * row opens the page again to edit it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class QuoteRemindAddTest {

    private StandIns standIns;
    /**
     * Set by onUserLoaded in logIn; it or error becoming non-null ends the login wait.
     */
    private UserBean user;
    /**
     * Status and message joined, so status 1010 with message m gives "1010m"; must stay null for
     * logIn to pass.
     */
    private String error;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void addButtonSetsAReminderThatTheListShowsAndEdits() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Robolectric only records this start; the list activity is built from that Intent on the
        // next line.
        ARouter.getInstance().navigation(RemindIProvider.class).setRemind(host, "1872", false);
        ActivityController<EmptyActivity> list = Robolectric.buildActivity(EmptyActivity.class, next(host)).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        // Three reminders exist for this quote before the test adds one.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);

        list.get().findViewById(R.id.ll_add_remind).performClick();
        // The add button likewise only queues an Intent, this time on the list activity.
        Activity add = Robolectric.buildActivity(EmptyActivity.class, next(list.get())).setup().get();
        // The buy price comes from the server, so waiting on it shows the page has loaded its
        // quote before the form is touched.
        waitFor(() -> "97.96".equals(((TextView) add.findViewById(R.id.remind_buy)).getText().toString()));
        RemindAddSingleInput up = add.findViewById(R.id.input_up);
        up.setIsChecked(true);
        // Ticked with no price, submit shows a refusal toast instead of saving, and the page stays
        // open.
        submit(add);
        assertEquals("您设置的第一个条件价格低于当前价", ShadowToast.getTextOfLatestToast());

        up.setInputText("99.50");
        // Typing over a selected decimal digit replaces it.
        up.getInputView().getText().replace(4, 5, "5");
        // Index 4 of 99.50 is its last digit, so replacing 4 to 5 with 5 gives 99.55.
        assertEquals("99.55", up.getInputText());
        // Back to 99.50, above the 97.96 buy price, before the submit that saves.
        up.setInputText("99.50");
        submit(add);
        // A successful save finishes the add page, so isFinishing marks the server's answer.
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Back on the list, which reloads as it resumes.
        list.pause().resume();
        // Four rows now, the new reminder last at position 3.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("99.50", ((QuoteRemindListAdapter) rows.getAdapter()).getItem(3).getPoint());

        // Its row opens the same page to edit it.
        waitFor(() -> rows.findViewHolderForAdapterPosition(3) != null);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity edit = Robolectric.buildActivity(EmptyActivity.class, next(list.get())).setup().get();
        waitFor(() -> "97.96".equals(((TextView) edit.findViewById(R.id.remind_buy)).getText().toString()));
        ((RemindAddSingleInput) edit.findViewById(R.id.input_up)).setInputText("100.00");
        submit(edit);
        waitFor(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        // Waits until position 3 shows the edited price after the reload.
        waitFor(() -> "100.00".equals(((QuoteRemindListAdapter) rows.getAdapter()).getItem(3).getPoint()));
    }

    /** Taps the submit button, last in the page's root after the title bar and the form. */
    private static void submit(Activity page) {
        // Clicks the last child of the title bar's parent; any view added after the button in that
        // root would receive this click instead.
        ViewGroup root = (ViewGroup) page.findViewById(R.id.title_bar).getParent();
        root.getChildAt(root.getChildCount() - 1).performClick();
    }

    private static Intent next(Activity from) {
        // Pops the latest Intent Robolectric recorded for that activity, so the test builds the
        // next activity itself.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of a 50 ms sleep, each followed by a drain of the main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private void logIn() throws Exception {
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        // The presenter holds its view weakly: kept here until the answer comes.
        UserInfoView view = new UserInfoView() {
            public void onRegisterResult(BaseRespModel.CustomResp1014 resp1014) {}
            // Both failure callbacks record status and message, so either kind of failure ends the
            // wait the same way.
            public void onFailed(int status, String message) { error = status + message; }
            public void onUserLoaded(UserBean userBean) { user = userBean; }
            public void onError(int status, String message) { error = status + message; }
            public void onRefresh() {}
            public void onPhoneBound(String message, String statusCode) {}
        };
        presenter.attachView(view);
        presenter.login("erin", "secret5", "", "");
        waitFor(() -> user != null || error != null);
        assertEquals(null, error);
        // Keeps the anonymous view strongly reachable until after the wait, so the presenter's
        // reference to it cannot be cleared before a callback runs.
        java.lang.ref.Reference.reachabilityFence(view);
        // Hands the loaded user to LoginHelper as the session that the pages opened later use.
        LoginHelper.onLoginSuccess(RuntimeEnvironment.getApplication(), user, "erin", "secret5", -1, 1);
    }
}
