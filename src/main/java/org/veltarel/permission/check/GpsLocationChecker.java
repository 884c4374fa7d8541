/*
 * Probes GPS location state through LocationManager and PackageManager for the DeniedStateChecker
 * contract.
 */
package org.veltarel.permission.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

class GpsLocationChecker implements DeniedStateChecker {

    private Context context;

    GpsLocationChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPermissionDenied() throws Throwable {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        //先查看权限是否关闭
        List<String> providers = locationManager.getProviders(true);
        // When either the GPS or the passive provider is in the enabled list, true is returned at
        // once.
        boolean canUseGPS = providers.contains(LocationManager.GPS_PROVIDER);
        boolean passiveGPS = providers.contains(LocationManager.PASSIVE_PROVIDER);
        if (canUseGPS || passiveGPS){
            return true;
        }

        //查看设备是否有Feature
        PackageManager pm = context.getPackageManager();
        // Devices without the GPS feature return true without asking the provider state.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            return true;
        }
        // Reached only when neither provider is listed and the feature exists; returns the negated
        // GPS isProviderEnabled.
        return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
