package server.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.Call;
import server.Endpoints;
import server.StubServer;

/**
 * Stand-in server: the quotes endpoints (market types, a type's ids, batch quotes, investor
 * sentiment, the custom list sync), answered from stubs/data/quotes.json. Change and change
 * percent are worked out from each quote's price and last close; the custom list is kept per
 * access token as the app uploads it.
 */
public class QuotesEndpoints implements Endpoints {

    private final Map<String, String> customLists = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.on("getQuoteTypes", call -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (JsonElement element : data().getAsJsonArray("types")) {
                JsonObject type = element.getAsJsonObject();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("tid", type.get("tid").getAsString());
                item.put("tname", type.get("tname").getAsString());
                item.put("icon", "");
                types.add(item);
            }
            return Call.ok(types);
        });
        // An unknown tid gives an empty list.
        server.on("getQuoteTypesDetail", call -> {
            List<Map<String, Object>> ids = new ArrayList<>();
            JsonObject type = type(call.param("tid", ""));
            if (type != null) {
                for (JsonElement qid : type.getAsJsonArray("qids")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("qid", qid.getAsString());
                    item.put("baseName", type.get("tid").getAsString());
                    ids.add(item);
                }
            }
            return Call.ok(ids);
        });
        // ids is a JSON array of ids; the quotes come back in the order asked, unknown ids left out.
        server.on("GetBatchQuotes", call -> {
            List<Map<String, Object>> quotes = new ArrayList<>();
            String ids = call.param("ids", "[]");
            for (JsonElement id : JsonParser.parseString(ids).getAsJsonArray()) {
                JsonObject quote = quote(id.getAsString());
                if (quote != null) {
                    quotes.add(quoteBean(quote));
                }
            }
            return Call.ok(quotes);
        });
        server.on("forexMood/getAll", call -> {
            List<Map<String, Object>> moods = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : data().getAsJsonObject("mood").entrySet()) {
                JsonObject mood = entry.getValue().getAsJsonObject();
                int bull = mood.get("jinduotuo").getAsInt();
                int bear = mood.get("jinkongtuo").getAsInt();
                JsonObject quote = quote(entry.getKey());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("qid", entry.getKey());
                item.put("name", quote == null ? "" : quote.get("name").getAsString());
                item.put("jinduotuo", String.valueOf(bull));
                item.put("jinkongtuo", String.valueOf(bear));
                item.put("jinduotuobl", percent(bull, bull + bear));
                item.put("jinkongtuobl", percent(bear, bull + bear));
                moods.add(item);
            }
            return Call.ok(moods);
        });
        server.on("forexMood/getByCode", call -> {
            JsonElement mood = data().getAsJsonObject("mood").get(call.param("qid", ""));
            if (mood == null) {
                return Call.fail(1001, "no sentiment for " + call.param("qid", ""));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("jinduotuo", mood.getAsJsonObject().get("jinduotuo").getAsInt());
            item.put("jinkongtuo", mood.getAsJsonObject().get("jinkongtuo").getAsInt());
            return Call.ok(item);
        });
        // The data file holds no bull/bear records of exchanges, so the list is empty.
        server.on("TimeChartExtention", call -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bbrDataList", new ArrayList<>());
            return Call.ok(item);
        });
        // POST keeps the uploaded list for the token, GET hands it back.
        server.on("user/Optional", call -> {
            String token = call.param("accessToken", "");
            if (token.isEmpty()) {
                return Call.fail(1002, "not logged in");
            }
            if ("POST".equalsIgnoreCase(call.method)) {
                customLists.put(token, call.param("ids", "[]"));
                return Call.ok(null);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ids", customLists.getOrDefault(token, "[]"));
            return Call.ok(item);
        });
    }

    private static JsonObject data() throws Exception {
        return StubServer.data("quotes.json").getAsJsonObject();
    }

    private static JsonObject type(String tid) throws Exception {
        for (JsonElement element : data().getAsJsonArray("types")) {
            if (element.getAsJsonObject().get("tid").getAsString().equals(tid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject quote(String id) throws Exception {
        for (JsonElement element : data().getAsJsonArray("quotes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The quote as the app's QuotesBean reads it, with change, change % and type name worked out. */
    static Map<String, Object> quoteBean(JsonObject quote) throws Exception {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : quote.entrySet()) {
            bean.put(field.getKey(), field.getValue().getAsJsonPrimitive().isNumber()
                    ? field.getValue().getAsBigDecimal() : field.getValue().getAsString());
        }
        int digits = quote.get("digits").getAsInt();
        BigDecimal now = new BigDecimal(quote.get("nowPrice").getAsString());
        BigDecimal last = new BigDecimal(quote.get("last_close").getAsString());
        if (now.signum() == 0 || last.signum() == 0) {
            bean.put("marginString", "0");
            bean.put("mp", "0.00%");
        } else {
            BigDecimal margin = now.subtract(last).setScale(digits, RoundingMode.HALF_UP);
            bean.put("marginString", margin.toPlainString());
            bean.put("mp", margin.multiply(BigDecimal.valueOf(100)).divide(last, 2, RoundingMode.HALF_UP).toPlainString() + "%");
        }
        bean.put("tname", typeName(quote.get("id").getAsString()));
        bean.put("updatetime", System.currentTimeMillis());
        return bean;
    }

    private static String typeName(String id) throws Exception {
        for (JsonElement element : data().getAsJsonArray("types")) {
            JsonArray qids = element.getAsJsonObject().getAsJsonArray("qids");
            for (JsonElement qid : qids) {
                if (qid.getAsString().equals(id)) {
                    return element.getAsJsonObject().get("tname").getAsString();
                }
            }
        }
        return "";
    }

    private static String percent(int part, int whole) {
        if (whole == 0) {
            return "50%";
        }
        return BigDecimal.valueOf(part * 100L).divide(BigDecimal.valueOf(whole), 0, RoundingMode.HALF_UP) + "%";
    }
}
