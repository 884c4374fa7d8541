package server.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.Call;
import server.Endpoints;
import server.StubServer;

/**
 * Stand-in server: the requests the app makes at start (ComplexRouterImpl.refresh through
 * ComplexPreloader), answered from stubs/data/adv_update.json.
 */
public class StartupEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        // type lists the ad groups wanted ("0" banner, "1" bottom guide); platform picks the ads
        // and the update; an update is offered only when newer than the app_version header.
        server.on("getAdvAndUpdate", call -> {
            JsonObject data = StubServer.data("adv_update.json").getAsJsonObject();
            List<String> types = Arrays.asList(call.param("type", "").split(","));
            String platform = call.param("platform", "");
            Map<String, Object> answer = new TreeMap<>();
            answer.put("banner", types.contains("0") ? ads(data, "0", platform) : null);
            answer.put("bottom", types.contains("1") ? ads(data, "1", platform) : null);
            answer.put("update", update(data, platform, call.header("app_version")));
            return Call.ok(answer);
        });
    }

    private static JsonArray ads(JsonObject data, String type, String platform) {
        JsonArray found = new JsonArray();
        for (JsonElement ad : data.getAsJsonArray("ads")) {
            JsonObject item = ad.getAsJsonObject();
            String adPlatform = item.get("platform").getAsString();
            if (item.get("type").getAsString().equals(type) && (adPlatform.equals("all") || adPlatform.equals(platform))) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject update(JsonObject data, String platform, String appVersion) {
        JsonObject newest = null;
        for (JsonElement element : data.getAsJsonArray("updates")) {
            JsonObject item = element.getAsJsonObject();
            String version = item.get("versionName").getAsString();
            if (item.get("platform").getAsString().equals(platform) && compare(version, appVersion) > 0
                    && (newest == null || compare(version, newest.get("versionName").getAsString()) > 0)) {
                newest = item;
            }
        }
        return newest;
    }

    /** Dotted version numbers, part by part; a missing version counts as 0. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
