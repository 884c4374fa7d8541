/*
 * Holds one request's names and two optional callbacks. start works out which names are not held
 * and either dispatches at once or asks for only those through PermissionActivity, then dispatches
 * on its answer. dispatch checks the state again, so the outcome reflects grants made in the
 * dialog.
 */
package org.veltarel.permission.request;

import android.content.Context;

import org.veltarel.permission.ActionCallback;
import org.veltarel.permission.check.PermissionChecker;
import org.veltarel.permission.check.PermissionCheckerDispatcher;
import org.veltarel.permission.context.PermissionContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One runtime request: asks for the permissions not yet held, then calls onGranted with all of them
 * or onDenied with those still missing.
 */
public class PermissionBuilder {

    /**
     * This checker is shared by every builder, and missingPermissions asks it one name at a time.
     */
    private static final PermissionChecker checker = new PermissionCheckerDispatcher();

    private PermissionContext context;
    private String[] permissions;
    private ActionCallback<List<String>> granted;
    private ActionCallback<List<String>> denied;

    PermissionBuilder(PermissionContext context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionBuilder onGranted(ActionCallback<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionBuilder onDenied(ActionCallback<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    /**
     * Call onGranted and onDenied before this, because dispatch reads the callbacks when it runs,
     * which may be inside this very call.
     */
    public void start() {
        List<String> missing = missingPermissions();
        // An empty name array also ends here and calls onGranted with an empty list.
        if (missing.isEmpty()) {
            dispatch();
            return;
        }
        // Only the missing names go to the dialog, and names already held are not asked again.
        PermissionActivity.request(context, missing.toArray(new String[0]), new PermissionActivity.RequestListener() {
            @Override
            public void onRequestFinished() {
                dispatch();
            }
        });
    }

    private List<String> missingPermissions() {
        Context ctx = context.getContext();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checker.hasPermissions(ctx, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void dispatch() {
        // Checking again after the dialog means onDenied gets just the names still refused, not
        // everything that was asked.
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            if (granted != null) {
                // onGranted gets every requested name, including those held before; for example,
                // with CAMERA already held and STORAGE granted in the dialog, it receives both.
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }
}
