package server.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import server.Call;
import server.Endpoints;
import server.StubServer;

/**
 * Stand-in server: the data centre's endpoints (indicator pages, countries and their indicators,
 * an indicator's introduction, the seasonality tool and its quote picker, ETF positions and
 * inventory reports), answered from stubs/data/data.json. A page is chosen by typeId, type or
 * event and country; seasonality statistics, latest positions and inventory changes are worked
 * out from the series held.
 */
public class DataEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        // Cards of the page named by typeId, else by type, else the cards of one indicator (event
        // and country) from all pages; topic cards ("subject") only when showSubject is "true".
        server.on("getEconomicIndicators", call -> {
            String typeId = call.param("typeId", "");
            String type = call.param("type", "");
            String event = call.param("event", "");
            String country = call.param("country", "");
            boolean showSubject = "true".equals(call.param("showSubject", ""));
            List<JsonObject> cards = new ArrayList<>();
            String shareTitle = "";
            for (JsonElement element : data().getAsJsonArray("indicatorPages")) {
                JsonObject page = element.getAsJsonObject();
                boolean byPage = !typeId.isEmpty() ? typeId.equals(text(page, "typeId"))
                        : !type.isEmpty() && type.equals(text(page, "type"));
                for (JsonElement card : page.getAsJsonArray("cards")) {
                    JsonObject item = card.getAsJsonObject();
                    boolean byEvent = typeId.isEmpty() && type.isEmpty() && !event.isEmpty()
                            && event.equals(text(item, "event")) && (country.isEmpty() || country.equals(text(item, "country")));
                    if ((byPage || byEvent) && (showSubject || !"true".equals(text(item, "subject")))) {
                        cards.add(item);
                    }
                }
                if (byPage) {
                    shareTitle = text(page, "shareTitle");
                }
            }
            List<String> codes = new ArrayList<>();
            for (JsonObject card : cards) {
                if (!text(card, "code").isEmpty()) {
                    codes.add(text(card, "code"));
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("mapList", cards);
            page.put("codes", codes);
            page.put("shareTitle", shareTitle.isEmpty() ? event : shareTitle);
            return Call.ok(page);
        });
        server.on("getCountryAndCharacter", call -> Call.ok(data().getAsJsonArray("countries")));
        // The country's indicators grouped by type, in the order the types first appear.
        server.on("getCountryIndicators", call -> {
            String country = call.param("country", "");
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (JsonElement element : data().getAsJsonArray("countryIndicators")) {
                JsonObject item = element.getAsJsonObject();
                if (country.equals(text(item, "country"))) {
                    Map<String, Object> indicator = new LinkedHashMap<>();
                    for (String key : new String[]{"event", "level", "country", "name"}) {
                        indicator.put(key, text(item, key));
                    }
                    groups.computeIfAbsent(text(item, "type"), k -> new ArrayList<>()).add(indicator);
                }
            }
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", group.getKey());
                item.put("indicators", group.getValue());
                answer.add(item);
            }
            return Call.ok(answer);
        });
        server.on("calendardetailsQuery", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : data().getAsJsonArray("calendarDescriptions")) {
                JsonObject item = element.getAsJsonObject();
                if (text(item, "dataname").equals(call.param("dataname", ""))
                        && text(item, "country").equals(call.param("country", ""))) {
                    found.add(item);
                }
            }
            return Call.ok(found);
        });
        server.on("seasonalToolChart", call -> {
            for (JsonElement element : data().getAsJsonArray("seasonCharts")) {
                JsonObject chart = element.getAsJsonObject();
                if (text(chart, "id").equals(call.param("id", ""))) {
                    return Call.ok(seasonTool(chart, Calendar.getInstance().get(Calendar.MONTH)));
                }
            }
            return Call.fail(1010, "暂无数据");
        });
        server.on("getAllSeasonTypes", call -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (JsonElement element : data().getAsJsonArray("seasonTypes")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("tid", element.getAsJsonObject().get("tid").getAsInt());
                item.put("name", text(element.getAsJsonObject(), "name"));
                types.add(item);
            }
            return Call.ok(types);
        });
        // The type as a tree whose children are its quotes.
        server.on("getSeasonQuotesByTypeId", call -> {
            for (JsonElement element : data().getAsJsonArray("seasonTypes")) {
                JsonObject type = element.getAsJsonObject();
                if (String.valueOf(type.get("tid").getAsInt()).equals(call.param("typeId", ""))) {
                    Map<String, Object> node = new LinkedHashMap<>();
                    node.put("id", type.get("tid").getAsInt());
                    node.put("name", text(type, "name"));
                    node.put("childs", type.getAsJsonArray("quotes"));
                    return Call.ok(node);
                }
            }
            return Call.fail(1001, "no season type " + call.param("typeId", ""));
        });
        server.on("GetETFListAll", call -> Call.ok(positions(null)));
        server.on("metal/data", call -> Call.ok(positions(call.param("type", ""))));
        // stock/<kind>: one route per kind held; the change is the difference to the day before.
        for (JsonElement element : dataOrEmpty().getAsJsonArray("inventories")) {
            final JsonObject inventory = element.getAsJsonObject();
            server.on("stock/" + text(inventory, "kind"), call -> Call.ok(inventoryReport(inventory)));
        }
    }

    private static JsonObject data() throws Exception {
        return StubServer.data("data.json").getAsJsonObject();
    }

    private static JsonObject dataOrEmpty() {
        try {
            return data();
        } catch (Exception e) {
            JsonObject empty = new JsonObject();
            empty.add("inventories", new JsonArray());
            return empty;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The years with 12 months as the table, the share of rising years per month, and for the given
     * month (0 = January) the more frequent direction: its count, share and mean change.
     */
    static Map<String, Object> seasonTool(JsonObject chart, int month) {
        List<Map<String, Object>> years = new ArrayList<>();
        String[] rising = new String[12];
        int[] ups = new int[12];
        int[] counts = new int[12];
        BigDecimal upSum = BigDecimal.ZERO;
        BigDecimal downSum = BigDecimal.ZERO;
        for (JsonElement element : chart.getAsJsonArray("years")) {
            JsonArray changes = element.getAsJsonObject().getAsJsonArray("changes");
            List<String> values = new ArrayList<>();
            for (int m = 0; m < changes.size() && m < 12; m++) {
                BigDecimal change = new BigDecimal(changes.get(m).getAsString());
                values.add(changes.get(m).getAsString());
                counts[m]++;
                if (change.signum() > 0) {
                    ups[m]++;
                }
                if (m == month) {
                    if (change.signum() > 0) {
                        upSum = upSum.add(change);
                    } else if (change.signum() < 0) {
                        downSum = downSum.add(change);
                    }
                }
            }
            Map<String, Object> year = new LinkedHashMap<>();
            year.put("year", text(element.getAsJsonObject(), "year"));
            year.put("allDatas", values);
            years.add(year);
        }
        for (int m = 0; m < 12; m++) {
            rising[m] = counts[m] == 0 ? "0" : String.valueOf(Math.round(ups[m] * 100.0 / counts[m]));
        }
        int downs = 0;
        for (JsonElement element : chart.getAsJsonArray("years")) {
            JsonArray changes = element.getAsJsonObject().getAsJsonArray("changes");
            if (month < changes.size() && new BigDecimal(changes.get(month).getAsString()).signum() < 0) {
                downs++;
            }
        }
        boolean up = ups[month] >= downs;
        int times = up ? ups[month] : downs;
        BigDecimal sum = up ? upSum : downSum;
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("futureName", text(chart, "futureName"));
        module.put("isDeliverMonth", text(chart, "isDeliverMonth"));
        module.put("updateTime", chart.get("updateTime").getAsLong());
        module.put("upOrDown", up ? "1" : "0");
        module.put("nowMonthRiseNumber", String.valueOf(times));
        module.put("nowMonthRiseProbability", counts[month] == 0 ? "0" : String.valueOf(Math.round(times * 100.0 / counts[month])));
        module.put("averageIncrease", times == 0 ? "0.00" : sum.divide(BigDecimal.valueOf(times), 2, RoundingMode.HALF_UP).toPlainString());
        module.put("monthlyRisingAccounting", rising);
        module.put("allChangeDatas", years);
        return module;
    }

    /** The position areas (all, or those of one type), each row with its latest date and value. */
    private static Map<String, Object> positions(String type) throws Exception {
        List<Map<String, Object>> areas = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("positionAreas")) {
            JsonObject area = element.getAsJsonObject();
            if (type != null && !type.equals(text(area, "type"))) {
                continue;
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement rowElement : area.getAsJsonArray("rows")) {
                JsonObject row = rowElement.getAsJsonObject();
                JsonArray series = row.getAsJsonArray("series");
                JsonArray latest = series.get(series.size() - 1).getAsJsonArray();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", text(row, "name"));
                item.put("key", text(row, "key"));
                item.put("image", text(row, "image"));
                item.put("date", latest.get(0).getAsString());
                item.put("value", latest.get(1).getAsString());
                item.put("detailType", row.get("detailType").getAsInt());
                item.put("detailId", text(row, "detailId"));
                rows.add(item);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", text(area, "title"));
            item.put("metalDataList", rows);
            areas.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("metalAreas", areas);
        return answer;
    }

    /** Newest first: each day's stock and its change to the day before (0 for the first day). */
    private static List<Map<String, Object>> inventoryReport(JsonObject inventory) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        List<Map<String, Object>> rows = new ArrayList<>();
        int previous = -1;
        for (JsonElement element : inventory.getAsJsonArray("series")) {
            JsonArray day = element.getAsJsonArray();
            int hold = day.get(1).getAsInt();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("quoteName", text(inventory, "quoteName"));
            row.put("unit", text(inventory, "unit"));
            row.put("date", format.parse(day.get(0).getAsString()).getTime());
            row.put("holdVolume", hold);
            row.put("changeVolume", previous < 0 ? 0 : hold - previous);
            rows.add(0, row);
            previous = hold;
        }
        return rows;
    }
}
