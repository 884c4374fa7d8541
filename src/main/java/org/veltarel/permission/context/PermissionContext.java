/*
 * Abstract host through which permission code gets a Context, launches activities and asks whether
 * to show a permission rationale.
 */
package org.veltarel.permission.context;

import android.content.Context;
import android.content.Intent;

public abstract class PermissionContext {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean shouldShowRationale(String permission);

}
