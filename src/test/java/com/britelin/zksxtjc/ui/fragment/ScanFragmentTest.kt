/*
 * Checks the scan tab's local network sweep end to end, using real pings inside a test network
 * namespace. Before opening the tab, each test fakes the active network as wifi or mobile through
 * the shadow ConnectivityManager. It then presses the scan button and waits for the label to
 * return to the idle text. Results are read from the address list and from the found and empty
 * views. The last test removes the host's address with the ip tool to force the no-address path,
 * and restores it in a finally block.
 */
package com.britelin.zksxtjc.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.idleUntil
import com.britelin.zksxtjc.ui.activity.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Runs inside the test network namespace that src/test/netns/bin/java makes: this host is
 * 192.168.77.2, and the peer 192.168.77.3 answers ping. No other address answers there.
 */
@RunWith(RobolectricTestRunner::class)
class ScanFragmentTest {

    /**
     * Sets the fake network before the activity is built, so the tab sees it from the first check.
     */
    private fun start(wifi: Boolean): Pair<FragmentActivity, ScanFragment> {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val type = if (wifi) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.h).selectedItemId = R.id.nav_scan
        idleUntil()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.D) as ScanFragment
    }

    @Test
    fun withoutWifiAsksToConnectAndScansNothing() {
        val (activity, _) = start(wifi = false)

        activity.findViewById<View>(R.id.R).performClick()

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Without wifi, the scan asks for a connection and never starts: the button keeps its idle
        // label and the progress stays hidden.
        assertEquals("请连接WiFi", shadowOf(dialog).message.toString())
        assertEquals("开始扫描", activity.findViewById<TextView>(R.id.R).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.J).visibility)
    }

    @Test
    fun withWifiListsThePeerButNotThisHost() {
        val (activity, fragment) = start(wifi = true)
        // getLocalIp is private and is called by reflection; the assertion stops the test unless
        // it runs in the namespace described above.
        val localIp = ScanFragment::class.java.getDeclaredMethod("getLocalIp")
            .apply { isAccessible = true }.invoke(fragment)
        assertEquals("the scan may only run in the test namespace", "192.168.77.2", localIp)

        val button = activity.findViewById<TextView>(R.id.R)
        button.performClick()
        // The label switches to the scanning text at once, before any ping finishes.
        assertEquals("扫描中...", button.text.toString())
        // The sweep pings many addresses, so it gets up to two minutes of looper idling to finish.
        assertTrue(idleUntil(120_000) { button.text.toString() == "开始扫描" })

        val list = activity.findViewById<RecyclerView>(R.id.L)
        // The RecyclerView must be measured and laid out before it creates child rows that can be
        // read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Only the answering peer is listed; the host's own address is left out.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("192.168.77.3", (list.getChildAt(0) as android.view.ViewGroup).findViewById<TextView>(R.id.Q).text.toString())
        // The found view shows, and the empty view stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.X).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.W).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.J).visibility)
    }

    /**
     * Runs the ip tool with the given arguments, sharing this process's output, and fails unless
     * the tool exits with 0; it needs rights to change the namespace's interfaces.
     */
    private fun ip(vararg args: String) = assertEquals(0, ProcessBuilder("ip", *args).inheritIO().start().waitFor())

    @Test
    fun withoutAPrivateAddressTheScanEndsWithNoDevices() {
        val (activity, _) = start(wifi = true)
        val button = activity.findViewById<TextView>(R.id.R)
        // Removing the host's address leaves the tab no private address to scan from.
        ip("addr", "del", "192.168.77.2/24", "dev", "zk-veth0")
        try {
            button.performClick()
            // With nothing to sweep, the scan ends quickly, so ten seconds is enough.
            assertTrue(idleUntil(10_000) { button.text.toString() == "开始扫描" })
        } finally {
            // Restores the address even when the assertion fails, so later tests find the
            // namespace intact.
            ip("addr", "add", "192.168.77.2/24", "dev", "zk-veth0")
        }
        // The empty view shows when no device was found.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.W).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.J).visibility)
    }
}
