/*
 * Drives one permission through three states under Robolectric and checks the code that
 * PermissionUtils.checkPermission returns for each: denied, then granted, then granted but with
 * the permission's app op set to ignored.
 */
package app.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void answersDeniedGrantedAndDeniedByItsAppOp() {
        String permission = Manifest.permission.READ_MEDIA_IMAGES;
        shadowOf(context).denyPermissions(permission);
        // -1 and 0 are the values PackageManager uses for PERMISSION_DENIED and
        // PERMISSION_GRANTED.
        assertEquals(-1, PermissionUtils.checkPermission(context, permission));

        shadowOf(context).grantPermissions(permission);
        assertEquals(0, PermissionUtils.checkPermission(context, permission));

        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // The permission stays granted here, so the -2 that follows comes only from the app op
        // mode set for this app's uid and package.
        shadowOf(appOps).setMode(AppOpsManager.permissionToOp(permission), Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, PermissionUtils.checkPermission(context, permission));
    }
}
