package org.veltarel.finance.startup;

import android.app.Application;

import com.CipherUtil;
import com.startup.task.launcher.Task;

import org.ellalix.cache.mmkv.MmkvPreferences;
import org.ellalix.skin.SkinManager;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.ImageCacheUtils;

/**
 * Start-up task: the server setting, ciphers, the MMKV stores and the skin manager, in the order
 * the loading module sets them up; then the app's file paths (GloableData).
 */
public class UtilsInitTask extends Task {

    private final Application application;

    public UtilsInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        // The server setting that the developer URL screen keeps, read once at start.
        ApiUrls.load(application);
        CipherUtil.prepare();
        MmkvPreferences.init(application);
        CipherUtil.attach(application);
        SkinManager.init(application, true, false);
        ImageCacheUtils.initGlobalData();
    }
}
