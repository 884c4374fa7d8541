/*
 * Checks the share card that the investment provider, found through ARouter, builds and fills from
 * one order's JSON. createView with type 0 gives the position card and type 1 gives the
 * pending-order card. bindView fills whichever card it is given. A card is created once and may be
 * bound again, so binding must clear the trade-logic rows left by the previous order.
 */
package org.veltarel.finance.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.veltarel.finance.arouter.investment.InvestmentIProvider;

/**
 * The order share card as the share screen gets it, through InvestmentIProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestmentShareCardTest {

    /**
     * The Robolectric application, so the card inflates with the app's resources; JUnit builds a
     * new instance, and so a new field, for each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * One order as JSON: the codes orderType 2, analysisAngle T and cycle L come back as the
     * labels the asserts check, the prices, floating and trade logic are shown as given, and
     * endTime is read only by the pending card.
     */
    private static final String ORDER = "{\"nickName\":\"Bank A\",\"productNickName\":\"EURUSD\",\"orderType\":2,"
            + "\"analysisAngle\":\"T\",\"cycle\":\"L\",\"admitPrice\":\"1.1000\",\"stopProfitPrice\":\"1.0900\","
            + "\"stopLossPrice\":\"1.1050\",\"floating\":\"-50\",\"tradeLogic\":\"range top\","
            + "\"endTime\":\"2024-03-05 09:30:00\"}";

    @Test
    public void shareCardShowsThePosition() {
        // Looked up by interface through the router, so the test also fails when no provider
        // answers for InvestmentIProvider.
        InvestmentIProvider provider = ARouter.getInstance().navigation(InvestmentIProvider.class);
        // Type 0 builds the position card, which has the floating and stop-price views.
        View card = provider.createView(context, 0);
        provider.bindView(card, ORDER);

        assertEquals("Bank A", text(card, R.id.tv_company_name));
        assertEquals("卖", text(card, R.id.tv_status_left));
        assertEquals("技术面", text(card, R.id.tv_status_middle));
        assertEquals("长", text(card, R.id.tv_status_right));
        assertEquals("-50", text(card, R.id.tv_float_price));
        assertEquals("1.1050", text(card, R.id.tv_stop_price));
        // Each trade-logic entry becomes one child row of this container, so one logic string
        // gives one row.
        ViewGroup rows = card.findViewById(R.id.ll_add_container);
        assertEquals(1, rows.getChildCount());
        assertEquals("range top", text(rows.getChildAt(0), R.id.tv_logic));

        // The same card bound to an order without trade logic keeps no row of the last one.
        provider.bindView(card, ORDER.replace("\"tradeLogic\":\"range top\",", ""));
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void pendingOrderCardShowsItsEndTime() {
        InvestmentIProvider provider = ARouter.getInstance().navigation(InvestmentIProvider.class);
        // Type 1 builds the pending-order card from the same JSON.
        View card = provider.createView(context, 1);
        provider.bindView(card, ORDER);

        // The end time is shown as month-day, a line break, then hour-minute; the year and the
        // seconds are dropped.
        assertEquals("03-05\n09:30", text(card, R.id.tv_order_time));
        // The pending card has no floating-price view at all, so the lookup returns null rather
        // than a hidden view.
        assertEquals(null, card.findViewById(R.id.tv_float_price));
    }

    /**
     * Throws a NullPointerException when the id is not in the card, so a missing view fails the
     * test instead of reading as empty text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
