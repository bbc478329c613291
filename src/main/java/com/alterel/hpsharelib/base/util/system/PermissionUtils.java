/*
 * Answers permission questions through static checks. These cover whether the installed-app list
 * is readable, whether GET_ACCOUNTS should be requested, whether usage-stats access is granted,
 * and whether a runtime permission is held. The app-list checks infer access from how many
 * packages PackageManager returns, not from a permission flag. The runtime-permission checks treat
 * every API level below 23 as granted, since permissions there are given at install. The methods
 * keep no state and need no call order.
 */
package com.alterel.hpsharelib.base.util.system;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.alterel.hpsharelib.boost.acc.client.AccClientUtils;
import com.alterel.hpsharelib.utils.UsageStatsManagerUtils;
import com.cmcm.rtstub.RTApiClient;

import java.util.List;

public class PermissionUtils {

    // ANDROID_O
    public static final int ANDROID_O = Build.VERSION_CODES.O;

    //Android 5.0 用于判断应用是否有使用数据的权限
    private static final String PACKAGE_USAGE_STATS = "android.permission.PACKAGE_USAGE_STATS";


    /**
     * Returns true only when more than three packages come back, so four gives true and three
     * gives false. A null context, PackageManager or list also gives false.
     */
    public static boolean hasReadAppListPermission(Context context) {
        boolean hasPermission = false;
        if (null != context) {
            PackageManager packageManager = context.getPackageManager();
            if (null != packageManager) {
                List<PackageInfo> packages = packageManager.getInstalledPackages(0);
                if (null != packages && packages.size() > 3) {
                    hasPermission = true;
                }
            }
        }
        return hasPermission;
    }

    /**
     * 是否需要请求读取联系人权限
     *
     * @param activity
     * @return
     */
    private static boolean needContactPermission(Activity activity) {
        // This can only be true above API 22. It is then true when usage stats are granted and the
        // accessibility switch is on, or when RTApiClient reports system privilege. Because &&
        // binds tighter than ||, system privilege alone is enough.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && (UsageStatsManagerUtils.isGrantPermission()
                        && AccClientUtils.isAccSwitchOn() || RTApiClient.getInst().hasSystemPrivilege());
    }

    /**
     * 请求是否需要联系人权限
     *
     * @param activity
     * @return
     */
    public static boolean needRequestContactPermission(Activity activity) {
        boolean needRequest = false;

        if (needContactPermission(activity)) {
            // Any state other than PERMISSION_GRANTED means a request is needed.
            int permissionState = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.GET_ACCOUNTS);

            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                needRequest = true;
            }

            // The rationale flag is only consulted once the permission check has passed. Even
            // then, a true result still counts as needing a request.
            if (!needRequest) {
                needRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.GET_ACCOUNTS);
            }
        }

        return needRequest;
    }

    /**
     * The opposite of hasReadAppListPermission's list test: true when three or fewer packages (or
     * none) come back, so the list must be asked for. A null context or PackageManager gives false.
     */
    public static boolean needRequestReadAppListPermission(Context context) {
        boolean needReqAppListPermission = false;

        if (null != context) {
            PackageManager packageManager = context.getPackageManager();
            if (null != packageManager) {
                List<PackageInfo> packages = packageManager.getInstalledPackages(0);
                if (null == packages || packages.size() <= 3) {
                    needReqAppListPermission = true;
                }
            }
        }

        return needReqAppListPermission;
    }

    /**
     * Returns false for any context, including null.
     */
    public static boolean isNeedUsageStatsPermission(Context context) {
        return false;
    }

    public static boolean checkUsageStatsPermission(Context context) {

        // Checks the op for this process's own uid and package. checkOpNoThrow returns a mode
        // instead of throwing. A null context throws here, unlike in the app-list checks.
        AppOpsManager appOpsManager = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName());
        boolean granted;

        // MODE_DEFAULT defers to the normal permission, so the manifest grant decides. For any
        // other mode, only MODE_ALLOWED counts as granted, so MODE_IGNORED or MODE_ERRORED give
        // false.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            granted = context
                    .checkCallingOrSelfPermission(PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        } else {
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        }
        return granted;
    }


    /**
     * Below API 23 this reports PERMISSION_GRANTED without checking. Otherwise it returns
     * PermissionChecker's raw state, which may be one of its denied values.
     */
    public static int getPermissionState(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        }
        return PermissionChecker.checkSelfPermission(context, permission);
    }

    public static boolean isNeedStoragePermission(Context context) {
        return !hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Applies the same version rule as getPermissionState, reduced to a boolean.
     * isNeedStoragePermission negates it, so storage is never requested on a pre-23 device.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        int permissionState = PermissionChecker.checkSelfPermission(context, permission);
        return permissionState == PermissionChecker.PERMISSION_GRANTED;
    }
}
