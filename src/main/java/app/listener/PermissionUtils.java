/*
 * Checks a permission in two stages: the runtime grant for a pid and uid, then the app-op tied to
 * that permission for the calling package. checkPermission applies the same test to the current
 * process and package.
 */
package app.listener;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.util.ObjectsCompat;

public abstract class PermissionUtils {
   public static int checkPermissionAndOp(Context context, String permission, int pid, int uid, String callingPackage) {
      int mode = context.checkPermission(permission, pid, uid);
      if (mode == PackageManager.PERMISSION_DENIED) {
         return PermissionChecker.PERMISSION_DENIED;
      } else {
         // A permission with no app-op counts as granted once the runtime check passes.
         String op = AppOpsManagerCompat.permissionToOp(permission);
         if (op == null) {
            return PermissionChecker.PERMISSION_GRANTED;
         } else {
            if (callingPackage == null) {
               // With no caller given, the first package sharing the uid is used; a uid with no
               // packages is denied.
               String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
               if (packageNames != null && packageNames.length > 0) {
                  callingPackage = packageNames[0];
               } else {
                  return PermissionChecker.PERMISSION_DENIED;
               }
            }

            // The op is checked directly only when the caller is this app in this process;
            // otherwise it is noted as a proxy operation for callingPackage.
            if (android.os.Process.myUid() == uid && ObjectsCompat.equals(context.getPackageName(), callingPackage)) {
               mode = ((AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow(op, uid, callingPackage);
            } else {
               mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, callingPackage);
            }

            return mode != AppOpsManagerCompat.MODE_ALLOWED ? PermissionChecker.PERMISSION_DENIED_APP_OP : PermissionChecker.PERMISSION_GRANTED;
         }
      }
   }

   public static int checkPermission(Context context, String permission) {
      return checkPermissionAndOp(context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
   }
}
