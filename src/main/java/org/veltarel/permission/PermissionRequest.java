/*
 * Builder for a permission request bound to one PermissionContext, handing out a
 * DefaultPermissionExecutor for that context. A static initializer picks an ops handler and a
 * runtime handler once per class load, by device SDK level.
 */
package org.veltarel.permission;

import android.os.Build;

import org.veltarel.permission.builder.PermissionRequestBuilder;
import org.veltarel.permission.context.PermissionContext;
import org.veltarel.permission.ops.LegacyOpsHandler;
import org.veltarel.permission.ops.OreoOpsHandler;
import org.veltarel.permission.request.DefaultPermissionExecutor;
import org.veltarel.permission.request.api.PermissionRequester;
import org.veltarel.permission.runtime.LegacyPermissionStrategy;
import org.veltarel.permission.runtime.RuntimePermissionStrategy;

public class PermissionRequest implements PermissionRequestBuilder {

    private static PermissionRequest.OpsHandler opsHandler;
    private static PermissionRequest.RuntimeHandler runtimeHandler;

    static {
        // Oreo (API 26) and later get OreoOpsHandler, earlier versions LegacyOpsHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            opsHandler = new OreoOpsHandler();
        } else {
            opsHandler = new LegacyOpsHandler();
        }

        // Runtime permissions start at Marshmallow (API 23), so earlier versions get the legacy
        // strategy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            runtimeHandler = new RuntimePermissionStrategy();
        } else {
            runtimeHandler = new LegacyPermissionStrategy();
        }
    }

    private PermissionContext target;

    public PermissionRequest(PermissionContext target) {
        this.target = target;
    }

    @Override
    public PermissionRequester getExecutor() {
        // Each call builds a new executor for the same target.
        return new DefaultPermissionExecutor(target);
    }

    /**
     * Marker interface with no methods; the static handler fields are typed by these two
     * interfaces.
     */
    public interface OpsHandler {

    }

    public interface RuntimeHandler {

    }
}
