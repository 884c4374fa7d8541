package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Tinker (not served): the service told of a patch result. No patch is ever loaded
 * here, so a successful patch always needs a restart to take effect.
 */
public abstract class DefaultTinkerResultService extends Service {
    public abstract void onPatchResult(PatchResult result);

    public boolean checkIfNeedKill(PatchResult result) {
        return result.isSuccess;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
