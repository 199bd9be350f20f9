/*
 * Tests the dashboard's weather, which is fed by a location report whose address comes from the
 * CityGeocoder shadow registered in Config. dashboardAt signs in, sets the address the shadow
 * should give, opens the dashboard tab and then reports a location. reportLocation needs the
 * opened app, so it comes last. From the address the view model finds a city code and loads the
 * weather. A place outside its city list leaves the code at 0 and logs a failure under the weather
 * tag. The other tests cover pull to refresh, location listener cleanup and the denied-permission
 * notice.
 */
package com.tordevo.yuelianjia

import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tordevo.yuelianjia.StandIns.awaitScreen
import com.tordevo.yuelianjia.ui.dashboard.DashboardFragment
import com.tordevo.yuelianjia.ui.dialog.PermissionErrorDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The dashboard's local weather: location, city, city code, weather. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class])
class MyDashboardTest {

    @After
    fun tearDown() = StandIns.endTraffic()

    /** The dashboard of a signed-in user, once the host has reported a location with this address. */
    private fun dashboardAt(province: String, city: String, district: String): MainActivity {
        StandIns.signedIn()
        StandIns.locatedIn(province, city, district)
        val app = StandIns.openMain(R.id.navigation_dashboard)
        StandIns.reportLocation(app)
        return app
    }

    @Test
    fun locationGivesTheCitysWeatherRefreshesAndOpensTheWeatherMeter() {
        val app = dashboardAt("上海市", "上海市", "徐汇区")
        // The shown city drops the trailing 市 of the address's city: 上海市 is shown as 上海.
        StandIns.idleUntil("weather shown") { app.text(R.id.location_text) == "上海" }
        assertEquals("18°C", app.text(R.id.temp))
        assertEquals("72%", app.text(R.id.humidity))
        assertEquals("优", app.text(R.id.quality))
        assertEquals("中等", app.text(R.id.p_index))
        assertEquals("310104", (app.screen() as DashboardFragment).dashboardViewModel.citycode)

        // Clearing the temperature first means the later wait only passes once a reload writes it
        // again.
        app.type(R.id.temp, "")
        app.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Advances the main looper's clock by two seconds, so timed work posted by the refresh
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        StandIns.idleUntil("weather reloaded") { app.text(R.id.temp) == "18°C" }

        app.tap(R.id.smart3)
        app.awaitScreen(R.id.device_iwm)
    }

    @Test
    fun placeOutsideTheCityListGetsTheRefusalAndNoWeather() {
        val app = dashboardAt("Atlantis", "Atlantis", "")
        StandIns.idleUntil("weather refused") {
            ShadowLog.getLogsForTag("weather").any { it.type == Log.ERROR && it.msg.startsWith("failure:") }
        }
        // With no match, the city code stays 0 and no temperature is written.
        assertEquals("0", (app.screen() as DashboardFragment).dashboardViewModel.citycode)
        assertEquals("", app.text(R.id.temp))
    }

    @Test
    fun aFixWithNoAddressAndARefreshKeepOneListenerUntilTheScreenCloses() {
        StandIns.signedIn()
        StandIns.locatedIn("上海市", "上海市", "徐汇区")
        // With no address, the report cannot yield a city, which is the case this test needs.
        CityGeocoder.address = null
        val app = StandIns.openMain(R.id.navigation_dashboard)
        val listeners = { shadowOf(app.getSystemService(LocationManager::class.java)).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER) }
        StandIns.reportLocation(app)
        StandIns.idle()

        app.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        StandIns.idleFor(500)
        // After a location report and a refresh, exactly one network-provider listener must be
        // registered, not one per request.
        assertEquals(1, listeners().size)

        // Leaving the dashboard must remove that listener.
        app.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
        StandIns.idle()
        assertTrue(listeners().isEmpty())
    }

    @Test
    fun deniedLocationShowsTheNoticeThatExplains() {
        StandIns.signedIn()
        val app = StandIns.openMain(R.id.navigation_dashboard)
        StandIns.idleUntil("location permission asked") { shadowOf(app).lastRequestedPermission != null }
        val request = shadowOf(app).lastRequestedPermission
        // Every requested permission is answered as denied, in an array of the same length.
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        StandIns.idle()
        assertEquals(View.VISIBLE, app.findViewById<View>(R.id.no_permission).visibility)
        assertEquals(View.GONE, app.findViewById<View>(R.id.weather).visibility)

        // The notice replaces the weather block, and tapping it opens PermissionErrorDialog.
        app.tap(R.id.no_permission)
        assertTrue(ShadowDialog.getLatestDialog() is PermissionErrorDialog && ShadowDialog.getLatestDialog().isShowing)
    }
}
