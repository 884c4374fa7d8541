package server.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Call;
import server.Endpoints;
import server.StubServer;

/**
 * Stand-in server: the News tab's endpoints (news flashes, the news list, its banner and an
 * article, the trading-college tabs and courses, the economic calendar of a day), answered from
 * stubs/data/news.json. Flashes are paged by the last id shown, the list by page number, courses
 * by type and the calendar by date (its rows are kept by day counted from today).
 */
public class NewsEndpoints implements Endpoints {

    /** Flashes per RealTimeV1 page and rows per NewsListV2 page. */
    static final int LIVES_PAGE = 20;
    static final int NEWS_PAGE = 10;

    @Override
    public void register(StubServer server) {
        // id is the last flash shown (none: the newest page); important=1 keeps important flashes only.
        server.on("RealTimeV1", call -> {
            long lastId = number(call.param("id", ""), Long.MAX_VALUE);
            boolean important = "1".equals(call.param("important", "0"));
            List<JsonObject> page = new ArrayList<>();
            for (JsonElement element : data().getAsJsonArray("lives")) {
                JsonObject live = element.getAsJsonObject();
                if (number(live.get("id").getAsString(), 0) < lastId
                        && (!important || live.get("important").getAsInt() == 1)) {
                    page.add(live);
                }
            }
            // Newest first, by time.
            page.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            return Call.ok(page.subList(0, Math.min(LIVES_PAGE, page.size())));
        });
        // page counts from 1; has tells whether the type has banner slides.
        server.on("NewsListV2", call -> {
            String ntype = call.param("ntype", "");
            int page = (int) number(call.param("page", "1"), 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement element : data().getAsJsonArray("news")) {
                JsonObject news = element.getAsJsonObject();
                if (news.get("ntype").getAsString().equals(ntype)) {
                    rows.add(row(news));
                }
            }
            int from = Math.min(Math.max(page - 1, 0) * NEWS_PAGE, rows.size());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", rows.subList(from, Math.min(from + NEWS_PAGE, rows.size())));
            answer.put("has", !banners(ntype).isEmpty());
            return Call.ok(answer);
        });
        server.on("NewsSlide", call -> {
            List<Map<String, Object>> slides = banners(call.param("ntype", ""));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", slides);
            answer.put("count", slides.size());
            return Call.ok(answer);
        });
        server.on("NewsContentV2", call -> {
            JsonObject news = news(call.param("id", ""));
            if (news == null) {
                return Call.fail(1010, "no news " + call.param("id", ""));
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("title", news.get("title").getAsString());
            detail.put("media", news.get("media").getAsString());
            detail.put("createtime", news.get("time").getAsString());
            detail.put("content", news.get("content").getAsString());
            return Call.ok(detail);
        });
        server.on("forexCollage/queryCollageTypeList", call -> Call.ok(data().getAsJsonArray("courseTypes")));
        server.on("forexCollage/queryCollageCourseList", call -> {
            String typeId = call.param("typeId", "");
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement element : data().getAsJsonArray("courses")) {
                if (element.getAsJsonObject().get("typeId").getAsString().equals(typeId)) {
                    courses.add(element.getAsJsonObject());
                }
            }
            return Call.ok(courses);
        });
        // Both calendar sources answer the day's rows, grouped as the app reads them.
        server.on("GetFinanceCalendarList", call -> Call.ok(calendarDay(call.param("date", ""))));
        server.on("getFuturesNewsByType", call -> Call.ok(calendarDay(call.param("date", ""))));
    }

    private static JsonObject data() throws Exception {
        return StubServer.data("news.json").getAsJsonObject();
    }

    private static long number(String text, long defValue) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private static JsonObject news(String id) throws Exception {
        for (JsonElement element : data().getAsJsonArray("news")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A list row: the article without its body. */
    private static Map<String, Object> row(JsonObject news) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "title", "time", "image", "media"}) {
            row.put(key, news.get(key).getAsString());
        }
        return row;
    }

    private static List<Map<String, Object>> banners(String ntype) throws Exception {
        List<Map<String, Object>> slides = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            if (banner.get("ntype").getAsString().equals(ntype)) {
                Map<String, Object> slide = new LinkedHashMap<>();
                slide.put("id", banner.get("id").getAsString());
                slide.put("title", banner.get("title").getAsString());
                slide.put("image", banner.get("image").getAsString());
                slides.add(slide);
            }
        }
        return slides;
    }

    /**
     * {top, calendar, finance, wholiday} of one yyyyMMdd date. Rows are kept by their day counted
     * from the server's today (0 today, -1 yesterday), so the calendar's days around today have
     * rows; a "top" row heads all three.
     */
    private static Map<String, Object> calendarDay(String date) throws Exception {
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("top", null);
        for (String section : new String[]{"calendar", "finance", "wholiday"}) {
            day.put(section, new ArrayList<JsonObject>());
        }
        long offset;
        try {
            offset = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE));
        } catch (DateTimeParseException e) {
            return day;
        }
        for (JsonElement element : data().getAsJsonArray("calendar")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("day").getAsLong() != offset) {
                continue;
            }
            row = row.deepCopy();
            row.remove("day");
            row.addProperty("date", date);
            String section = row.get("section").getAsString();
            if ("top".equals(section)) {
                day.put("top", row);
            } else {
                ((List<JsonObject>) day.get(section)).add(row);
            }
        }
        return day;
    }
}
