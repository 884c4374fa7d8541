package server.endpoints;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import server.Call;
import server.Endpoints;
import server.StubServer;

/**
 * Stand-in server: sign-in and the personal centre (password login, SMS code send and login, image
 * captchas, user info by token, nickname and avatar, password and phone changes, upload tokens and
 * picture addresses) and the price reminders (list, save, update, delete), over the users and
 * reminders of stubs/data/me.json. It checks passwords, sent codes and captchas, hands out access
 * tokens, registers a phone that logs in by code for the first time, and keeps each user's changes
 * and reminders as they are made. Quote names come from stubs/data/quotes.json.
 */
public class MeEndpoints implements Endpoints {

    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private static MeEndpoints instance;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> reminds = new ArrayList<>();
    private final Random random = new Random();
    private JsonObject blocked;
    private int nextId = 1;

    @Override
    public void register(StubServer server) {
        instance = this;
        try {
            JsonObject data = StubServer.data("me.json").getAsJsonObject();
            data.getAsJsonArray("users").forEach(user -> users.add(user.getAsJsonObject()));
            data.getAsJsonArray("reminds").forEach(remind -> reminds.add(remind.getAsJsonObject()));
            blocked = data.getAsJsonObject("blocked");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Password login by account name or phone; the automatic re-login sends its accessToken.
        server.on("user/Login", call -> {
            String token = call.param("accessToken", "");
            if (!token.isEmpty()) {
                JsonObject user = tokens.get(token);
                return user == null ? Call.fail(1006, "登录已失效") : Call.ok(userBean(user, token));
            }
            String name = call.param("loginName", "");
            if (name.equals(blocked.get("phone").getAsString())) {
                return blockedAnswer();
            }
            JsonObject user = user(name);
            if (user == null || !user.get("password").getAsString().equals(call.param("password", ""))) {
                return Call.fail(1001, "账号或密码错误");
            }
            return Call.ok(userBean(user, issueToken(user)));
        });
        // A 4-digit code for an 11-digit phone; the app shows it back in debug builds.
        server.on("phoneCode/send", call -> {
            String phone = call.param("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return Call.fail(1001, "手机号格式不正确");
            }
            return sendCode(phone, call.param("captcha", ""));
        });
        // The image captcha for an account (a phone), or for the phone of a token's user: a new
        // one each time, which the next send to that phone must match.
        server.on("captcha/getImage", call -> captchaImage(call.param("account", "")));
        server.on("captcha/getImageByAccessToken", call -> {
            JsonObject user = tokens.get(call.param("accessToken", ""));
            return captchaImage(user == null ? "" : user.get("phone").getAsString());
        });
        // Login by the last code sent to the phone; a new phone gets an account.
        server.on("phoneCode/login", call -> {
            String phone = call.param("phone", "");
            if (phone.equals(blocked.get("phone").getAsString())) {
                return blockedAnswer();
            }
            String code = codes.get(phone);
            if (code == null || !code.equals(call.param("code", ""))) {
                return Call.fail(1003, "验证码错误");
            }
            codes.remove(phone);
            JsonObject user = user(phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("uid", String.valueOf(20000 + users.size()));
                user.addProperty("user", phone);
                user.addProperty("phone", phone);
                user.addProperty("password", "");
                user.addProperty("nick", "");
                user.addProperty("avatar", "");
                user.addProperty("vip_level", 0);
                user.addProperty("role", 1);
                user.addProperty("balance", 0);
                synchronized (users) {
                    users.add(user);
                }
            }
            return Call.ok(userBean(user, issueToken(user)));
        });
        // type "nickname" or "avatar" sets that field of the token's user to content.
        server.on("user/ChangeInfo", call -> {
            JsonObject user = tokens.get(call.param("accessToken", ""));
            String field = "nickname".equals(call.param("type", "")) ? "nick" : "avatar".equals(call.param("type", "")) ? "avatar" : null;
            if (user == null) {
                return Call.fail(1006, "登录已失效");
            }
            if (field == null || call.param("content", "").isEmpty()) {
                return Call.fail(1001, "参数错误");
            }
            user.addProperty(field, call.param("content", ""));
            return Call.ok(null);
        });
        // An upload token for the file key; findPicUrl answers the address of each uploaded key.
        server.on("photographUpload/getUploadToken", call -> {
            String key = call.param("key", "");
            return key.isEmpty() ? Call.fail(1001, "参数错误") : Call.ok("up" + Long.toHexString(random.nextLong()) + ":" + key);
        });
        server.on("photographUpload/findPicUrl", call -> {
            List<String> urls = new ArrayList<>();
            for (String name : call.param("urlNames", "").split(",")) {
                if (!name.isEmpty()) {
                    urls.add(server.baseUrl() + "/pic/" + name);
                }
            }
            return urls.isEmpty() ? Call.fail(1001, "图片不存在") : Call.ok(urls);
        });
        // Password change: the old password is checked first; only then is a new one taken, and
        // the user's tokens end with it.
        server.on("user/CheckPassword", call -> {
            JsonObject user = tokens.get(call.param("accessToken", ""));
            if (user == null) {
                return Call.fail(1006, "登录已失效");
            }
            boolean right = user.get("password").getAsString().equals(call.param("oldPassword", ""));
            user.addProperty("passwordChecked", right);
            return right ? Call.ok(null) : Call.fail(1001, "原密码错误");
        });
        server.on("user/ChangePassword", call -> {
            JsonObject user = tokens.get(call.param("accessToken", ""));
            if (user == null) {
                return Call.fail(1006, "登录已失效");
            }
            if (!user.has("passwordChecked") || !user.get("passwordChecked").getAsBoolean()) {
                return Call.fail(1001, "请先验证原密码");
            }
            if (!call.param("newPwd", "").matches("\\w{6,18}")) {
                return Call.fail(1001, "密码为6-18位数字或字母");
            }
            user.addProperty("password", call.param("newPwd", ""));
            user.remove("passwordChecked");
            tokens.values().removeIf(held -> held == user);
            return Call.ok(null);
        });
        // Phone change: a code to the old phone (captcha as for phoneCode/send), that code checked,
        // then the new phone with a code sent to it by phoneCode/send.
        server.on("user/CheckOldPhone", call -> {
            JsonObject user = tokens.get(call.param("accessToken", ""));
            if (user == null) {
                return Call.fail(1006, "登录已失效");
            }
            Map<String, Object> answer = sendCode(user.get("phone").getAsString(), call.param("captcha", ""));
            if (answer.get("data") instanceof Map && ((Map<?, ?>) answer.get("data")).containsKey("code")) {
                answer.put("code", ((Map<?, ?>) answer.get("data")).get("code"));
            }
            return answer;
        });
        server.on("user/CheckOldPhoneAvailable", call -> {
            JsonObject user = tokens.get(call.param("accessToken", ""));
            if (user == null) {
                return Call.fail(1006, "登录已失效");
            }
            String phone = user.get("phone").getAsString();
            if (!call.param("code", "").equals(codes.get(phone))) {
                return Call.fail(1003, "验证码错误");
            }
            codes.remove(phone);
            user.addProperty("oldPhoneChecked", true);
            return Call.ok(null);
        });
        server.on("user/ChangePhone", call -> {
            JsonObject user = user(call.param("loginName", ""));
            String phone = call.param("phone", "");
            if (user == null || !user.has("oldPhoneChecked")) {
                return Call.fail(1001, "请先验证原手机号");
            }
            if (!phone.matches("1\\d{10}")) {
                return Call.fail(1001, "手机号格式不正确");
            }
            if (user(phone) != null) {
                return Call.fail(1001, "该手机号已注册");
            }
            if (!call.param("code", "").equals(codes.get(phone))) {
                return Call.fail(1003, "验证码错误");
            }
            codes.remove(phone);
            if (user.get("user").getAsString().equals(user.get("phone").getAsString())) {
                user.addProperty("user", phone);
            }
            user.addProperty("phone", phone);
            user.remove("oldPhoneChecked");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("phoneRegistered", 0);
            data.put("needRegisterYWP", 0);
            return Call.ok(data);
        });
        server.on("user/GetUserInfo", call -> {
            String token = call.param("accessToken", "");
            JsonObject user = tokens.get(token);
            return user == null ? Call.fail(1006, "登录已失效") : Call.ok(userBean(user, token));
        });
        // The user's reminders grouped by quote, in the order first set; qid keeps one quote.
        server.on("quoteRemind/getRemindList", call -> {
            JsonObject user = tokens.get(call.param("accessToken", ""));
            if (user == null) {
                return Call.fail(1006, "登录已失效");
            }
            String qid = call.param("qid", "");
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            synchronized (reminds) {
                for (JsonObject remind : reminds) {
                    String remindQid = remind.get("qid").getAsString();
                    if (!uid(user).equals(remind.get("uid").getAsString()) || (!qid.isEmpty() && !qid.equals(remindQid))) {
                        continue;
                    }
                    Map<String, Object> group = groups.computeIfAbsent(remindQid, key -> {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("qid", key);
                        item.put("qName", quoteName(key));
                        item.put("remindParamList", new ArrayList<Map<String, Object>>());
                        return item;
                    });
                    ((List<Map<String, Object>>) group.get("remindParamList")).add(remindParam(remind));
                }
            }
            return Call.ok(new ArrayList<>(groups.values()));
        });
        // remindParamList is a JSON array of {compare, point, floatPoint}: one reminder each.
        server.on("quoteRemind/save", call -> {
            JsonObject user = tokens.get(call.param("accessToken", ""));
            if (user == null) {
                return Call.fail(1006, "登录已失效");
            }
            String qid = call.param("qid", "");
            if (qid.isEmpty() || quoteName(qid).isEmpty()) {
                return Call.fail(1001, "品种不存在");
            }
            int added = 0;
            for (JsonElement element : JsonParser.parseString(call.param("remindParamList", "[]")).getAsJsonArray()) {
                JsonObject param = element.getAsJsonObject();
                JsonObject remind = new JsonObject();
                remind.addProperty("uid", uid(user));
                remind.addProperty("qid", qid);
                remind.addProperty("compare", text(param, "compare", "0"));
                remind.addProperty("point", text(param, "point", "0"));
                remind.addProperty("floatPoint", text(param, "floatPoint", "0"));
                remind.addProperty("status", "2001");
                remind.addProperty("buySell", call.param("buySell", "0"));
                remind.addProperty("type", call.param("type", "PUSH"));
                remind.addProperty("time", call.param("time", "24"));
                synchronized (reminds) {
                    remind.addProperty("id", "n" + nextId++);
                    reminds.add(remind);
                }
                added++;
            }
            return added == 0 ? Call.fail(1001, "提醒条件为空") : Call.ok(String.valueOf(added));
        });
        // status "1" switches the reminder on (2001), anything else off (2003).
        server.on("quoteRemind/update", call -> {
            JsonObject remind = ownRemind(call, call.param("id", ""));
            if (remind == null) {
                return Call.fail(1001, "提醒不存在");
            }
            remind.addProperty("status", "1".equals(call.param("status", "")) ? "2001" : "2003");
            remind.addProperty("time", call.param("time", remind.get("time").getAsString()));
            remind.addProperty("point", call.param("point", remind.get("point").getAsString()));
            remind.addProperty("floatPoint", call.param("floatPoint", remind.get("floatPoint").getAsString()));
            return Call.ok(true);
        });
        // ids is a JSON array of reminder ids; only the caller's own are removed.
        server.on("quoteRemind/del", call -> {
            boolean removed = false;
            for (JsonElement id : JsonParser.parseString(call.param("ids", "[]")).getAsJsonArray()) {
                JsonObject remind = ownRemind(call, id.getAsString());
                if (remind != null) {
                    synchronized (reminds) {
                        removed |= reminds.remove(remind);
                    }
                }
            }
            return removed ? Call.ok(true) : Call.fail(1001, "提醒不存在");
        });
    }

    /**
     * A 4-digit code for the phone. While an earlier code to it is unused, a new one is sent only
     * with the captcha last issued for that phone; otherwise 1012 asks for one.
     */
    private Map<String, Object> sendCode(String phone, String captcha) {
        if (codes.containsKey(phone)) {
            String issued = captchas.remove(phone);
            if (issued == null || !issued.equalsIgnoreCase(captcha)) {
                Map<String, Object> answer = Call.fail(1012, "请输入图形验证码");
                answer.put("data", Collections.singletonMap("captcha", "1"));
                return answer;
            }
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        return Call.ok(data);
    }

    /** A PNG of a new 4-character captcha, kept for the phone. */
    private byte[] captchaImage(String phone) throws IOException {
        String text = Integer.toString(0x10000 + random.nextInt(0xEFFFF), 36).substring(0, 4).toUpperCase();
        captchas.put(phone, text);
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 96, 40);
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        graphics.drawString(text, 14, 29);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The code last sent to the phone, as the phone would show it. */
    public static String codeFor(String phone) {
        return instance.codes.get(phone);
    }

    /** The captcha last issued for the phone, as its image shows it. */
    public static String captchaFor(String phone) {
        return instance.captchas.get(phone);
    }

    private Map<String, Object> blockedAnswer() {
        Map<String, Object> answer = Call.fail(1014, "");
        answer.put("dialog", new Gson().fromJson(blocked.get("dialog"), Map.class));
        return answer;
    }

    private JsonObject user(String name) {
        synchronized (users) {
            for (JsonObject user : users) {
                if (name.equals(user.get("user").getAsString()) || name.equals(user.get("phone").getAsString())) {
                    return user;
                }
            }
        }
        return null;
    }

    private String issueToken(JsonObject user) {
        String token = "tk" + uid(user) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        return token;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static Map<String, Object> userBean(JsonObject user, String token) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : new String[]{"uid", "user", "phone", "nick", "avatar"}) {
            bean.put(key, user.get(key).getAsString());
        }
        bean.put("vip_level", user.get("vip_level").getAsInt());
        bean.put("role", user.get("role").getAsInt());
        bean.put("balance", user.get("balance").getAsDouble());
        bean.put("accessToken", token);
        return bean;
    }

    private JsonObject ownRemind(Call call, String id) {
        JsonObject user = tokens.get(call.param("accessToken", ""));
        if (user == null) {
            return null;
        }
        synchronized (reminds) {
            for (JsonObject remind : reminds) {
                if (remind.get("id").getAsString().equals(id) && remind.get("uid").getAsString().equals(uid(user))) {
                    return remind;
                }
            }
        }
        return null;
    }

    /** A reminder as the list sends it: its span in ms from now, by its hours. */
    private static Map<String, Object> remindParam(JsonObject remind) {
        Map<String, Object> param = new LinkedHashMap<>();
        for (String key : new String[]{"id", "compare", "point", "floatPoint", "status", "buySell", "type"}) {
            param.put(key, remind.get(key).getAsString());
        }
        long start = System.currentTimeMillis();
        long hours = Long.parseLong(remind.get("time").getAsString());
        param.put("createTimeStamp", String.valueOf(start));
        param.put("startTimeStamp", String.valueOf(start));
        param.put("endTimeStamp", String.valueOf(start + hours * 3600_000L));
        return param;
    }

    private static String quoteName(String qid) {
        try {
            for (JsonElement element : StubServer.data("quotes.json").getAsJsonObject().getAsJsonArray("quotes")) {
                JsonObject quote = element.getAsJsonObject();
                if (quote.get("id").getAsString().equals(qid)) {
                    return quote.get("name").getAsString();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return "";
    }

    private static String text(JsonObject object, String key, String defValue) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? defValue : value.getAsString();
    }
}
