/*
 * Keeps the data module's settings in the MMKV store with id "data": getters for page type, URLs
 * and a slide flag, and a search history stored as one comma-joined string. addSearchKeyword reads
 * the list through getSearchKeywords, edits it and writes it back, so both depend on the same
 * string format.
 */
package com.veltarel.data.prefs;

import android.text.TextUtils;

import java.util.ArrayList;

import org.ellalix.cache.mmkv.MmkvHolder;

public class DataPrefs extends MmkvHolder {

    static {
        // Set when the class loads, so it is in place before any static getter runs.
        mmkvId = "data";
    }

    public static int getSlideFree() {
        // Returns 1 when nothing has been stored.
        return getInstance().getInt("data_slide_free", 1);
    }

    /** 1 shows the rate decision page as the stored web page; anything else the native pages. */
    public static int getDataPageType() {
        return getInstance().getInt("data_page_type", 0);
    }

    public static String getDataPageUrl() {
        return getInstance().getString("data_page_url", "");
    }

    public static String getIntentUrl() {
        return getInstance().getString("data_intent_url", "");
    }

    public static void addSearchKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // An existing keyword moves to the end; a new one evicts the oldest when 15 are held.
        // Example: with 15 stored, adding "gold" keeps the last 14 and appends "gold", still 15.
        ArrayList<String> mHistories_list = getSearchKeywords();
        if (mHistories_list.contains(keyword)) {
            mHistories_list.remove(keyword);
            mHistories_list.add(keyword);
        } else {
            if (mHistories_list.size() >= 15) {
                mHistories_list.remove(0);
            }
            mHistories_list.add(keyword);
        }
        StringBuilder builder = new StringBuilder();
        int size = mHistories_list.size();
        for (int i = 0; i < size; i++) {
            // The first entry has no leading comma, so three keywords a, b, c are stored as a,b,c.
            if (i == 0) {
                builder.append(mHistories_list.get(i));
                continue;
            }
            builder.append(",").append(mHistories_list.get(i));
        }
        getInstance().putString("data_search_keyword", builder.toString());
    }

    public static ArrayList<String> getSearchKeywords() {
        String str = getInstance().getString("data_search_keyword", "");
        ArrayList<String> historyList = new ArrayList<>();
        // An empty stored string yields an empty list instead of a list with one blank entry.
        if (!TextUtils.isEmpty(str)) {
            String[] strs = str.split(",");
            for (String keyword : strs) {
                historyList.add(keyword);
            }
        }
        return historyList;
    }

    public static ArrayList<String> clearSearchKeywords() {
        getInstance().putString("data_search_keyword", "");
        // Reads back after the write, so the returned list is empty.
        return getSearchKeywords();
    }
}
