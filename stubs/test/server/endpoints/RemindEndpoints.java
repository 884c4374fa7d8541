package server.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Call;
import server.Endpoints;
import server.StubServer;

/**
 * Stand-in server: GetQuotesDetail as the price-reminder add page asks it (a quote by id from
 * stubs/data/quotes.json, with its minimum price step worked out from its digits).
 */
public class RemindEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GetQuotesDetail", call -> {
            String id = call.param("id", "");
            for (JsonElement element : StubServer.data("quotes.json").getAsJsonObject().getAsJsonArray("quotes")) {
                JsonObject quote = element.getAsJsonObject();
                if (quote.get("id").getAsString().equals(id)) {
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("quotes", quote);
                    detail.put("minPrice", BigDecimal.ONE.movePointLeft(quote.get("digits").getAsInt()).toPlainString());
                    return Call.ok(detail);
                }
            }
            return Call.fail(1001, "");
        });
    }
}
