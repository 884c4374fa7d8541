/*
 * Holds the user's ordered list of market types, keyed by type name, and persists it as JSON in
 * shared preferences under "customMarketsOrderNew". The constructor loads the stored JSON, or a
 * default list when nothing is stored, and renames legacy field names in place. It writes the
 * converted text back and then parses it with Gson into the ordered map. Callers edit the map
 * through addType and clearTypes and must call saveToPrefs to persist the result.
 */
package org.veltarel.finance.quotes.list.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.ellalix.cache.BasePreferences;
import org.ellalix.utils.GsonHolder;
import org.json.JSONException;
import org.json.JSONObject;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.quotes.list.module.TypeBean;

public class CustomMarketsOrder extends BasePreferences {

    private static CustomMarketsOrder instance;

    /**
     * Creates the instance lazily on the first call; later calls ignore their context argument and
     * return the same instance.
     */
    public static CustomMarketsOrder getInstance(Context context) {
        if (instance == null) {
            instance = new CustomMarketsOrder(context);
        }
        return instance;
    }

    /**
     * Insertion order is the order in which types are serialized, saved and restored; keys are
     * type names, so two types sharing a name cannot coexist.
     */
    private LinkedHashMap<String, TypeBean> typeMap = new LinkedHashMap<>();

    public CustomMarketsOrder(Context context) {
        super(context);

        // getSavedJson always runs createDefaults, so typeMap is filled with defaults here even
        // when saved JSON exists; the parse below then replaces it.
        String json = getSavedJson();
        if (!TextUtils.isEmpty(json)) {

            try {

                JSONObject obj = new JSONObject(json);

                //兼容旧版本保存定制板块中的命名
                Iterator<String> it = obj.keys();
                // Renames the legacy keys typeName and typeId to tname and tid in each entry.
                // Entries already using the new keys pass through unchanged, so repeating this on
                // every start is harmless.
                while (it.hasNext()) {
                    String key = it.next();

                    JSONObject typeObj = obj.optJSONObject(key);
                    if (typeObj.has("typeName")) {
                        typeObj.put("tname", typeObj.getString("typeName"));
                        typeObj.remove("typeName");
                    }
                    if (typeObj.has("typeId")) {
                        typeObj.put("tid", typeObj.getString("typeId"));
                        typeObj.remove("typeId");
                    }


                    obj.put(key, typeObj);

                }

                json = obj.toString();

                // Writes the converted text back before parsing, so the stored value matches what
                // Gson reads; commit writes synchronously.
                editor.putString("customMarketsOrderNew", json);
                editor.commit();

            } catch (JSONException e) {

                // On a parse error, json keeps its unconverted text and is still handed to Gson
                // below.
                e.printStackTrace();
            }

            // Replaces typeMap wholesale with the parsed map, keeping the order of the stored
            // JSON.
            typeMap = GsonHolder.getGson().fromJson(json, new TypeToken<LinkedHashMap<String, TypeBean>>() {
            }.getType());
        }
    }

    public String getSavedJson() {
        // Java evaluates the default argument before getString, so createDefaults runs and adds to
        // typeMap even when a stored value is found.
        return preferences.getString("customMarketsOrderNew", createDefaults());
    }

