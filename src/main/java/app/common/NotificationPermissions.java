/*
 * Checks whether the app may post notifications. isNotificationEnabled requires both the compat
 * check and a reflective per-package query of the system notification service. The two reflective
 * checks fail in opposite directions: the service query answers true when reflection fails or no
 * service exists, while the app-op check answers false.
 */
package app.common;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissions {
    static public boolean isNotificationEnabled(Context context) {
        // 通知被关闭时以此结果为准；服务查询失败时会返回 true
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
                && isNotificationEnabledViaService(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    static public boolean isOpNotificationAllowed(Context context) {
        // The package name and uid identify this app to the app-op check.
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass;
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name because they are not
            // public API.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value;
            // The field is static, so the argument passed to get is ignored.
            value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as allowed; any other mode, such as ignored or default,
            // yields false.
            return ((int) checkOpNoThrowMethod.invoke(ops, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when a reflective step has thrown.
        return false;
    }

    static public boolean isNotificationEnabledViaService(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (service != null) {
                // getService returns the service's internal binder interface, whose
                // areNotificationsEnabledForPackage answers for a given package and uid.
                Method getService = service.getClass().getDeclaredMethod("getService");
                getService.setAccessible(true);
                Object iNotificationManager = getService.invoke(service);

                Method areNotificationsEnabled = iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
                areNotificationsEnabled.setAccessible(true);
                return (boolean) areNotificationsEnabled.invoke(iNotificationManager, pkg, uid);
            }
            // No notification service means nothing can contradict the compat check, so this
            // answers true.
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
