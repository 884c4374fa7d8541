package server.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Call;
import server.Endpoints;
import server.StubServer;

/**
 * Stand-in server: the quote detail page's endpoints (contract detail, intraday and multi-day time
 * charts, K-lines paged back by ts, trading sessions, calendar events on the chart, intelligent
 * analysis), answered from stubs/data/kline.json. Each contract there has its daily sessions,
 * five days of one-minute closes and volumes (the last one is served as the current minute) and
 * the day bars before them; prices are in units of the contract's last digit. Every K-line period
 * and time chart is aggregated from those bars at the time of the request.
 */
public class QuoteDetailEndpoints implements Endpoints {

    private static final long MINUTE = 60000L;
    private static final long DAY = 24 * 60 * MINUTE;
    /** K-lines per answer. */
    private static final int PAGE = 200;
    /** Minutes of the K-line periods up to 4 hours, by period type (1 minute ... 4 hours). */
    private static final Map<Integer, Integer> PERIOD_MINUTES = new LinkedHashMap<>();

    static {
        int[][] periods = {{1, 1}, {10, 3}, {2, 5}, {11, 8}, {13, 10}, {3, 15}, {4, 30}, {5, 60}, {12, 120}, {14, 180}, {9, 240}};
        for (int[] period : periods) {
            PERIOD_MINUTES.put(period[0], period[1]);
        }
    }

