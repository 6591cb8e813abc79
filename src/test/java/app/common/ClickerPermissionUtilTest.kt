/*
 * Robolectric tests of ClickerPermissionUtil and NotificationPermissions. Helpers set the overlay
 * app-op and fake a running tap service, and a stub provider answers the vivo permission queries.
 * Each test drives one area: the combined checks, the notification fallback, the maker-specific
 * float window checks, the settings openers, and the permission dialog. The tests change shared
 * framework state such as Build.MANUFACTURER and static fields, and they depend on Robolectric
 * resetting it between tests.
 */
package app.common

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Process
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.britelin.zksxtjc.service.TapAccessibilityService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ClickerPermissionUtilTest {

    /**
     * Read on every use, since Robolectric gives each test a fresh application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Sets the system-alert-window app-op for this app's uid and package; the overlay test below
     * shows isOverlayPermissionGranted following this mode.
     */
    private fun setOverlay(mode: Int) {
        val ops = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.packageName, mode)
    }

    /**
     * Makes the activity manager report TapAccessibilityService as a running service, which is
     * what turns isTapServiceEnabled true in the test below.
     */
    private fun setTapServiceRunning() {
        val info = ActivityManager.RunningServiceInfo()
        info.service = ComponentName(app, TapAccessibilityService::class.java)
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(info))
    }

    /** Answers the vivo permission manager's queries with one row for this package. */
    class VivoPermissions : ContentProvider() {
        override fun onCreate() = true
        /**
         * The column name depends on the path: float_window_apps queries get currentmode and the
         * rest get currentstate. The single row pairs the first selection argument with 0, the
         * value the vivo mode then reads back; a query without selection arguments throws here.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val column = if (uri.lastPathSegment == "float_window_apps") "currentmode" else "currentstate"
            return MatrixCursor(arrayOf("pkgname", column)).apply { addRow(arrayOf<Any>(args!![0], 0)) }
        }
        /**
         * Writes are never exercised, so these return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * With no running tap service both service checks fail even with the overlay allowed. Once the
     * service runs they pass, and the combined check follows the notification state until the
     * overlay is turned off.
     */
    @Test
    fun tapServiceAndOverlayDecideTheChecks() {
        assertFalse(ClickerPermissionUtil.isTapServiceEnabled(app))
        setOverlay(AppOpsManager.MODE_ALLOWED)
        assertFalse(ClickerPermissionUtil.checkAccessibilityWithToast())

        setTapServiceRunning()
        assertTrue(ClickerPermissionUtil.isTapServiceEnabled(app))
        assertTrue(ClickerPermissionUtil.checkAccessibilityWithToast())
        // On this device only the notification check is left to decide.
        assertEquals(NotificationPermissions.isNotificationEnabled(app), ClickerPermissionUtil.isAllPermissionsGranted())

        // An ignored overlay now fails its own check and the combined one, whatever the
        // notification state.
        setOverlay(AppOpsManager.MODE_IGNORED)
        assertFalse(ClickerPermissionUtil.isOverlayPermissionGranted(app))
        assertFalse(ClickerPermissionUtil.isAllPermissionsGranted())
    }

    /**
     * With the hidden notification service out of reach, isNotificationEnabled must still answer:
     * enabled by default, and off once the NotificationManager reports notifications disabled.
     */
    @Test
    fun notificationsTurnedOffAreReportedOffWhenTheHiddenServiceCannotBeReached() {
        // Both steps are needed: the availability flag blocks new service lookups, and clearing
        // sService drops the binder NotificationManager has already cached.
        ShadowServiceManager.setServiceAvailability(Context.NOTIFICATION_SERVICE, false)
        ReflectionHelpers.setStaticField(NotificationManager::class.java, "sService", null)
        // Notifications start enabled under Robolectric, so this holds before any change.
        assertTrue(NotificationPermissions.isNotificationEnabled(app))
        // Turning them off through the NotificationManager shadow must show as off even though the
        // hidden service cannot be reached.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertFalse(NotificationPermissions.isNotificationEnabled(app))
    }

    /**
     * Switches Build.MANUFACTURER to walk the maker branches of checkFloatWindowPermission; the
     * names differ in case, and the asserts show isHuawei and isXiaomi accept these forms.
     */
    @Test
    fun makerSpecificFloatWindowChecks() {
        ShadowBuild.setManufacturer("huawei")
        assertTrue(ClickerPermissionUtil.isHuawei)
        // On a huawei device the check passes here with no extra setup.
        assertTrue(ClickerPermissionUtil.checkFloatWindowPermission(app))

        ShadowBuild.setManufacturer("vivo")
        // On vivo with no permission provider registered, the check fails and the iqoo mode reads
        // 1.
        assertFalse(ClickerPermissionUtil.checkFloatWindowPermission(app))
        assertEquals(1, ClickerPermissionUtil.getIqooFloatWindowMode(app))

        // Registering the stub under the vivo authority makes its queries return 0, after which
        // the check passes.
        Robolectric.setupContentProvider(VivoPermissions::class.java, "com.vivo.permissionmanager.provider.permission")
        assertTrue(ClickerPermissionUtil.checkFloatWindowPermission(app))
        assertEquals(0, ClickerPermissionUtil.getVivoFloatWindowMode(app))
        // No iqoo provider: the iqoo mode falls back to the vivo one.
        assertEquals(0, ClickerPermissionUtil.getIqooFloatWindowMode(app))

        ShadowBuild.setManufacturer("Xiaomi")
        assertTrue(ClickerPermissionUtil.isXiaomi)
        // On Xiaomi the float window check must give the same answer as isXiaomiOverlayAllowed,
        // whatever that is on this device.
        assertEquals(
            ClickerPermissionUtil.isXiaomiOverlayAllowed(app),
            ClickerPermissionUtil.checkFloatWindowPermission(app)
        )
    }

    /**
     * Each opener must start an intent whose action, and where relevant whose data, extras and
     * flags, match its settings screen; nextStartedActivity pops the started intents in order, so
     * the calls and reads must stay paired.
     */
    @Test
    fun openersStartTheirSettingsScreens() {
        val shadowApp = shadowOf(app)
        // utilcodex keeps the app in a static; one JVM runs many test apps.
        Utils.init(app)
        // The accessibility intent must carry the flattened service name twice: as a plain extra
        // and inside the bundle under showFragmentArgs, both keyed by fragmentArgsKey.
        ClickerPermissionUtil.openAccessibilitySettings(app)
        val accessibility = shadowApp.nextStartedActivity
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, accessibility.action)
        // The package and full class name of TapAccessibilityService joined by a slash, as
        // ComponentName flattens them.
        val target = "com.britelin.zksxtjc/com.britelin.zksxtjc.service.TapAccessibilityService"
        assertEquals(target, accessibility.getStringExtra(ClickerPermissionUtil.fragmentArgsKey))
        assertEquals(
            target,
            accessibility.getBundleExtra(ClickerPermissionUtil.showFragmentArgs)!!.getString(ClickerPermissionUtil.fragmentArgsKey)
        )

        // The overlay screen is addressed to this package through a package: URI.
        val packageUri = Uri.parse("package:com.britelin.zksxtjc")
        ClickerPermissionUtil.openOverlaySettings(app)
        shadowApp.nextStartedActivity.let {
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, it.action)
            assertEquals(packageUri, it.data)
        }
        ClickerPermissionUtil.openWriteSettings(app)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowApp.nextStartedActivity.action)
        ClickerPermissionUtil.openNotificationPolicySettings(app)
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowApp.nextStartedActivity.action)
        ClickerPermissionUtil.openNotificationSettings(app)
        shadowApp.nextStartedActivity.let {
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, it.action)
            assertEquals(app.packageName, it.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        }
        // Only this intent is checked for FLAG_ACTIVITY_NEW_TASK, which an activity start from a
        // non-activity context such as app needs.
        ClickerPermissionUtil.openAppSettings(app)
        shadowApp.nextStartedActivity.let {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
            assertEquals(Uri.fromParts("package", app.packageName, null), it.data)
            assertTrue(it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
    }

    /**
     * Shows the permission dialog on a real activity, presses its positive button, and expects the
     * app details screen for this package to be started from that activity.
     */
    @Test
    fun permissionDialogOpensTheAppDetails() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        ClickerPermissionUtil.DialogHelperHolder.showPermissionDialog(activity, "需要权限")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs whatever the click posted to the main looper before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), intent.data)
    }
}
