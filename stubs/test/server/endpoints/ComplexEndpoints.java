package server.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Call;
import server.Endpoints;
import server.StubServer;

/**
 * Stand-in server: the Home tab's endpoints (the headline flipper's queryIndexData, the trading
 * college's queryHomeVideoList), answered from stubs/data/complex.json. getAdvAndUpdate is
 * StartupEndpoints'.
 */
public class ComplexEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        // The newest shown record of the asked type; none gives no data.
        server.on("queryIndexData", call -> {
            int type = Integer.parseInt(call.param("type", "0"));
            JsonObject newest = null;
            for (JsonElement element : data().getAsJsonArray("index")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("type").getAsInt() == type && item.get("displayStatus").getAsInt() == 1
                        && (newest == null || item.get("createTime").getAsLong() > newest.get("createTime").getAsLong())) {
                    newest = item;
                }
            }
            if (newest == null) {
                return Call.ok(null);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String key : new String[]{"id", "type", "displayStatus", "icon", "createTime"}) {
                detail.put(key, newest.get(key));
            }
            detail.put("headlineNewsAddressList", newest.get("headlines"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("detail", detail);
            return Call.ok(info);
        });
        // The home list: by sort, then newest first.
        server.on("forexCollage/queryHomeVideoList", call -> {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement element : data().getAsJsonArray("videos")) {
                videos.add(element.getAsJsonObject());
            }
            videos.sort(Comparator.<JsonObject>comparingInt(v -> v.get("sort").getAsInt())
                    .thenComparing(v -> -v.get("createTime").getAsLong()));
            return Call.ok(videos);
        });
    }

    private static JsonObject data() throws Exception {
        return StubServer.data("complex.json").getAsJsonObject();
    }
}
