/*
 * Checks and requests the permissions an auto-tap feature relies on: the tap accessibility
 * service, notification state, the overlay (system alert window) permission, and vendor
 * float-window or background-start switches on Xiaomi and vivo. isAllPermissionsGranted combines
 * four of these checks, and each of them reads MyApp.instance rather than a caller's context. The
 * open* methods start system settings screens, and all except openWriteSettings catch and print
 * exceptions instead of throwing. Vendor checks query vivo/iQOO content providers or call
 * AppOpsManager by reflection, and fall back to a default when the row or method is missing.
 * DialogHelperHolder shows an AlertDialog whose confirm button opens this app's details page.
 */
package app.common

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.britelin.zksxtjc.BuildConfig
import com.britelin.zksxtjc.MyApp
import com.britelin.zksxtjc.service.TapAccessibilityService
import com.britelin.zksxtjc.utils.kt.isAccessibilityServiceEnabled

object ClickerPermissionUtil {
    const val TAG = "TapPermissionUtil"

    /**
     * Extra key under which openAccessibilitySettings passes the flattened TapAccessibilityService
     * component name, both on the intent and inside the Bundle stored under showFragmentArgs.
     */
    val fragmentArgsKey: String = ":settings:fragment_args_key"

    val showFragmentArgs: String = ":settings:show_fragment_args"

    fun isAllPermissionsGranted(): Boolean {
        // Evaluates left to right with short-circuiting, so the running-services scan runs first
        // and later checks are skipped once one returns false.
        return isTapServiceEnabled(MyApp.instance) &&
                checkFloatWindowAvailable() &&
                checkFloatWindowPermission(MyApp.instance) &&
                isOverlayPermissionGranted(MyApp.instance)
    }

    fun isManufacturer(manufacturer: String): Boolean {
        // Case-insensitive, so "Xiaomi", "XIAOMI" and "xiaomi" all match the same argument.
        return Build.MANUFACTURER.equals(manufacturer, ignoreCase = true)
    }

