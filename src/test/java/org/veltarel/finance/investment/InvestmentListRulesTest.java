package org.veltarel.finance.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.veltarel.mvvm.ApiResponse;
import com.veltarel.mvvm.EmptyResponse;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.AppContextHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.veltarel.finance.investment.module.InvestmentModule;
import org.veltarel.finance.investment.viewmodel.InvestmentViewModel;
import org.veltarel.netmodel.BaseListResponse;

import server.StubServer;

/**
 * The rules the order lists rest on: a sort goes to the server only with both a column and a
 * direction, a status with no orders is an empty list, and the card lines a module builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvestmentListRulesTest {

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        StubServer.start().pointApp(RuntimeEnvironment.getApplication(), null, null);
    }

    private static ApiResponse<BaseListResponse<InvestmentModule>> load(String status, int column, int direction)
            throws InterruptedException {
        InvestmentViewModel model = new InvestmentViewModel();
        model.loadByOrderStatus(status, column, direction);
        for (int i = 0; i < 100 && model.getLiveData().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return model.getLiveData().getValue();
    }

    private static List<String> banks(ApiResponse<BaseListResponse<InvestmentModule>> response) {
        List<String> banks = new ArrayList<>();
        for (InvestmentModule module : response.getData().getData()) {
            banks.add(module.getNickName());
        }
        return banks;
    }

    @Test
    public void sortNeedsBothColumnAndDirection() throws Exception {
        // Bank column (0), descending (1).
        assertEquals(List.of("西湾资本", "北岸银行", "东港投行"), banks(load("3", 0, 1)));
        // A direction without a column sends no sort: newest opened first.
        assertEquals(List.of("北岸银行", "东港投行", "西湾资本"), banks(load("3", -1, 1)));
    }

    @Test
    public void statusWithoutOrdersIsEmpty() throws Exception {
        assertTrue(load("1", -1, -1) instanceof EmptyResponse);
    }

    @Test
    public void cardLinesAndFloatingFollowTheOrder() throws Exception {
        List<InvestmentModule> byBank = load("3", 0, 0).getData().getData();
        // 东港投行 sells 澳元/日元 at 98.40: a yen pair counts 100 a unit, and a sell the other way.
        InvestmentModule sell = byBank.get(0);
        sell.setFloating(97.90, sell.getProductNickName(), 2);
        assertEquals("50", sell.getFloating());
        // 西湾资本 gave no trade logic and no stop: one history line, the stop read as "--", long cycle.
        InvestmentModule noStop = byBank.get(2);
        assertEquals(1, noStop.getTradeList().size());
        assertEquals(noStop.getStartTime() + " USD/CAD 成交:1.3600 目标:1.3300 止损:-- (长期)",
                noStop.getTradeList().get(0).getContent());
    }
}
