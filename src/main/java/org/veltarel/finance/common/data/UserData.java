/*
 * Keeps the logged-in user as JSON under "user_json" in the inherited preference store, and one
 * shared instance caches a lazily parsed UserBean in memory. getUserBean parses the JSON on first
 * use and rewrites records that still use older field names. saveUser and saveUserWithPass replace
 * both the cached bean and the stored JSON, and also write the third-party login fields when a
 * login type is set. clear resets all of these to an empty user. The constructor also opens a
 * second store under an encoded name.
 */
package org.veltarel.finance.common.data;

import android.content.Context;
import android.text.TextUtils;

import org.ellalix.cache.PreferenceCache;
import org.ellalix.cache.PreferenceStore;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.CacheCodec;
import org.ellalix.utils.GsonHolder;
import org.json.JSONException;
import org.json.JSONObject;
import org.veltarel.finance.bean.UserBean;

public class UserData extends PreferenceCache {

    private static UserData instance;
    private UserBean userBean;
    private PreferenceStore cache;
    private PreferenceStore.Editor editor2;
    public String accountByH5InfoKey = "PF_TRADE_ACCOUNTBYH5INFO";
    public String tdStatusKey = "PF_TRADE_ISGETTDSTATUESPRESTRING";


    private UserData(Context context) {
        super(context);
        cache = new PreferenceStore(context, CacheCodec.encode("PFTradeData"), Context.MODE_PRIVATE);
        if (cache != null) {
            editor2 = cache.edit();
        }
    }

    /**
     * Creates the instance on the first call with the context given at that time; later calls
     * return that instance and ignore their argument.
     */
    public static UserData getInstance(Context context) {
        if (instance == null) {
            instance = new UserData(context);
        }

        return instance;
    }

    /**
     * Returns the cached bean if there is one. Otherwise it falls back to the JSON of a new
     * UserBean when nothing is stored, so content is empty only if an empty string was saved.
     */
    public UserBean getUserBean() {
        if (null != userBean) {
            return userBean;
        }

        String content = store.getString("user_json", GsonHolder.getGson().toJson(new UserBean()));

        if (!TextUtils.isEmpty(content)) {//老的用户数据处理为可用数据
            try {
                JSONObject jsonObject = new JSONObject(content);
                LogUtils.debug("userData升级数据改之前content：");
                // Old records are recognised by the "userName" key. Each old field is copied to
                // its new name (userName to user, vipLevel to vip_level, openJiaoyibao to joinBao,
                // binding to bind) and then removed. The rewritten JSON is saved, so later reads
                // no longer find userName and the migration does not repeat.
                boolean hasKey = jsonObject.has("userName");
                if (hasKey) {
                    jsonObject.put("user", jsonObject.optString("userName"));
                    jsonObject.put("vip_level", jsonObject.optInt("vipLevel"));
                    jsonObject.put("joinBao", jsonObject.optBoolean("openJiaoyibao"));
                    JSONObject bindJson = jsonObject.optJSONObject("binding");
                    if (null != bindJson) {
                        jsonObject.put("bind", bindJson);
                    }

                    jsonObject.remove("userName");
                    jsonObject.remove("vipLevel");
                    jsonObject.remove("openJiaoyibao");
                    jsonObject.remove("binding");
                    content = jsonObject.toString();
                    LogUtils.error("userData升级数据改之后content：");
                    editor.putString("user_json", content);
                    editor.apply();
                }
            } catch (JSONException e) {
                // Content keeps its original text here and is still handed to Gson below.
                e.printStackTrace();
            }
            userBean = GsonHolder.getGson().fromJson(content, UserBean.class);
        } else {
            userBean = new UserBean();
        }

        return userBean;
    }

    public String getPass() {
        return store.getString("pass", "");
    }

    public String getUid() {
        return getUserBean().uid;
    }

    public String getAccessToken() {
        return getUserBean().accessToken;
    }

    /**
     * Uses commit, so the reset is written before the method returns. The in-memory bean is
     * replaced too, so getUid and getAccessToken see the empty user at once.
     */
    public void clear() {
        editor.putLong("open_account_time", 0L);
        editor.putString("pass", "");
        editor.putString("loginName", "");
        editor.putString("authOpenid", "");
        editor.putString("authAccessToken", "");
        editor.putString("authLoginType", "");
        editor.remove("user_bind_qq");
        editor.remove("user_bind_weixin");
        editor.remove("user_bind_sina");
        editor.remove("user_property_status");

        editor.putString("user_json", GsonHolder.getGson().toJson(new UserBean()));
        userBean = new UserBean();
        editor.commit();
    }

    public void saveUserWithPass(UserBean userBean, String mPasswordStr) {
        this.userBean = userBean;

        if (!TextUtils.isEmpty(userBean.authLoginType)) {
            editor.putString("authOpenid", userBean.authOpenid);
            editor.putString("authAccessToken", userBean.authAccessToken);
            editor.putString("authLoginType", userBean.authLoginType);
        }
        // 密码不存本地（自动登录只用accessToken）；旧版存下的明文一并删去
        editor.remove("pass");
        editor.putString("user_json", GsonHolder.getGson().toJson(userBean));
        editor.commit();
    }

    public void saveUser(UserBean userBean) {
        this.userBean = userBean;

        if (!TextUtils.isEmpty(userBean.authLoginType)) {
            editor.putString("authOpenid", userBean.authOpenid);
            editor.putString("authAccessToken", userBean.authAccessToken);
            editor.putString("authLoginType", userBean.authLoginType);
        }
        editor.putString("user_json", GsonHolder.getGson().toJson(userBean));
        editor.commit();
    }

}