    // 获取vivo浮窗显示模式
    @SuppressLint("Range")
    fun getVivoFloatWindowMode(context: Context): Int {
        val pkname: String = context.packageName
        val selection = arrayOf(pkname)
        val uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps")
        // Selects the provider row whose pkgname equals this app's package; query can return null
        // when no such provider resolves.
        val cursor = context.contentResolver.query(uri, null, "pkgname = ?", selection, null)


        // Returned unchanged when there is no cursor or no matching row.
        var vivoFloatWindowMode = 1

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // @SuppressLint("Range") silences lint about getColumnIndex possibly returning -1
                // here.
                vivoFloatWindowMode = cursor.getInt(cursor.getColumnIndex("currentmode"))

                cursor.close()
            } else {
                cursor.close()
            }
        }

        return vivoFloatWindowMode
    }

    // 获取爱酷显示模式
    @SuppressLint("Range")
    fun getIqooFloatWindowMode(context: Context?): Int {
        // A null context is rejected outright instead of falling through to the vivo lookup.
        if (context == null) {
            throw IllegalArgumentException("context is null")
        }

        val pkname = context.packageName
        val selection = arrayOf(pkname)
        val uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp")
        val cursor = context.contentResolver.query(uri, null, "pkgname = ?", selection, null)


        var vivoFloatWindowMode: Int

        if (cursor != null) {
            cursor.columnNames
            if (cursor.moveToFirst()) {
                vivoFloatWindowMode = cursor.getInt(cursor.getColumnIndex("currentlmode"))

                cursor.close()
            } else {
                cursor.close()
                // No iQOO row for this package, so the vivo provider decides; on a device with
                // neither provider the result is the vivo default of 1.
                vivoFloatWindowMode = getVivoFloatWindowMode(context)
            }
        } else {
            vivoFloatWindowMode = getVivoFloatWindowMode(context)
        }

        return vivoFloatWindowMode
    }
    fun openAccessibilitySettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            // The same key is used for the plain extra and inside the args Bundle.
            val key = fragmentArgsKey

            // 构建高亮目标
            val highlightedService = ComponentName(
                BuildConfig.APPLICATION_ID,
                TapAccessibilityService::class.java.name
            ).flattenToString()

            // Bundle 参数
            val args = Bundle().apply {
                putString(key, highlightedService)
            }

            intent.putExtra(key, highlightedService)
            intent.putExtra(showFragmentArgs, args)
            // Started through ActivityUtils, so the context parameter is not used by this method.
            ActivityUtils.startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun openNotificationPolicySettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openOverlaySettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The package: URI scopes the overlay screen to this app rather than the full list.
            intent.data = Uri.parse("package:${context.packageName}")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun openWriteSettings(context: Context) {
        // Unlike the other open* methods there is no try/catch, so a failure to resolve the
        // activity reaches the caller.
        val intent = Intent(
            Settings.ACTION_MANAGE_WRITE_SETTINGS,
            Uri.parse("package:${context.packageName}")
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // 跳转通知权限设置
    fun openNotificationSettings(context: Context) {
        try {
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // EXTRA_APP_PACKAGE tells the system which app's notification settings to show.
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openAppSettings(context: Context) {
        try {
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // Falls back to openAppDetailsSettings, which builds the same details intent; if that
            // also fails, its exception is only printed.
            openAppDetailsSettings(context)
        }
    }


    fun openAppDetailsSettings(context: Context) {
        try {
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isTapServiceEnabled(context: Context): Boolean {
        // The isAccessibilityServiceEnabled result is only logged for comparison; the returned
        // value comes from scanning running services.
        Log.d(
            TAG,
            "传统判断方法：" + isAccessibilityServiceEnabled(
                context,
                TapAccessibilityService::class.java
            )
        )
        return isServiceRunning(
            context,
            TapAccessibilityService::class.java.name
        )
    }

    fun checkFloatWindowPermission(context: Context): Boolean {
        // Devices that are neither Xiaomi nor vivo pass as true; on vivo the
        // background-activity-start switch is checked, not the float-window mode.
        return if (isManufacturer("xiaomi")) {
            isXiaomiOverlayAllowed(context)
        } else if (isManufacturer("vivo")) {
            isVivoBackgroundStartAllowed(context)
        } else {
            true
        }
    }

    fun isOverlayPermissionGranted(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts as granted, so MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT all
        // give false.
        val mode: Int = appOps.checkOpNoThrow(
            "android:system_alert_window", android.os.Process.myUid(), context
                .packageName
        )
        return mode == android.app.AppOpsManager.MODE_ALLOWED
    }

    val isHuawei: Boolean
        get() {
            return isManufacturer("huawei")
        }

    fun checkFloatWindowAvailable(): Boolean {
        // Delegates to the notification check, so a false result here means notifications are off
        // for this app.
        return NotificationPermissions.isNotificationEnabled(MyApp.instance)
    }

    fun checkAccessibilityWithToast(): Boolean {
        // Checks only the tap service and overlay permission, not the vendor switches that
        // isAllPermissionsGranted also requires.
        if (checkAccessibilityAndOverlay(MyApp.instance)) {
            return true
        }
        ToastUtils.showShort("请先开启无障碍权限")
        return false
    }

    fun isServiceRunning(context: Context, className: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningServices: List<ActivityManager.RunningServiceInfo> =
            activityManager.getRunningServices(1000)
        // Linear scan comparing fully qualified class names; the first match returns true, and
        // every name visited before it is logged.
        for (i in runningServices.indices) {
            Log.d(TAG, "Service名称：" + runningServices.get(i).service.className)
            if (runningServices.get(i).service.className == className) {
                Log.d(TAG, "service存在")
                return true
            }
        }
        return false
    }

    val isOppo: Boolean
        get() {
            return isManufacturer("oppo")
        }

    val isVivo: Boolean
        get() {
            return isManufacturer("vivo")
        }

    @SuppressLint("Range")
    fun isVivoBackgroundStartAllowed(context: Context): Boolean {
        val uri =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        val pkgName = context.packageName
        val selection = arrayOf(pkgName)
        // 查询不到或出错时视为未允许
        var state = 1
        try {
            context.contentResolver.query(uri, null, "pkgname = ?", selection, null)
                ?.use { cursor ->
                    state = if (cursor.moveToFirst()) {
                        cursor.getInt(cursor.getColumnIndex("currentstate"))
                    } else 1
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only a state of 0 counts as allowed; a missing row, an exception or any other value
        // gives false.
        return state == 0
    }

    val isXiaomi: Boolean
        get() {
            return isManufacturer("xiaomi")
        }

    fun isXiaomiOverlayAllowed(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

        return try {
            // Looks up the int-op overload checkOpNoThrow(int, int, String); if lookup or invoke
            // throws, the catch below reports not granted.
            val method = ops.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )

            // Op code passed to the reflected int overload instead of the string op name used by
            // isOverlayPermissionGranted.
            val OP_SYSTEM_ALERT_WINDOW = 10021
            val result = method.invoke(
                ops,
                OP_SYSTEM_ALERT_WINDOW,
                android.os.Process.myUid(),
                context.packageName
            ) as Int

            result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            false // 反射失败就当未授权
        }
    }


    fun checkAccessibilityAndOverlay(context: Context): Boolean {
        // The context parameter is not used; both checks read MyApp.instance.
        return isTapServiceEnabled(MyApp.instance) && isOverlayPermissionGranted(MyApp.instance)
    }


    /**
     * The companion is named DialogHelper, so callers can write
     * DialogHelperHolder.showPermissionDialog(...) or
     * DialogHelperHolder.DialogHelper.showPermissionDialog(...).
     */
    class DialogHelperHolder {
        companion object DialogHelper {
            /**
             * 显示权限提示对话框，确定后打开应用详情页面
             */
            fun showPermissionDialog(activity: Activity, message: String?) {
                showMessageDialog(
                    activity,
                    message,
                    { dialog, which -> openAppDetails(activity, dialog, which) },
                    { dialog, which -> onCancelClick(dialog, which) }
                )
            }

            /**
             * 显示通用消息对话框
             */
            fun showMessageDialog(
                activity: Activity?,
                message: String?,
                positiveListener: DialogInterface.OnClickListener?,
                negativeListener: DialogInterface.OnClickListener?
            ) {
                // A null activity throws NullPointerException here; null listeners are allowed and
                // then the button just dismisses the dialog.
                AlertDialog.Builder(
                    activity!!
                )
                    .setMessage(message)
                    .setPositiveButton("确定", positiveListener)
                    .setNegativeButton("取消", negativeListener)
                    .create()
                    .show()
            }

            /**
             * 打开应用详情页面
             */
            private fun openAppDetails(
                activity: Activity,
                dialog: DialogInterface?,
                id: Int
            ) {
                // No FLAG_ACTIVITY_NEW_TASK is added because the intent is started from an
                // Activity.
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }

            /**
             * 处理取消操作
             */
            private fun onCancelClick(dialog: DialogInterface?, id: Int) {
                // 空实现
            }
        }
    }
}
