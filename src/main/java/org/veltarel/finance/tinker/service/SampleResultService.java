package org.veltarel.finance.tinker.service;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

import de.greenrobot.event.EventBus;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.b.EmptyHolder;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.common.data.AppConfigData;
import org.veltarel.finance.prefs.AppPrefs;

/**
 * Tinker result service. It reports the patch outcome, deletes the raw patch and then restarts or
 * defers, depending on GloableData.isForeground.
 */
public class SampleResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            TinkerLog.e("Tinker.SampleResultService", "SampleResultService received null result!!!!");
            return;
        }
        LogUtils.verbose("Tinker.SampleResultService", "SampleResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // The toast appears only on the "tinker" channel. Toasts need a Looper thread, so this
        // work is posted to the main looper.
        if (GloableData.channel.equals("tinker")) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (result.isSuccess) {
                        DensityUtils.showToast(getApplicationContext(), "补丁应用成功，请重启");
                    } else {
                        DensityUtils.showToast(getApplicationContext(), "补丁应用失败");
                    }
                }
            });
        }


        if (result.isSuccess) {
            File rawFile = new File(result.rawPatchFilePath);
            // The version is saved only for a successful patch.
            AppConfigData.saveVersion(AppConfigData.currentVersion);
            String currentVersion = AppConfigData.currentVersion;
            // Deletes the downloaded raw patch only after success. The exists check skips a file
            // that is already gone.
            if (rawFile.exists()) {
                LogUtils.verbose("Tinker.SampleResultService", "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(rawFile);
            }

            // checkIfNeedKill is false when this patch version is already loaded. When
            // GloableData.isForeground (kept by ForegroundMonitor) is false the process is killed at
            // once. Otherwise the installed flag is stored and an EmptyHolder event lets listeners
            // handle the restart.
            if (checkIfNeedKill(result)) {
                if (!GloableData.isForeground) {
                    LogUtils.verbose("Tinker.SampleResultService", "it is in background, just restart process");
                    killAppQuietly();
                } else {
                    AppPrefs.setPatchInstalled(true);
                    EventBus.getDefault().post(new EmptyHolder());
                }
            } else {
                LogUtils.verbose("Tinker.SampleResultService", "I have already install the newly patch version!");
            }
        }
    }

    private void killAppQuietly() {
        LogUtils.verbose("Tinker.SampleResultService", "app is background now, i can kill quietly");
        // The flag must be stored before killProcess, because nothing after that call runs.
        AppPrefs.setPatchInstalled(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
