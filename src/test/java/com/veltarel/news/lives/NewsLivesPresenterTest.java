/*
 * Tests NewsLivesPresenter directly, with the test class as its NewsLivesView, so each showNews
 * call appends one page to pages. setUp pins the default time zone to UTC so the formatted dates
 * and times come out the same on any machine, and tearDown restores the saved zone. await polls
 * until the expected number of pages has arrived.
 */
package com.veltarel.news.lives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltarel.news.model.CalendarEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.Call;
import server.Endpoint;
import server.StubServer;

/**
 * Flashes turned into rows by NewsLivesPresenter over the stand-in server: the day badge across
 * pages, HTML stripped from the text, and the values of a "data" flash.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLivesPresenterTest implements NewsLivesView {

    /**
     * One entry per showNews call, in arrival order; await counts it.
     */
    private final List<List<CalendarEvent>> pages = new ArrayList<>();
    private NewsLivesPresenter presenter;
    private StubServer server;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // Day boundaries and formatted times follow the default zone, so it is fixed to UTC after
        // saving the old one.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        server = StubServer.start();
        server.pointApp(RuntimeEnvironment.getApplication(), null, null);
        presenter = new NewsLivesPresenter(RuntimeEnvironment.getApplication());
        // Results go to the attached view, so attachView has to come before any loadLives.
        presenter.attachView(this);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void dayBadgeIsNotRepeatedOnTheNextPage() throws Exception {
        // An empty id asks for the first page; the next call passes the last row's id to get the
        // page after it.
        presenter.loadLives("");
        await(1);
        List<CalendarEvent> first = pages.get(0);
        presenter.loadLives(first.get(first.size() - 1).id);
        await(2);
        List<CalendarEvent> second = pages.get(1);
        // Page one runs from 21 May into 20 May; page two goes on with 20 May, unmarked.
        assertTrue(first.get(0).isNewDay());
        // formatDate2 is month/day and formatDate1 hour:minute:second, both read in UTC, as the
        // trace of row 11 shows.
        assertEquals("05/20", first.get(11).formatDate2);
        assertTrue(first.get(11).isNewDay());
        assertFalse(first.get(12).isNewDay());
        assertEquals("979", second.get(0).id);
        // Row 0 of page two shares page one's last day and stays unmarked, so the presenter
        // remembers the last day across calls, not just within one page.
        assertFalse(second.get(0).isNewDay());
        assertEquals("现货黄金短线走高，日内涨0.5%。", first.get(11).node_title);
        assertEquals("23:30:15", first.get(11).formatDate1);
    }

    @Test
    public void dataFlashTakesItsIndicatorTitleAndValues() throws Exception {
        // The swapped handler returns one flash of type data with its values in type_data; result
        // echoes the request's id parameter, with an empty default, to show which id was sent.
        Endpoint previous = server.on("RealTimeV1", call -> {
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("context", "<b>美国CPI</b>");
            values.put("lastValue", "3.5%");
            values.put("forecast", "3.4%");
            values.put("result", call.param("id", ""));
            values.put("level", 3);
            Map<String, Object> flash = new LinkedHashMap<>();
            flash.put("id", "1");
            flash.put("time", "1716278400000");
            flash.put("type", "data");
            flash.put("context", "");
            flash.put("type_data", values);
            return Call.ok(List.of(flash));
        });
        try {
            // Asking for the page after id 7 makes result read 7.
            presenter.loadLives("7");
            await(1);
        } finally {
            // In finally, so a failed load can't leave the custom handler in place for the other
            // tests.
            server.on("RealTimeV1", previous);
        }
        CalendarEvent row = pages.get(0).get(0);
        // The title comes from type_data's context with the bold tags stripped; level, a number in
        // the JSON, is read back as the string 3.
        assertEquals("美国CPI", row.node_title);
        assertEquals("3.5%", row.lastValue);
        assertEquals("7", row.result);
        assertEquals("3", row.level);
    }

    /**
     * The count must match exactly, so an extra page fails as well as a missing one.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && pages.size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, pages.size());
    }

    @Override
    public void showNews(List<CalendarEvent> data) {
        pages.add(data);
    }

    /**
     * Errors are dropped, so a failed load shows only as await running out of time.
     */
    @Override
    public void showError(String error) {
    }
}
