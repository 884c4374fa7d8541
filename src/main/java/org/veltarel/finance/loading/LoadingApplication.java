/*
 * Application start-up. It runs the base module setup first, then initialises the cipher helper,
 * key-value storage, the app context holder and the skin manager, in that order.
 */
package org.veltarel.finance.loading;

import com.CipherUtil;

import org.ellalix.cache.mmkv.MmkvPreferences;
import org.ellalix.skin.SkinManager;
import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.middleware.ModuleApplication;

public class LoadingApplication extends ModuleApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CipherUtil.prepare();
        MmkvPreferences.init(this);
        CipherUtil.attach(getApplicationContext());
        // This must run before anything touches AgreementStore.instance, whose constructor reads
        // the context held here.
        AppContextHolder.init(this);
        SkinManager.init(getApplicationContext(), true, false);
    }
}
