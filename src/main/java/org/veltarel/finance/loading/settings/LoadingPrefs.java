package org.veltarel.finance.loading.settings;

import org.ellalix.cache.mmkv.MmkvHolder;
import org.veltarel.finance.common.ApiUrls;

public class LoadingPrefs extends MmkvHolder {

    static {
        // Sets the store id inherited from MmkvHolder when this class loads, before any getter
        // here runs.
        mmkvId = "loading";
    }

    public static boolean isHelpShown() {
        return getInstance().getBoolean("IS_SHOW_HELP", false);
    }

    public static void setHelpShown(boolean shown) {
        getInstance().putBoolean("IS_SHOW_HELP", shown);
    }

    /**
     * The tips are the TCP addresses; unset, each is the server setting's address.
     */
    public static String getTip() {
        //quote tip
        return getInstance().getString("t_i_p", ApiUrls.QUOTE_SERVER_IP);
    }

    public static String getAdTip() {
        return getInstance().getString("a_t_i_p", ApiUrls.LEGACY_SERVER_IP);
    }
}
