/*
 * Drives the permission request flow under Robolectric and plays the user's answers by calling
 * onRequestPermissionsResult on each PermissionActivity that a request starts. request() asks for
 * the CAMERA and STORAGE groups and adds each callback's list to the shared fields. The tests
 * check several things. Groups expand to individual permissions, and only the refused ones reach
 * onDenied. Requests for permissions already held answer without starting an activity. Two open
 * pages each answer their own request. The settings intent, the rationale check and the prompt
 * shown after a permanent refusal are also covered.
 */
package org.veltarel.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.veltarel.permission.request.PermissionActivity;
import org.veltarel.permission.util.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequestTest {

    private Activity activity;
    /**
     * granted and denied keep growing across requests within one test. The first test relies on
     * this when it counts all three grants after its second request.
     */
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * start() does not answer at once when permissions are missing; it launches
     * PermissionActivity, and the callbacks fire only when that page receives its result.
     */
    private void request() {
        PermissionHelper.newRequest(activity).getExecutor()
                .withPermissionGroups(PermissionUtils.Group.CAMERA, PermissionUtils.Group.STORAGE)
                .onGranted(new ActionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        granted.addAll(data);
                    }
                })
                .onDenied(new ActionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        denied.addAll(data);
                    }
                })
                .start();
    }

    @Test
    public void askedPermissionsComeBackGrantedOrDenied() {
        request();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // The two groups expand, in order, to CAMERA followed by the read and write storage
        // permissions.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));

        // The user allows the camera only.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        // The results line up with the requested array: camera granted, both storage permissions
        // denied. onGranted is not called at all, and onDenied gets only the two refused storage
        // permissions.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(page.isFinishing());
        assertTrue(granted.isEmpty());
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), denied);

        // Once all are held, the next request answers at once without asking.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every permission is now held, so no page starts and onGranted receives all three at
        // once. That makes granted.size() 3, because the first request added nothing.
        request();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, granted.size());
    }

    @Test
    public void twoPendingRequestsEachGetTheirAnswer() {
        request();
        PermissionActivity firstPage = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final List<String> cameraDenied = new ArrayList<>();
        PermissionHelper.newRequest(activity).getExecutor()
                .withPermissionGroups(PermissionUtils.Group.CAMERA)
                .onDenied(new ActionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        cameraDenied.addAll(data);
                    }
                })
                .start();
        PermissionActivity secondPage = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        // The user refuses both dialogs, the first one first.
        firstPage.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), denied);
        assertTrue(cameraDenied.isEmpty());
        secondPage.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), cameraDenied);
    }

    @Test
    public void settingsPageOpensForTheAppUnderTheRequestCode() {
        // The starter opens the application-details settings screen for this package with
        // startActivityForResult under the given code. The intent's data URI has the package name
        // as its scheme-specific part.
        PermissionHelper.newRequest(activity).getExecutor().getStarter().start(1111);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1111, started.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals(activity.getPackageName(), started.intent.getData().getSchemeSpecificPart());
    }

    @Test
    public void alwaysDeniedMeansNoRationaleLeft() {
        PackageManager pm = activity.getPackageManager();
        // No permission is granted in this test, only rationale flags set. With camera's rationale
        // true, camera alone gives false. Adding READ_EXTERNAL_STORAGE, whose rationale is false,
        // gives true. An empty list gives false.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        assertFalse(PermissionHelper.hasMissingPermissions(activity, Collections.singletonList(Manifest.permission.CAMERA)));
        assertTrue(PermissionHelper.hasMissingPermissions(activity,
                Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)));
        assertFalse(PermissionHelper.hasMissingPermissions(activity, Collections.<String>emptyList()));
    }

    @Test
    public void cancelledSettingsPromptLetsGoOfTheScreen() {
        // As the share card asks for storage; the user denies it for good.
        org.veltarel.finance.util2.PermissionHelper.requestPermissions(activity, granted::addAll, null,
                PermissionUtils.Group.STORAGE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Both storage permissions are refused, which the next step treats as a permanent refusal
        // that leads to a prompt.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // The prompt leads to the settings; cancelling it leaves nothing on the event bus.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the prompt's cancel button must dismiss it and leave no EventBus subscriber for
        // PermissionDefaults.
        prompt.findViewById(org.ellalix.widget.R.id.dl_btn_bottom_cancel).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(PermissionDefaults.class));
    }

    @Test
    public void permissionNamesAreOneAGroup() {
        // Names come one per group, so three permissions give two names because the read and write
        // storage permissions share one.
        assertEquals(Arrays.asList("相机", "存储"), PermissionUtils.getPermissionNames(activity,
                Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }
}
