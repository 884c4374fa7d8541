/*
 * Probes network location state through LocationManager and PackageManager for the
 * DeniedStateChecker contract, in the same order as the GPS checker.
 */
package org.veltarel.permission.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

class NetworkLocationChecker implements DeniedStateChecker {

    private Context context;

    NetworkLocationChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPermissionDenied() throws Throwable {
        //先查看权限是否关闭
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // An enabled network provider returns true at once.
        if (locationManager.getProviders(true).contains(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }

        //查看设备是否有Feature
        PackageManager pm = context.getPackageManager();
        // Devices lacking the network location feature return true before the provider state is
        // read.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)) {
            return true;
        }
        //判断手机是否开启Network
        return !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
