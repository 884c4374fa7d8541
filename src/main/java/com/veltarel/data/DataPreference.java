/*
 * Keeps three values in shared preferences for the data screens: the last selected type id, the
 * slide menu list and a chosen quote. The list and the bean are stored as Gson JSON strings. A
 * lazily created process-wide instance uses the application context from AppContextHolder, and
 * every save goes through commitEdits.
 */
package com.veltarel.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.veltarel.data.model.DataSlideMenuModel;

import java.util.List;

import org.ellalix.cache.BasePreferences;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.bean.QuotesBean;

public class DataPreference extends BasePreferences {

    private static DataPreference instance;

    public DataPreference(Context context) {
        super(context);
    }

    /**
     * Double-checked locking creates the shared instance on the first call.
     */
    public static DataPreference getInstance() {
        if (instance == null) {
            synchronized (DataPreference.class) {
                if (instance == null) {
                    instance = new DataPreference(AppContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    public void saveLastType(String extraId) {
        editor.putString("data_slide_lasttype", extraId);
        commitEdits();
    }

    public String getLastType() {
        return preferences.getString("data_slide_lasttype", "");
    }


    public void saveMenu(List<DataSlideMenuModel> menuModelList) {
        editor.putString("data_slide_menu", GsonHolder.getGson().toJson(menuModelList));
        commitEdits();
    }

    public List<DataSlideMenuModel> getMenu() {
        String data = preferences.getString("data_slide_menu", "");
        // Before any menu is saved the stored string is empty, and Gson returns null for it rather
        // than an empty list.
        return GsonHolder.getGson().fromJson(data, new TypeToken<List<DataSlideMenuModel>>() {
        }.getType());
    }

    public void saveQuote(QuotesBean data) {
        editor.putString("season_tool_quote_bean", GsonHolder.getGson().toJson(data));
        commitEdits();
    }

    public QuotesBean getQuote() {
        String data = preferences.getString("season_tool_quote_bean", "");
        // With nothing saved, a default bean is built on each call and is not written back.
        if (TextUtils.isEmpty(data)) {
            QuotesBean bean = new QuotesBean();
            bean.qid = "12";
            bean.name = "现货黄金";
            return bean;
        } else {
            return GsonHolder.getGson().fromJson(data, QuotesBean.class);
        }
    }

    private void commitEdits() {
        // apply writes asynchronously and is available from API 9; older releases fall back to the
        // blocking commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

}
