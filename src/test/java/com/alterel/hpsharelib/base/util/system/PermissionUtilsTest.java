/*
 * Robolectric tests that pin the expected behaviour of PermissionUtils: reading the app list,
 * usage-stats access, when the contact permission should be requested, and storage permission
 * state. Each test starts from setUp, which registers the application in ContextHolder and builds
 * a resumed activity. Helpers then change the shadowed package list, the usage-stats app op and
 * the secure accessibility settings before the assertions call PermissionUtils.
 */
package com.alterel.hpsharelib.base.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import com.alterel.pluginscommonlib.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the application in ContextHolder before any PermissionUtils call runs.
        ContextHolder.setContext(app);
        // needRequestContactPermission takes an Activity, so a real one is built and taken through
        // create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void installPackages(int count) {
        for (int i = 0; i < count; i++) {
            PackageInfo info = new PackageInfo();
            // The name joins count and i, so packages from separate calls differ: count 3 gives
            // app30, app31 and app32, and count 1 gives app10. A count of zero or less adds
            // nothing.
            info.packageName = "com.example.app" + count + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private void setUsageStatsMode(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage-stats app op for this app's own uid and package name.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private void turnOnAccessibilityService() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The enabled-services value is a colon-separated list of components, and this app's
        // service comes second after another app's, so only a scan past the first entry finds it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service:" + app.getPackageName() + "/.AccService");
    }

    @Test
    public void appListIsReadableOnlyWithMoreThanThreePackagesAndIsAskedForOtherwise() {
        // Counts what the package manager already lists, so the top-up brings the total to exactly
        // three. If three or more are already listed, installPackages gets zero or less and adds
        // nothing.
        int listed = app.getPackageManager().getInstalledPackages(0).size();
        installPackages(3 - listed);
        // Three listed packages is expected to read as no app-list access, and so as needing a
        // request.
        assertFalse(PermissionUtils.hasReadAppListPermission(app));
        assertTrue(PermissionUtils.needRequestReadAppListPermission(app));

        // A fourth package crosses the threshold: access now reads as granted and no request is
        // needed. A null context is also expected not to ask.
        installPackages(1);
        assertTrue(PermissionUtils.hasReadAppListPermission(app));
        assertFalse(PermissionUtils.needRequestReadAppListPermission(app));
        assertFalse(PermissionUtils.needRequestReadAppListPermission(null));
    }

    @Test
    public void usageStatsFollowsTheAppOpModeAndThePermissionForDefault() {
        setUsageStatsMode(AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionUtils.checkUsageStatsPermission(app));
        setUsageStatsMode(AppOpsManager.MODE_IGNORED);
        assertFalse(PermissionUtils.checkUsageStatsPermission(app));
        // MODE_DEFAULT alone reads as denied. In that mode the result is expected to follow the
        // PACKAGE_USAGE_STATS permission, which is granted next.
        setUsageStatsMode(AppOpsManager.MODE_DEFAULT);
        assertFalse(PermissionUtils.checkUsageStatsPermission(app));
        shadowOf(app).grantPermissions("android.permission.PACKAGE_USAGE_STATS");
        assertTrue(PermissionUtils.checkUsageStatsPermission(app));
    }

    @Test
    public void contactPermissionIsNotAskedForWithoutUsageStatsAndAccessibilityOrPrivilege() {
        // With usage stats allowed but no accessibility service on, no request is expected.
        setUsageStatsMode(AppOpsManager.MODE_ALLOWED);
        assertFalse(PermissionUtils.needRequestContactPermission(activity));

        // The reverse also expects no request: accessibility is on while usage stats are ignored.
        setUsageStatsMode(AppOpsManager.MODE_IGNORED);
        turnOnAccessibilityService();
        assertFalse(PermissionUtils.needRequestContactPermission(activity));
    }

    @Test
    public void contactPermissionIsAskedForWhenDeniedOrWhenRationaleIsDue() {
        setUsageStatsMode(AppOpsManager.MODE_ALLOWED);
        turnOnAccessibilityService();
        // Both conditions hold here, so the answer turns on the GET_ACCOUNTS grant alone.
        shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        assertTrue(PermissionUtils.needRequestContactPermission(activity));

        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        assertFalse(PermissionUtils.needRequestContactPermission(activity));
        // Even with the permission granted, a due rationale makes a request expected again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.GET_ACCOUNTS, true);
        assertTrue(PermissionUtils.needRequestContactPermission(activity));
    }

    @Test
    public void systemPrivilegeAloneLetsTheContactPermissionBeAskedFor() {
        // The usage-stats mode and accessibility settings are left untouched here. Only the system
        // uid and the denied permission are set, and a request is still expected.
        ShadowProcess.setUid(Process.SYSTEM_UID);
        shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        assertTrue(PermissionUtils.needRequestContactPermission(activity));
    }

    @Test
    public void permissionStateFollowsTheGrant() {
        // Both isNeedStoragePermission and getPermissionState are expected to follow the
        // WRITE_EXTERNAL_STORAGE grant, and the state maps onto the PackageManager constants.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.isNeedStoragePermission(app));
        assertEquals(PackageManager.PERMISSION_DENIED,
                PermissionUtils.getPermissionState(app, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(PermissionUtils.isNeedStoragePermission(app));
        assertEquals(PackageManager.PERMISSION_GRANTED,
                PermissionUtils.getPermissionState(app, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
