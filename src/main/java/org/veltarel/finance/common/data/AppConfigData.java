/*
 * Static accessors over the MMKV-backed store whose id is "common". Plain strings and flags are
 * written under fixed keys. Config and update data are kept as Gson JSON strings and turned back
 * into objects on read, falling back to fresh instances so callers never get null.
 */
package org.veltarel.finance.common.data;

import android.text.TextUtils;

import org.ellalix.cache.mmkv.MmkvHolder;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.init.ConfModule;
import org.veltarel.finance.init.UpdateModule;

public class AppConfigData extends MmkvHolder {
    public static String defaultValue = "";
    /**
     * 当前补丁版本
     */
    public static String currentVersion = "";

    static {
        // Set in the static initializer, so the id is in place before any static method of this
        // class runs and calls getInstance().
        mmkvId = "common";
    }

    public static void saveVersion(String version) {
        getInstance().putString("app_version", version);
    }

    public static void savePatchVersion(String version) {
        getInstance().putString("patch_version", version);
    }

    /**
     * 设置当前账号是否为子账号
     */
    public static void setSubTuser(boolean isSubTuser) {
        getInstance().putBoolean("is_sub_tuser", isSubTuser);
    }

    public static void setFreezeYuanbao(boolean freeze) {
        getInstance().putBoolean("freeze_yuanbao", freeze);
    }

    public static String getAppChannel() {
        return getInstance().getString("app_channel", "");
    }

    public static ConfModule getConfModule() {
        String data = getInstance().getString("initConfig", "");
        ConfModule confModule = null;
        if (!TextUtils.isEmpty(data)) {
            confModule = GsonHolder.getGson().fromJson(data, ConfModule.class);
        }

        // Covers both an empty stored value and a JSON string that Gson parses to null, so a
        // ConfModule is always returned.
        if (confModule == null) {
            confModule = new ConfModule();
        }

        return confModule;
    }

    public static void saveUpdateModule(UpdateModule updateModule) {
        // A null module is stored as an empty string, which getUpdateModule below reads back as a
        // new empty UpdateModule.
        if (updateModule == null) {
            getInstance().putString("update_data", "");
        } else {
            getInstance().putString("update_data", GsonHolder.getGson().toJson(updateModule));
        }
    }

    public static UpdateModule getUpdateModule() {
        String content = getInstance().getString("update_data", "");

        if (!TextUtils.isEmpty(content)) {
            return GsonHolder.getGson().fromJson(content, UpdateModule.class);
        } else {
            return new UpdateModule();
        }
    }

}
