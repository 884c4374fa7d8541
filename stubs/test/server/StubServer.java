package server;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import org.veltarel.finance.common.ApiUrls;

/**
 * Stand-in for the app's HTTP backend (the real servers can't be had): one JDK HttpServer on
 * 127.0.0.1 at a free port. It decodes each request as the app sends it (RSA "x" field with the
 * per-request AES key encript_key, the shared-key modes, the AES gateway with gateway_enc, or
 * plain fields), routes it by the end of its path to a registered Endpoint, and encrypts the
 * endpoint's answer the way the app decrypts it. Parts register endpoints with on(name, endpoint)
 * from a class in server.endpoints (see Endpoints); pointApp writes the app's server setting.
 */
public class StubServer {

    private static StubServer instance;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-http");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** Starts the one server of this process (later calls return it) with every part's endpoints. */
    public static synchronized StubServer start() throws Exception {
        if (instance == null) {
            instance = new StubServer();
            instance.registerParts();
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Answers requests whose path ends with "/" + name, e.g. "getAdvAndUpdate" or "user/Login".
     * Returns the endpoint it replaces; a null endpoint removes the name.
     */
    public Endpoint on(String name, Endpoint endpoint) {
        String key = name.startsWith("/") ? name.substring(1) : name;
        return endpoint == null ? endpoints.remove(key) : endpoints.put(key, endpoint);
    }

    /**
     * Writes the app's server setting (the Preferences that DynamicUrlActivity keeps) so that every
     * base URL points here and the TCP addresses at the given "host:port" (null keeps them), then
     * has the app read it back.
     */
    public void pointApp(Context context, String quoteTcp, String tipsTcp) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("dynamic_url", true).remove("KLINE_URL");
        for (String key : new String[]{"QUOTES_URL", "JIN_HOST", "FIC_HOST", "SEARCH_HOST", "UINFO_HOST", "ADV_HOST"}) {
            editor.putString(key, baseUrl());
        }
        if (quoteTcp != null) {
            editor.putString("QUOTE_SERVER_IP", quoteTcp);
        }
        if (tipsTcp != null) {
            editor.putString("LEGACY_SERVER_IP", tipsTcp);
        }
        editor.commit();
        ApiUrls.load(context);
    }

    public static File dataDir() {
        return new File(System.getProperty("stubs.data", "stubs/data"));
    }

    /** A JSON data file of stubs/data. */
    public static JsonElement data(String fileName) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir(), fileName).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private void registerParts() throws Exception {
        Enumeration<URL> dirs = getClass().getClassLoader().getResources("server/endpoints");
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            if (!"file".equals(dir.getProtocol())) {
                continue;
            }
            File[] files = new File(dir.toURI()).listFiles();
            for (File file : files == null ? new File[0] : files) {
                String name = file.getName();
                if (name.endsWith(".class") && !name.contains("$")) {
                    Class<?> type = Class.forName("server.endpoints." + name.substring(0, name.length() - 6));
                    if (Endpoints.class.isAssignableFrom(type)) {
                        ((Endpoints) type.getDeclaredConstructor().newInstance()).register(this);
                    }
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int code = 200;
        try {
            reply = answer(exchange);
            if (reply == null) {
                code = 404;
                reply = ("no endpoint for " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private byte[] answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        Call call = new Call(exchange.getRequestMethod(), path, headers);
        call.name = route(path);
        if (call.name == null) {
            return null;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String gatewayEnc = call.header("gateway_enc");

        if (gatewayEnc != null) {
            // Gateway: the body is the AES/CBC ciphertext of a JSON object, the answer raw AES/CBC.
            if (body.length > 0) {
                flatten(new String(ServerCrypto.gateCipher(gatewayEnc, Cipher.DECRYPT_MODE).doFinal(body),
                        StandardCharsets.UTF_8), call.params);
            }
            String json = gson.toJson(endpoints.get(call.name).answer(call));
            return ServerCrypto.gateCipher(gatewayEnc, Cipher.ENCRYPT_MODE).doFinal(json.getBytes(StandardCharsets.UTF_8));
        }

        Map<String, String> fields = new HashMap<>();
        fields(exchange.getRequestURI().getRawQuery(), fields);
        fields(new String(body, StandardCharsets.UTF_8), fields);
        String x = fields.remove("x");
        if (x == null) {
            // Plain request: the fields as sent, the answer as plain JSON.
            call.params.putAll(fields);
            Object answer = endpoints.get(call.name).answer(call);
            // An image (a captcha) goes out as it is.
            return answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        String plain = ServerCrypto.decryptX(URLDecoder.decode(x, "UTF-8"));
        if (plain.startsWith("{")) {
            flatten(plain, call.params);
        } else {
            fields(plain, call.params);
        }
        String json = gson.toJson(endpoints.get(call.name).answer(call));
        // With a per-request key the app may expect gzip (by URL); without one it uses the shared key.
        String key = call.param("encript_key");
        if (key == null) {
            return ServerCrypto.aesEncrypt(json, com.android.volley.CryptoKeys.aes, false).getBytes(StandardCharsets.UTF_8);
        }
        boolean gzip = path.contains("/BaseServer/FinanceBaseApi/") || path.contains("/KLineAPI/api/");
        return ServerCrypto.aesEncrypt(json, key, gzip).getBytes(StandardCharsets.UTF_8);
    }

    /** The longest registered name that ends the path at a "/" boundary. */
    private String route(String path) {
        String found = null;
        for (String name : endpoints.keySet()) {
            if ((path.endsWith("/" + name) || path.endsWith("/" + name + "/"))
                    && (found == null || name.length() > found.length())) {
                found = name;
            }
        }
        return found;
    }

    /** "k=v&k2=v2&" as the app joins it: no escaping, so values are kept as sent. */
    private static void fields(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    private static void flatten(String json, Map<String, String> into) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            into.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.isJsonNull() ? null : value.toString());
        }
    }
}
