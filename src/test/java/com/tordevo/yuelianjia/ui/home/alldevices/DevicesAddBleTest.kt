/*
 * These Robolectric tests add devices over BLE. Powered-on BleModuleDevice objects are found by
 * the add-device screen's scan and listed in the searchDevicesDialog. Choosing one opens the
 * connectDevicesInputDialog, which lists the module's Wi-Fi networks and sends the entered
 * password. The tests then check the module's received message, whether it became bound or
 * unbound, and whether the device reached backend state. sendWifi runs that shared flow and
 * returns the activity, so a retry can reuse it. Each test instance creates its own user and home,
 * and modules tracks every powered-on module for teardown.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Application
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.awaitScreen
import com.tordevo.yuelianjia.StandIns.deviceGrid
import com.tordevo.yuelianjia.StandIns.openAddDevice
import com.tordevo.yuelianjia.screen
import com.tordevo.yuelianjia.tap
import com.tordevo.yuelianjia.ui.dialog.PermissionErrorDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowDialog
import standins.ble.BleModuleDevice

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class DevicesAddBleTest {

    /**
     * The same four permissions, in this order, are granted in sendWifi and expected as the app's
     * permission request.
     */
    private val permissions = arrayOf(ACCESS_FINE_LOCATION, BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_SCAN)
    private val user = StandIns.signedIn()
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh user and home, with
     * adCode 110100 set for the module message below.
     */
    private val home: JsonObject = StandIns.newHome(user, "Home").also {
        StandIns.api("family/saveOrUpdate", body = mapOf("id" to it["id"].asString, "adCode" to "110100"))
    }

    private val modules = mutableListOf<BleModuleDevice>()

    /** Switches the modules off and closes what a failed test left open, so nothing reaches the next test. */
    @After
    fun tearDown() {
        modules.forEach { it.powerOff() }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // Idling lets the dismissed dialogs finish before traffic is ended.
        StandIns.idle()
        StandIns.endTraffic()
    }

    @Test
    fun deviceFoundOverBleIsConfiguredAndSaved() {
        // The map gives the module's Wi-Fi networks with their passwords.
        val module = BleModuleDevice("Module_000M1001", "ble" + StandIns.newPhone(), mapOf("StubHome-WiFi" to "wifi-pass1"))
        // Nearby too: a module of a type the catalogue lacks, and a device that is no module; neither is listed
        for (other in listOf("Module_000M9999", "Headset")) modules += BleModuleDevice(other, other, mapOf("Other" to "")).powerOn()
        sendWifi(module, "wifi-pass1").awaitScreen(R.id.home_config_success)

        assertEquals(mapOf("method" to "UserInfo", "wName" to "StubHome-WiFi", "wPW" to "wifi-pass1",
            "adCode" to "110100", "familyId" to home["id"].asString),
            module.received[0].entrySet().associate { it.key to it.value.asString })
        // Binding is checked on the module itself, then saving is checked in backend state.
        StandIns.idleUntil("the module bound") { module.state == "bound" }
        StandIns.idleUntil("the device saved") { StandIns.state()["devices"].asJsonObject.has(module.deviceId) }
        val saved = StandIns.state()["devices"].asJsonObject[module.deviceId].asJsonObject
        assertEquals(listOf(home["id"].asString, "Module_000M1001", "智能气象仪"),
            listOf(saved["familyId"].asString, saved["type"].asString, saved["name"].asString))
    }

    @Test
    fun deviceThatCannotJoinTheNetworkIsUnboundAndNotSaved() {
        val module = BleModuleDevice("Module_000M1016", "ble" + StandIns.newPhone(), mapOf("StubHome-WiFi" to "wifi-pass1"))
        // A wrong password leads to the failure screen.
        sendWifi(module, "wrong-pass").awaitScreen(R.id.home_config_failure)

        StandIns.idleUntil("the module unbound") { module.state == "unbound" }
        // The 300 ms wait gives a late save time to appear before the device is checked as absent.
        StandIns.idleFor(300)
        assertFalse(StandIns.state()["devices"].asJsonObject.has(module.deviceId))
    }

    @Test
    fun retryWithTheRightPasswordAddsTheDevice() {
        val module = BleModuleDevice("Module_000M1001", "ble" + StandIns.newPhone(), mapOf("StubHome-WiFi" to "wifi-pass1"))
        val main = sendWifi(module, "wrong-pass")
        main.awaitScreen(R.id.home_config_failure)
        // Start on the failure screen returns to the add-device screen.
        main.tap(R.id.start)
        main.awaitScreen(R.id.home_add_device)
        // Passing main makes sendWifi reuse this activity instead of opening a new one.
        sendWifi(module, "wifi-pass1", main).awaitScreen(R.id.home_config_success)
        StandIns.idleUntil("the device saved") { StandIns.state()["devices"].asJsonObject.has(module.deviceId) }
    }

    @Test
    fun twoModulesOfOneTypeEachListedWithTheirOwnDevice() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*permissions)
        modules += BleModuleDevice("Module_000M1001", "ble" + StandIns.newPhone(), mapOf("First-WiFi" to "")).powerOn()
        val main = StandIns.openMain().also { it.openAddDevice() }
        shadowOf(main.getSystemService(WifiManager::class.java)).setScanResults(emptyList())  // the phone sees none
        // The first AutoScanFragment is the one showing the search dialog.
        val scan = main.screen().childFragmentManager.fragments.filterIsInstance<AutoScanFragment>().first()
        val found = StandIns.awaitDialog(scan, "searchDevicesDialog").requireDialog().findViewById<RecyclerView>(R.id.recycler)
        StandIns.idleUntil("the first module listed") { found.childCount == 1 }
        // A second module of the same type is powered on while the dialog is open, so the list
        // grows from one row to two.
        modules += BleModuleDevice("Module_000M1001", "ble" + StandIns.newPhone(), mapOf("Second-WiFi" to "")).powerOn()
        StandIns.idleUntil("the second module listed") { found.childCount == 2 }
        found.getChildAt(0).performClick()

        // The first row connects the first module, which tells its own network
        val networks = StandIns.awaitDialog(scan, "connectDevicesInputDialog").requireDialog().findViewById<RecyclerView>(R.id.recycler)
        StandIns.idleUntil("a module's Wi-Fi network listed") { networks.childCount == 1 }
        // Only the first module's network shows, so each row is bound to its own module.
        assertEquals("First-WiFi", networks.getChildAt(0).findViewById<TextView>(R.id.wifi_name).text)
    }

    @Test
    fun deniedPermissionsShowThePermissionError() {
        val main = StandIns.openMain()
        main.openAddDevice()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(permissions.toList(), asked.requestedPermissions.toList())
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        StandIns.idleUntil("the permission error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog() is PermissionErrorDialog)
    }

    @Test
    fun phoneWithoutBluetoothStillOpensTheAddDeviceScreen() {
        val main = StandIns.openMain()
        StandIns.cameraAndBluetooth()
        // Bluetooth is marked unsupported before the add tile is tapped.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        main.awaitScreen(R.id.navigation_home)
        StandIns.idleUntil("the add tile") { (main.deviceGrid()?.childCount ?: 0) > 0 }
        // The grid's last child is the add tile.
        main.deviceGrid()!!.let { it.getChildAt(it.childCount - 1).performClick() }
        val add = main.awaitScreen(R.id.home_add_device)
        StandIns.idleFor(300)
        // Exactly one AutoScanFragment must be resumed even without Bluetooth.
        assertEquals(1, add.childFragmentManager.fragments.filterIsInstance<AutoScanFragment>().count { it.isResumed })
    }

    /** With the module powered on: scans from the add-device screen, picks the module and its network, sends the password. */
    private fun sendWifi(module: BleModuleDevice, password: String, shown: MainActivity? = null): MainActivity {
        // powerOn returns the module, so it is recorded for teardown in the same step.
        modules += module.powerOn()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*permissions)
        val main = shown ?: StandIns.openMain().also { it.openAddDevice() }
        shadowOf(main.getSystemService(WifiManager::class.java)).setScanResults(emptyList())  // the phone sees none
        // The page that shows the search dialog: after a retry, the add-device screen holds the first try's pages too
        fun searching() = main.screen().childFragmentManager.fragments.filterIsInstance<AutoScanFragment>()
            .firstOrNull { it.childFragmentManager.findFragmentByTag("searchDevicesDialog")?.isResumed == true }
        StandIns.idleUntil("the search dialog") { searching() != null }
        val scan = searching()!!
        val found = StandIns.awaitDialog(scan, "searchDevicesDialog").requireDialog().findViewById<RecyclerView>(R.id.recycler)
        StandIns.idleUntil("the module listed") { found.childCount == 1 }
        // After 500 ms the list must still hold one row, so no other nearby device was added late.
        StandIns.idleFor(500)
        assertEquals(1, found.childCount)
        found.getChildAt(0).performClick()

        val form = StandIns.awaitDialog(scan, "connectDevicesInputDialog").requireDialog()
        val networks = form.findViewById<RecyclerView>(R.id.recycler)
        // The wait needs both a single row and the expected network name before it is clicked.
        StandIns.idleUntil("the module's Wi-Fi network listed") {
            networks.childCount == 1 && networks.getChildAt(0).findViewById<TextView>(R.id.wifi_name).text == "StubHome-WiFi"
        }
        networks.getChildAt(0).performClick()
        // A finger on the password field reaches it
        val field = form.findViewById<EditText>(R.id.password)
        val at = IntArray(2).also { field.getLocationInWindow(it) }
        // The press lands in the centre of the field in window coordinates, and it must give the
        // field focus.
        StandIns.press(form.window!!.decorView, at[0] + field.width / 2f, at[1] + field.height / 2f)
        assertTrue(field.isFocused)
        field.setText(password)
        form.findViewById<View>(R.id.next).performClick()
        // The activity is returned so callers can await the result screen or retry on it.
        return main
    }
}
