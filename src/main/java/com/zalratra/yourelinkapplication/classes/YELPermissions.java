/*
 * Checks Android runtime permissions and reports the results to an activity under the request code
 * REQ_PERMISSION. checkPermissions collects the permissions not yet granted. It then either asks
 * the system for them or, when none are missing, calls the activity's onRequestPermissionsResult
 * itself, so callers such as ZalraTraActivity have one result path for both cases. hasPermissions
 * answers the same question without asking.
 */
package com.zalratra.yourelinkapplication.classes;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class YELPermissions {

    /**
     * ZalraTraActivity matches this code to route results to its callback.
     */
    public static final int REQ_PERMISSION = 979;

    public interface OnCheckPermission {
        void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);

        void onRequestAllPermissionGrantedResult(boolean allPermissionGranted);
    }

    public static void checkPermissions(Activity activity, String... Permissions) {
        ArrayList<String> deniedList = new ArrayList<>();
        // Below API 23, or with a null activity or array, nothing happens and no result is
        // delivered, so a waiting callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null && Permissions != null) {
            for (String permission : Permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
            String[] deniedPermissions = new String[deniedList.size()];
            for (int i = 0; i < deniedList.size(); i++) {
                deniedPermissions[i] = deniedList.get(i);
            }
            // With none missing, the result goes straight to the activity: the host refuses an
            // empty request. A new int array holds PERMISSION_GRANTED (0) for each permission.
            if (deniedPermissions.length == 0) {
                activity.onRequestPermissionsResult(REQ_PERMISSION, Permissions, new int[Permissions.length]);
            } else {
                // Only the missing permissions are requested. The system answers through the
                // activity's onRequestPermissionsResult with REQ_PERMISSION.
                ActivityCompat.requestPermissions(activity, deniedPermissions, REQ_PERMISSION);
            }
        }
    }

    public static boolean hasPermissions(Context context, String... Permissions) {
        // Starts true, so below API 23, with null arguments or with no permissions listed, the
        // answer is true. One denied permission is enough for false.
        boolean allPermitted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && Permissions != null) {
            for (String permission : Permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    allPermitted = false;
                    break;
                }
            }
        }
        return allPermitted;
    }
}