    @Override
    public void register(StubServer server) {
        try {
            for (String qid : contracts().keySet()) {
                server.on("config/" + qid, call -> Call.ok(config(qid)));
                server.on("MultiDay/" + qid + "/5", call -> Call.ok(timeChart(qid, 5)));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The quote of quotes.json with the page's flags; an unknown id is 1010 (no such contract).
        server.on("GetQuotesDetail", call -> {
            JsonObject quote = QuotesEndpoints.quote(call.param("id", ""));
            if (quote == null) {
                return Call.fail(1010, "no contract " + call.param("id", ""));
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("quotes", QuotesEndpoints.quoteBean(quote));
            JsonObject contract = contracts().getAsJsonObject(call.param("id", ""));
            detail.put("tradeStatus", contract != null && inSession(contract, System.currentTimeMillis()) ? 1 : 2);
            detail.put("needZNFX", 1);
            detail.put("oneHandWeight", 1);
            return Call.ok(detail);
        });
        // type 1 is today, 2 and 3 the last two or three days.
        server.on("TimeChartV4", call -> {
            String qid = call.param("qid", "");
            if (contracts().get(qid) == null) {
                return Call.fail(1010, "no time chart for " + qid);
            }
            return Call.ok(timeChart(qid, Integer.parseInt(call.param("type", "1"))));
        });
        // The PAGE bars of the period before ts (the latest without one).
        server.on("CandleStick", call -> {
            String qid = call.param("qid", "");
            if (contracts().get(qid) == null) {
                return Call.fail(1010, "no K-line for " + qid);
            }
            // The app sends a missing ts as "null".
            String ts = call.param("ts", "");
            long before = ts.matches("\\d+") ? Long.parseLong(ts) : 0;
            List<long[]> bars = bars(qid, Integer.parseInt(call.param("type", "6")));
            int end = bars.size();
            while (before > 0 && end > 0 && bars.get(end - 1)[0] >= before) {
                end--;
            }
            int digits = digits(qid);
            List<Map<String, Object>> candles = new ArrayList<>();
            for (long[] bar : bars.subList(Math.max(0, end - PAGE), end)) {
                Map<String, Object> candle = new LinkedHashMap<>();
                candle.put("ts", bar[0]);
                candle.put("t", format("yyyy-MM-dd HH:mm", bar[0]));
                candle.put("o", BigDecimal.valueOf(bar[1], digits));
                candle.put("h", BigDecimal.valueOf(bar[2], digits));
                candle.put("l", BigDecimal.valueOf(bar[3], digits));
                candle.put("c", BigDecimal.valueOf(bar[4], digits));
                candle.put("v", bar[5]);
                candle.put("a", BigDecimal.valueOf(bar[4] * bar[5], digits));
                candles.add(candle);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", qid);
            info.put("timestamp", System.currentTimeMillis());
            Map<String, Object> module = new LinkedHashMap<>();
            module.put("type", Integer.parseInt(call.param("type", "6")));
            module.put("info", info);
            module.put("candle", candles);
            return Call.ok(module);
        });
        // Today's events, one group a time.
        server.on("CalendarEvent", call -> {
            Map<Long, List<Map<String, Object>>> byTime = new LinkedHashMap<>();
            long today = dayStart(System.currentTimeMillis());
            for (JsonElement element : kline().getAsJsonArray("events")) {
                JsonObject event = element.getAsJsonObject();
                long time = today + minuteOfDay(event.get("time").getAsString()) * MINUTE;
                Map<String, Object> item = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> field : event.entrySet()) {
                    item.put(field.getKey(), field.getValue().getAsString());
                }
                item.put("timestamp", String.valueOf(time));
                item.put("date", format("yyyy-MM-dd", time));
                byTime.computeIfAbsent(time, t -> new ArrayList<>()).add(item);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<Long, List<Map<String, Object>>> group : byTime.entrySet()) {
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("time", String.valueOf(group.getKey()));
                model.put("list", group.getValue());
                groups.add(model);
            }
            return Call.ok(groups);
        });
        server.on("IntelligentAnalysis", call -> {
            String qid = call.param("qid", "");
            if (contracts().get(qid) == null) {
                return Call.fail(1001, "no analysis for " + qid);
            }
            return Call.ok(analysis(qid, Integer.parseInt(call.param("timeSpan", "6"))));
        });
    }

    private static JsonObject kline() throws Exception {
        return StubServer.data("kline.json").getAsJsonObject();
    }

    private static JsonObject contracts() throws Exception {
        return kline().getAsJsonObject("contracts");
    }

    private static int digits(String qid) throws Exception {
        return QuotesEndpoints.quote(qid).get("digits").getAsInt();
    }

    private static String price(long units, int digits) {
        return BigDecimal.valueOf(units, digits).toPlainString();
    }

    /** {time, open, high, low, close, volume} a minute, the last one the current minute. */
    private static List<long[]> minutes(String qid) throws Exception {
        JsonObject contract = contracts().getAsJsonObject(qid);
        JsonArray closes = contract.getAsJsonArray("closes");
        JsonArray volumes = contract.getAsJsonArray("volumes");
        long last = System.currentTimeMillis() / MINUTE * MINUTE;
        List<long[]> bars = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            long close = closes.get(i).getAsLong();
            long open = closes.get(Math.max(0, i - 1)).getAsLong();
            bars.add(new long[]{last - (closes.size() - 1 - i) * MINUTE, open, Math.max(open, close),
                    Math.min(open, close), close, volumes.get(i).getAsLong()});
        }
        return bars;
    }

    /** The bars of a period type, oldest first: minute periods from the minutes, days, weeks and months from the day bars. */
    private static List<long[]> bars(String qid, int type) throws Exception {
        List<long[]> minutes = minutes(qid);
        Integer length = PERIOD_MINUTES.get(type);
        if (length != null) {
            return aggregate(minutes, length * MINUTE, 0);
        }
        List<long[]> days = new ArrayList<>();
        JsonArray stored = contracts().getAsJsonObject(qid).getAsJsonArray("days");
        long first = dayStart(minutes.get(0)[0]);
        for (int i = 0; i < stored.size(); i++) {
            JsonArray day = stored.get(i).getAsJsonArray();
            days.add(new long[]{dayStart(first - (stored.size() - i) * DAY + DAY / 2), day.get(0).getAsLong(),
                    day.get(1).getAsLong(), day.get(2).getAsLong(), day.get(3).getAsLong(), day.get(4).getAsLong()});
        }
        days.addAll(aggregate(minutes, DAY, 0));
        return type == 7 ? aggregate(days, 7 * DAY, Calendar.MONDAY) : type == 8 ? aggregate(days, 0, Calendar.DAY_OF_MONTH) : days;
    }

    /**
     * Joins the bars into bars of the given length from each day's start, or into weeks from
     * Monday (anchor MONDAY) or months (anchor DAY_OF_MONTH, length 0).
     */
    private static List<long[]> aggregate(List<long[]> bars, long length, int anchor) {
        List<long[]> joined = new ArrayList<>();
        for (long[] bar : bars) {
            long start;
            if (anchor == 0) {
                long day = dayStart(bar[0]);
                start = day + (bar[0] - day) / length * length;
            } else {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(dayStart(bar[0]));
                if (anchor == Calendar.MONDAY) {
                    c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                } else {
                    c.set(Calendar.DAY_OF_MONTH, 1);
                }
                start = c.getTimeInMillis();
            }
            long[] last = joined.isEmpty() ? null : joined.get(joined.size() - 1);
            if (last == null || last[0] != start) {
                joined.add(new long[]{start, bar[1], bar[2], bar[3], bar[4], bar[5]});
            } else {
                last[2] = Math.max(last[2], bar[2]);
                last[3] = Math.min(last[3], bar[3]);
                last[4] = bar[4];
                last[5] += bar[5];
            }
        }
        return joined;
    }

    /** The time chart of the last days, newest first: each day's sessions with its minutes. */
    private static Map<String, Object> timeChart(String qid, int days) throws Exception {
        int digits = digits(qid);
        List<long[]> minutes = minutes(qid);
        JsonArray sessions = contracts().getAsJsonObject(qid).getAsJsonArray("sessions");
        List<Map<String, Object>> modules = new ArrayList<>();
        long today = dayStart(minutes.get(minutes.size() - 1)[0]);
        String lastClose = "";
        for (int d = 0; d < days; d++) {
            long day = dayStart(today - d * DAY + DAY / 2);
            List<Map<String, Object>> regions = new ArrayList<>();
            long before = 0;
            for (JsonElement session : sessions) {
                long start = day + minuteOfDay(session.getAsJsonArray().get(0).getAsString()) * MINUTE;
                long end = day + minuteOfDay(session.getAsJsonArray().get(1).getAsString()) * MINUTE;
                List<Map<String, Object>> quotes = new ArrayList<>();
                for (long[] bar : minutes) {
                    if (bar[0] < start) {
                        before = bar[4];
                    } else if (bar[0] <= end) {
                        Map<String, Object> point = new LinkedHashMap<>();
                        point.put("t", String.valueOf(bar[0]));
                        point.put("o", price(bar[1], digits));
                        point.put("h", price(bar[2], digits));
                        point.put("l", price(bar[3], digits));
                        point.put("c", price(bar[4], digits));
                        point.put("v", String.valueOf(bar[5]));
                        point.put("a", price(bar[4] * bar[5], digits));
                        quotes.add(point);
                    }
                }
                Map<String, Object> region = new LinkedHashMap<>();
                region.put("start", start);
                region.put("end", end);
                region.put("quotes", quotes);
                regions.add(region);
            }
            Map<String, Object> module = new LinkedHashMap<>();
            module.put("date", format("yyyyMMdd", day));
            module.put("sp", before == 0 ? "" : price(before, digits));
            module.put("region", regions);
            modules.add(module);
            if (d == 0) {
                lastClose = before == 0 ? "" : price(before, digits);
            }
        }
        Map<String, Object> candels = new LinkedHashMap<>();
        candels.put("lc", lastClose);
        Map<String, Object> chart = new LinkedHashMap<>();
        chart.put("qid", qid);
        chart.put("type", String.valueOf(days));
        chart.put("candels", candels);
        chart.put("data", modules);
        return chart;
    }

    /** The sessions of every weekday, and today's as absolute trade times. */
    private static Map<String, Object> config(String qid) throws Exception {
        JsonObject contract = contracts().getAsJsonObject(qid);
        List<Map<String, Object>> sessions = new ArrayList<>();
        List<Map<String, Object>> today = new ArrayList<>();
        long day = dayStart(System.currentTimeMillis());
        for (JsonElement element : contract.getAsJsonArray("sessions")) {
            JsonArray session = element.getAsJsonArray();
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("startTime", session.get(0).getAsString());
            time.put("endTime", session.get(1).getAsString());
            time.put("addOrSubtractDay", 0);
            sessions.add(time);
            Map<String, Object> active = new LinkedHashMap<>();
            active.put("itemStart", day + minuteOfDay(session.get(0).getAsString()) * MINUTE);
            active.put("itemEnd", day + minuteOfDay(session.get(1).getAsString()) * MINUTE + MINUTE - 1);
            today.add(active);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        for (String weekday : new String[]{"sun", "mon", "tue", "wed", "thu", "fri", "sat"}) {
            config.put(weekday, sessions);
        }
        config.put("activeTradeTime", today);
        config.put("callAuctionTime", new ArrayList<>());
        return config;
    }

    private static boolean inSession(JsonObject contract, long time) {
        long minute = (time - dayStart(time)) / MINUTE;
        for (JsonElement element : contract.getAsJsonArray("sessions")) {
            JsonArray session = element.getAsJsonArray();
            if (minute >= minuteOfDay(session.get(0).getAsString()) && minute <= minuteOfDay(session.get(1).getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moving averages of the period's closes and RSI(14) and MACD(12, 26, 9) of its last bar:
     * buy (1) above the average, over a rising MACD or under RSI 30, sell (-1) the other way,
     * else wait (0).
     */
    private static Map<String, Object> analysis(String qid, int timeSpan) throws Exception {
        List<long[]> bars = bars(qid, timeSpan);
        int digits = digits(qid);
        double close = bars.get(bars.size() - 1)[4];
        int[] counts = new int[3];
        List<Map<String, Object>> averages = new ArrayList<>();
        for (int n : new int[]{5, 10, 20, 30, 60, 120}) {
            if (bars.size() < n) {
                continue;
            }
            double sum = 0;
            for (long[] bar : bars.subList(bars.size() - n, bars.size())) {
                sum += bar[4];
            }
            int code = Double.compare(close, sum / n);
            counts[code + 1]++;
            Map<String, Object> ma = new LinkedHashMap<>();
            ma.put("name", "MA" + n);
            ma.put("ma", price(Math.round(sum / n), digits));
            ma.put("resultCode", code);
            ma.put("advice", advice(code));
            averages.add(ma);
        }
        Map<String, Object> ma = new LinkedHashMap<>();
        ma.put("sellCount", counts[0]);
        ma.put("waitCount", counts[1]);
        ma.put("buyCount", counts[2]);
        ma.put("sumCount", averages.size());
        ma.put("list", averages);

        double gain = 0, loss = 0, fast = close, slow = close, dea = 0, diff = 0;
        for (int i = Math.max(1, bars.size() - 14); i < bars.size(); i++) {
            double change = bars.get(i)[4] - bars.get(i - 1)[4];
            gain += Math.max(change, 0);
            loss += Math.max(-change, 0);
        }
        for (int i = 0; i < bars.size(); i++) {
            fast = i == 0 ? bars.get(0)[4] : fast + (bars.get(i)[4] - fast) * 2 / 13;
            slow = i == 0 ? bars.get(0)[4] : slow + (bars.get(i)[4] - slow) * 2 / 27;
            diff = fast - slow;
            dea = i == 0 ? diff : dea + (diff - dea) * 2 / 10;
        }
        double rsi = gain + loss == 0 ? 50 : gain * 100 / (gain + loss);
        int[] itemCounts = new int[3];
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item("RSI(14)", "相对强弱指数", String.format("%.2f", rsi), rsi < 30 ? 1 : rsi > 70 ? -1 : 0, itemCounts));
        items.add(item("MACD(12,26,9)", "指数平滑异同移动平均线", price(Math.round(2 * (diff - dea)), digits), Double.compare(diff, dea), itemCounts));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("time", System.currentTimeMillis());
        data.put("itemCount", items.size());
        data.put("sellCount", itemCounts[0]);
        data.put("waitCount", itemCounts[1]);
        data.put("buyCount", itemCounts[2]);
        data.put("items", items);
        data.put("ma", ma);
        return data;
    }

    private static Map<String, Object> item(String name, String desc, String value, int code, int[] counts) {
        counts[code + 1]++;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("indexName", name);
        item.put("desc", desc);
        item.put("indexValue", value);
        item.put("resultCode", code);
        item.put("resultDesc", advice(code));
        return item;
    }

    private static String advice(int code) {
        return code > 0 ? "买入" : code < 0 ? "卖出" : "中立";
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "HH:mm" as minutes from midnight. */
    private static int minuteOfDay(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
