/*
 * The test object registers itself on the default EventBus, so onEvent collects every
 * BannerUpdateEvent posted, and tearDown unregisters it. ComplexGuideCache is reached through
 * static calls, so each test first resets the part it checks: the token for banners, the closed
 * ids for guides. Banner checks go through ComplexRouterImpl.updateBanner. Guide checks build
 * OpenAccountGuideView directly.
 */
package org.veltarel.finance.complex.router;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.cache.ComplexGuideCache;
import org.veltarel.finance.complex.event.BannerUpdateEvent;
import org.veltarel.finance.complex.widget.OpenAccountGuideView;

/**
 * The rules the Home tab's cached banner and guide rest on: a banner update reaches the banner
 * only when its content changed, and a closed guide stays closed for every guide view.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplexRouterRulesTest {

    private final List<BannerUpdateEvent> updates = new ArrayList<>();

    /**
     * EventBus 2.x finds public subscriber methods named onEvent by reflection; the parameter type
     * picks which events arrive.
     */
    public void onEvent(BannerUpdateEvent event) {
        updates.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void bannerUpdatePostsOnlyWhenTheContentChanged() {
        EventBus.getDefault().register(this);
        // An empty token means the first update counts as a change.
        ComplexGuideCache.setToken("");
        ComplexRouterImpl router = new ComplexRouterImpl();
        router.updateBanner("[{\"id\":1}]");
        // Identical JSON a second time posts nothing, so the count stays at 1.
        router.updateBanner("[{\"id\":1}]");
        assertEquals(1, updates.size());
        router.updateBanner("[{\"id\":1},{\"id\":2}]");
        assertEquals(2, updates.size());
        // The token now holds the latest banner JSON, and the next update is compared against it.
        assertEquals("[{\"id\":1},{\"id\":2}]", ComplexGuideCache.getToken());
    }

    @Test
    public void closedGuideIsSkippedByLaterViews() {
        // No ids closed, so the first guide (id 4) is shown.
        ComplexGuideCache.setClosedGuidanceIds(new ArrayList<>());
        ComplexGuideCache.setGuide("[{\"id\":4,\"content\":\"first\",\"buttonDesc\":\"Go\"},{\"id\":5,\"content\":\"second\",\"buttonDesc\":\"Go\"}]");
        OpenAccountGuideView view = new OpenAccountGuideView(RuntimeEnvironment.getApplication());
        assertEquals("first", ((TextView) view.findViewById(R.id.tv_guide_desc)).getText().toString());
        // The close button hides guide_parent and stores the id as the string "4".
        view.findViewById(R.id.iv_open_account_close).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.guide_parent).getVisibility());
        assertEquals(List.of("4"), ComplexGuideCache.getClosedGuidanceIds());

        // A new view reads the closed ids, skips 4 and shows the next guide, 5.
        OpenAccountGuideView next = new OpenAccountGuideView(RuntimeEnvironment.getApplication());
        assertEquals("second", ((TextView) next.findViewById(R.id.tv_guide_desc)).getText().toString());
        assertEquals(View.VISIBLE, next.findViewById(R.id.guide_parent).getVisibility());
    }
}
