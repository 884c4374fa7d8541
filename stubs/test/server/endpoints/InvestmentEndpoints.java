package server.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Call;
import server.Endpoints;
import server.StubServer;

/**
 * Stand-in server: the investment-bank orders of the VIP tab (InvestBankOrder/getInvestBanOrder by
 * order status, getLatestThree, getHistoryInvestBanOrder by close date), answered from
 * stubs/data/investment.json. Orders are sorted as asked (sortField 0 bank, 1 product; sortType 0
 * ascending, 1 descending), else newest first; a closed order's points are worked out from its
 * open and close prices. The batch quotes the lists ask for are QuotesEndpoints'.
 */
public class InvestmentEndpoints implements Endpoints {

    private static final int CLOSED = 4;

    @Override
    public void register(StubServer server) {
        server.on("InvestBankOrder/getInvestBanOrder", call -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : orders()) {
                if (String.valueOf(order.get("orderStatus").getAsInt()).equals(call.param("orderStatus", ""))) {
                    orders.add(order);
                }
            }
            return Call.ok(answer(orders, call, "opened"));
        });
        // The three orders closed last.
        server.on("InvestBankOrder/getLatestThree", call -> {
            List<Map<String, Object>> closed = answer(closedOrders(), call, "closed");
            return Call.ok(closed.subList(0, Math.min(3, closed.size())));
        });
        // startTime and endTime are days (yyyy-MM-dd), both included, matched against the close date.
        server.on("InvestBankOrder/getHistoryInvestBanOrder", call -> {
            LocalDate from = LocalDate.parse(call.param("startTime", "0001-01-01"));
            LocalDate to = LocalDate.parse(call.param("endTime", "9999-12-31"));
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : closedOrders()) {
                LocalDate closed = day(order.getAsJsonArray("closed"));
                if (!closed.isBefore(from) && !closed.isAfter(to)) {
                    orders.add(order);
                }
            }
            return Call.ok(answer(orders, call, "closed"));
        });
    }

    private static List<JsonObject> orders() throws Exception {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : StubServer.data("investment.json").getAsJsonObject().getAsJsonArray("orders")) {
            orders.add(element.getAsJsonObject());
        }
        return orders;
    }

    private static List<JsonObject> closedOrders() throws Exception {
        List<JsonObject> closed = new ArrayList<>();
        for (JsonObject order : orders()) {
            if (order.get("orderStatus").getAsInt() == CLOSED) {
                closed.add(order);
            }
        }
        return closed;
    }

    /** The orders sorted as the request asks (both sort fields or neither), as InvestmentModule reads them. */
    private static List<Map<String, Object>> answer(List<JsonObject> orders, Call call, String newestBy) {
        Comparator<JsonObject> order = Comparator.comparing(o -> time(o.getAsJsonArray(newestBy)));
        order = order.reversed();
        String field = call.param("sortField");
        String type = call.param("sortType");
        if (field != null && type != null) {
            order = Comparator.comparing(o -> o.get("1".equals(field) ? "productNickName" : "nickName").getAsString());
            if ("1".equals(type)) {
                order = order.reversed();
            }
        }
        orders.sort(order);
        List<Map<String, Object>> answer = new ArrayList<>();
        for (JsonObject o : orders) {
            answer.add(module(o));
        }
        return answer;
    }

    private static Map<String, Object> module(JsonObject o) {
        Map<String, Object> module = new LinkedHashMap<>();
        for (String key : new String[]{"id", "image", "nickName", "product", "productNickName", "qid", "orderType",
                "analysisAngle", "cycle", "admitPrice", "stopProfitPrice", "stopLossPrice", "tradeLogic"}) {
            module.put(key, o.get(key));
        }
        module.put("bankName", o.get("nickName").getAsString());
        module.put("startTime", time(o.getAsJsonArray("opened")));
        boolean closed = o.get("orderStatus").getAsInt() == CLOSED;
        // A pending order's end time is the time it is valid until; a closed one's its close.
        JsonArray end = o.getAsJsonArray(closed ? "closed" : "validUntil");
        module.put("endTime", end == null ? "" : time(end));
        if (closed) {
            module.put("closePrice", o.get("closePrice").getAsString());
            module.put("point", points(o));
        }
        List<Map<String, Object>> steps = new ArrayList<>();
        for (JsonElement element : o.getAsJsonArray("steps")) {
            JsonArray step = element.getAsJsonArray();
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("endTime", time(step));
            line.put("product", o.get("product").getAsString());
            line.put("orderStatusName", step.get(2).getAsString());
            line.put("admitPrice", o.get("admitPrice").getAsString());
            line.put("stopProfitPrice", o.get("stopProfitPrice").getAsString());
            line.put("stopLossPrice", o.get("stopLossPrice").getAsString());
            line.put("cycle", o.get("cycle").getAsString());
            steps.add(line);
        }
        module.put("historyOrderList", steps);
        return module;
    }

    /** (close - open) in points: 100 a unit for yen pairs, else 10000; a sell counts the other way. */
    private static String points(JsonObject o) {
        BigDecimal move = new BigDecimal(o.get("closePrice").getAsString()).subtract(new BigDecimal(o.get("admitPrice").getAsString()));
        int unit = o.get("productNickName").getAsString().contains("日元") ? 100 : 10000;
        int orderType = o.get("orderType").getAsInt();
        int side = orderType == 2 || orderType == 3 || orderType == 5 ? -1 : 1;
        return move.multiply(BigDecimal.valueOf((long) unit * side)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static LocalDate day(JsonArray when) {
        return LocalDate.now().minusDays(when.get(0).getAsInt());
    }

    /** [days before today, "HH:mm:ss"] as "yyyy-MM-dd HH:mm:ss". */
    private static String time(JsonArray when) {
        return day(when) + " " + when.get(1).getAsString();
    }
}
