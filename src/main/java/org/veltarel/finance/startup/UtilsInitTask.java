package org.veltarel.finance.startup;

import android.app.Application;

import com.CipherUtil;
import com.startup.task.launcher.Task;

import org.ellalix.cache.mmkv.MmkvPreferences;
import org.ellalix.skin.SkinManager;

/**
 * Start-up task: ciphers, the MMKV stores and the skin manager, in the order the loading module
 * sets them up.
 */
public class UtilsInitTask extends Task {

    private final Application application;

    public UtilsInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        CipherUtil.prepare();
        MmkvPreferences.init(application);
        CipherUtil.attach(application);
        SkinManager.init(application, true, false);
    }
}
