/*
 * Keeps a token, a guide image list and a list of closed guidance ids as strings in the store
 * named "complex". The lists are written and read as JSON through the shared Gson instance.
 */
package org.veltarel.finance.complex.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.cache.mmkv.MmkvHolder;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.trade.modules.ImgModule;

public class ComplexGuideCache extends MmkvHolder {
    static {
        // This runs when the class is first used, before any of its static accessors execute.
        mmkvId = "complex";
    }

    public static String getToken() {
        String token = getInstance().getString("b_atad", "");
        return token;
    }

    public static void setToken(String token) {
        getInstance().putString("b_atad", token);
    }

    public static void setGuide(String guide) {
        getInstance().putString("b_atguide", guide);
    }

    /**
     * An empty stored value and JSON that fails to parse both return a new empty list instead of
     * throwing.
     */
    public static List<ImgModule> getGuide() {
        String guide = getInstance().getString("b_atguide", "");
        if (TextUtils.isEmpty(guide)) {
            return new ArrayList<>();
        }
        try {
            return GsonHolder.getInstance().fromJson(guide, new TypeToken<List<ImgModule>>() {
            }.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * A null list leaves the stored value untouched, while an empty list is stored as [] and reads
     * back as an empty list.
     */
    public static void setClosedGuidanceIds(List<String> ids) {
        if (ids == null) {
            return;
        }
        getInstance().putString("HOME_GUIDANCE_CLOSED_IDS", GsonHolder.getInstance().toJson(ids));
    }

    public static List<String> getClosedGuidanceIds() {
        String guide = getInstance().getString("HOME_GUIDANCE_CLOSED_IDS", "");
        if (TextUtils.isEmpty(guide)) {
            return new ArrayList<>();
        }
        try {
            return GsonHolder.getInstance().fromJson(guide, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
