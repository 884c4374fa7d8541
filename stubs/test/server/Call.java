package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server: one decoded request. params holds the fields the app sent, decrypted, as
 * strings (JSON bodies are flattened one level: nested values stay JSON text).
 */
public class Call {

    public final String method;
    public final String path;
    /** The endpoint name the request matched. */
    public String name;
    public final Map<String, String> headers;
    public final Map<String, String> params = new LinkedHashMap<>();

    Call(String method, String path, Map<String, String> headers) {
        this.method = method;
        this.path = path;
        this.headers = headers;
    }

    public String param(String key) {
        return params.get(key);
    }

    public String param(String key, String defValue) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? defValue : value;
    }

    public String header(String key) {
        return headers.get(key.toLowerCase());
    }

    /** {"status":1000,"desc":"","data":data} */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1000);
        answer.put("desc", "");
        answer.put("data", data);
        return answer;
    }

    /** An answer with a business status other than 1000. */
    public static Map<String, Object> fail(int status, String desc) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("desc", desc);
        return answer;
    }
}
