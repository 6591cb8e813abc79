/*
 * Runs the app the way a device would and records what appears. The launcher activity comes from
 * the package's launch intent, and the window's decor view is drawn into a bitmap. A showing
 * dialog is drawn centred over a dimmed copy of the screen, and the result is written as a PNG.
 * Native graphics mode is what makes draw produce real pixels.
 */
package com.britelin.zksxtjc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command's launcher, not a test: Robolectric, as the host, starts the app the way
 * Android does (the manifest's application, then its launcher activity), prints the activity and
 * any dialog on screen, and saves a screenshot where -Dscreenshot says (the start profile: target/start-screenshot.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent names the manifest's launcher activity; the !! stops the run if the
        // app declares none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // setup takes the activity through create, start and resume and makes it visible, then
        // idle lets posted work run, such as a dialog shown at start.
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val decor = activity.window.decorView
        // The decor view is laid out by this point, so its size sets the screenshot size.
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        decor.draw(canvas)
        println("Application: ${app.javaClass.name}")
        println("Activity on screen: ${activity.javaClass.name}")
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            val dialogView = dialog.window!!.decorView
            // Finds the DialogFragment that owns the dialog, so its class rather than the plain
            // Dialog class is printed.
            val owner = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<DialogFragment>()?.firstOrNull { it.dialog === dialog }
            println("Dialog on screen: ${(owner ?: dialog).javaClass.name}")
            // Dims the activity with black at alpha 120 of 255, then shifts the canvas so the
            // dialog lands centred, e.g. a 1080 px screen and an 800 px dialog give an offset of
            // 140.
            canvas.drawARGB(120, 0, 0, 0)
            canvas.translate((decor.width - dialogView.width) / 2f, (decor.height - dialogView.height) / 2f)
            dialogView.draw(canvas)
        }
        // Without -Dscreenshot the path falls back to target/start-screenshot.png, resolved from
        // the working directory.
        val file = File(System.getProperty("screenshot", "target/start-screenshot.png"))
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