    /**
     * Adds the defaults in a fixed order and returns the map serialized. Seven types are always
     * added; seven more, in three blocks, are skipped when GloableData.g equals the literal being
     * tested, giving 14 entries or 7.
     */
    private String createDefaults() {

        TypeBean shhj = new TypeBean();
        shhj.setTypeId("15");
        shhj.setTypeName("上海黄金");
        shhj.icon = "http://static.market-icons.example/ex_type/shhj.png";
        addType(shhj);

        if (!TextUtils.equals("huawei", GloableData.g)) {
            TypeBean qhzl = new TypeBean();
            qhzl.setTypeId("1061");
            qhzl.setTypeName("期货主力");
            qhzl.icon = "https://static.market-icons.example/ex_type/zlhy.png";
            addType(qhzl);

            TypeBean zzsp = new TypeBean();
            zzsp.setTypeId("1004"); //期货商品
            zzsp.setTypeName("郑州商品");
            zzsp.icon = "http://static.market-icons.example/ex_type/zzsp.png";
            addType(zzsp);

            TypeBean dlsp = new TypeBean();
            dlsp.setTypeId("1001"); //期货商品
            dlsp.setTypeName("大连商品");
            dlsp.icon = "http://static.market-icons.example/ex_type/dlsp.png";
            addType(dlsp);


            TypeBean shqh = new TypeBean();
            shqh.setTypeId("1003");//上海期货
            shqh.setTypeName("上海期货");
            shqh.icon = "http://static.market-icons.example/ex_type/shqh.png";
            addType(shqh);
        }


        TypeBean qqzw = new TypeBean();
        qqzw.setTypeId("1");        //外盘品种
        qqzw.setTypeName("银行品种");
        qqzw.icon = "http://static.market-icons.example/ex_type/qqzw.png";
        addType(qqzw);

        TypeBean oil = new TypeBean();
        oil.setTypeId("9");        //原油品种
        oil.setTypeName("原油品种");
        oil.icon = "http://static.market-icons.example/ex_type/oil.png";
        addType(oil);

        if (!TextUtils.equals("huawei", GloableData.g)) {
            TypeBean shny = new TypeBean();
            shny.setTypeId("1002"); //上海能源
            shny.setTypeName("上海能源");
            shny.icon = "http://static.market-icons.example/ex_type/shny.png";
            addType(shny);

            TypeBean zjqh = new TypeBean();
            zjqh.setTypeId("1054"); //中金期货
            zjqh.setTypeName("中金期货");
            zjqh.icon = "http://static.market-icons.example/ex_type/zjqh.png";
            addType(zjqh);
        }


        TypeBean dzsp = new TypeBean();
        dzsp.setTypeId("7");        //大宗商品
        dzsp.setTypeName("大宗商品");
        dzsp.icon = "http://static.market-icons.example/ex_type/dzsp.png";
        addType(dzsp);


        if (!TextUtils.equals("huawei", GloableData.g)) {
            TypeBean qqwh = new TypeBean();
            qqwh.setTypeId("4");        //外汇
            qqwh.setTypeName("全球外汇");
            qqwh.icon = "http://static.market-icons.example/ex_type/qqwh.png";
            addType(qqwh);
        }


        TypeBean gjxh = new TypeBean();
        gjxh.setTypeId("3");        //国际现货
        gjxh.setTypeName("国际现货");
        gjxh.icon = "http://static.market-icons.example/ex_type/gjxh.png";
        addType(gjxh);

        TypeBean qqzs = new TypeBean();
        qqzs.setTypeId("6");        //全球指数
        qqzs.setTypeName("全球指数");
        qqzs.icon = "http://static.market-icons.example/ex_type/qqzs.png";
        addType(qqzs);

        TypeBean gnzs = new TypeBean();
        gnzs.setTypeId("5");        //国内股指
        gnzs.setTypeName("国内股指");
        gnzs.icon = "http://static.market-icons.example/ex_type/gnzs.png";
        addType(gnzs);

        return GsonHolder.getGson().toJson(typeMap);

    }

    public void addType(TypeBean typeInfo) {
        // A type whose name is already present overwrites that entry but keeps its original
        // position; for example, re-adding 原油品种 after 国内股指 leaves it second-to-last in the
        // seven-entry list.
        typeMap.put(typeInfo.getTypeName(), typeInfo);
    }

    public LinkedHashMap<String, TypeBean> getTypeMap() {
        return typeMap;
    }

    public void saveToPrefs() {
        // Serializes the in-memory map as it is now, including any clearTypes or addType changes
        // made since loading.
        editor.putString("customMarketsOrderNew", GsonHolder.getGson().toJson(typeMap));
        editor.commit();
    }

    public void clearTypes() {
        // Affects memory only; the stored order is unchanged until saveToPrefs is called.
        typeMap.clear();
    }
}
