/*
 * Static request starts this activity with the permission names and a fresh id, keeping the
 * listener in a static map under that id. The activity asks the system once, then removes the
 * listener, finishes and calls it. The listener only learns that the dialog ended, so the caller
 * must read the grant state itself.
 */
package org.veltarel.permission.request;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;

import org.veltarel.permission.context.PermissionContext;

/**
 * Invisible page that shows the system permission dialog and hands the answer back.
 */
public class PermissionActivity extends Activity {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    private static final String KEY_REQUEST_ID = "request_id";

    /**
     * Listeners cannot travel inside an Intent, so they wait here under their id between
     * startActivity and the result callback.
     */
    private static final SparseArray<RequestListener> requestListeners = new SparseArray<>();
    private static int nextRequestId;

    static void request(PermissionContext context, String[] permissions, RequestListener listener) {
        // Ids count up from 0 within the process; the post-increment gives the first request id 0.
        int requestId = nextRequestId++;
        requestListeners.put(requestId, listener);
        Intent intent = new Intent(context.getContext(), PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        intent.putExtra(KEY_REQUEST_ID, requestId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this page is started without the names extra, it closes without asking and no
        // listener is called.
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (permissions == null) {
            finish();
            return;
        }
        // Once only: a page made again after a configuration change waits for the same answer.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // -1 is the fallback when the extra is missing; since ids start at 0, the lookup then
        // finds no listener.
        int requestId = getIntent().getIntExtra(KEY_REQUEST_ID, -1);
        RequestListener listener = requestListeners.get(requestId);
        // Removing the entry before the call means each listener fires at most once per id.
        requestListeners.remove(requestId);
        // Finishing first lets the listener run while this page is already closing.
        finish();
        if (listener != null) {
            listener.onRequestFinished();
        }
    }

    interface RequestListener {
        void onRequestFinished();
    }
}
