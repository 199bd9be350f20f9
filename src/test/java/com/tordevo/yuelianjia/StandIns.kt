package com.tordevo.yuelianjia

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.Room
import com.tordevo.yuelianjia.logic.model.User
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Date
import kotlin.random.Random

/**
 * Test helpers over the stand-ins that stubs/standins.sh starts: the backend's control endpoints,
 * its API for setting up state, and waiting for the app's asynchronous work on the main looper.
 */
object StandIns {

    private val root = "http://127.0.0.1:" + System.getProperty("stub.http.port", "18080")
    private val http = OkHttpClient()

    /** A phone number no other test uses. */
    fun newPhone(): String = "138" + (10_000_000 + Random.nextInt(89_999_999))

    fun sms(phone: String): String = text("/stub/sms", "phone" to phone)

    fun captcha(phone: String): String = text("/stub/captcha", "phone" to phone)

    fun state(): JsonObject = JsonParser().parse(text("/stub/state")).asJsonObject

    fun device(id: String): JsonObject = JsonParser().parse(text("/stub/device", "id" to id)).asJsonObject

    /**
     * Calls a backend endpoint (a POST when it has a body or post is set) and returns data.items,
     * failing the test on a refusal.
     */
    fun api(path: String, vararg query: Pair<String, String>, body: Any? = null, post: Boolean = body != null): JsonElement? {
        val json = JsonParser().parse(call("/ruipoint/main/$path", query, body, post)).asJsonObject
        if (json["code"].asInt != 20000) fail("$path refused: ${json["message"]}")
        return json["data"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("items")
    }

    /** Registers an account through the captcha and SMS steps, as the app does. */
    fun register(phone: String = newPhone(), password: String = "abc12345"): User {
        api("proprietor/imageCode", "phone" to phone)
        val picture = captcha(phone)
        api("proprietor/sendCode", "phone" to phone, "imageCode" to picture)
        val body = mapOf("agree" to true, "birthday" to "", "code" to sms(phone), "password" to password,
            "username" to "user$phone", "phone" to phone)
        val user = Gson().fromJson(api("proprietor/register", body = body), User::class.java)
        user.password = password
        return user
    }

    /** A registered user, saved as the signed-in user, who has accepted the agreement, on a device with an android_id. */
    fun signedIn(user: User = register()): User {
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver,
            Settings.Secure.ANDROID_ID, "android-" + user.id)
        UserDao.setAgree(true)
        UserDao.saveUser(user)
        return user
    }

    /**
     * A new home of the user at the city code, with one room, and in it (roomless) a device of the
     * type bound to its stand-in. Returns the device id.
     */
    fun homeWithDevice(user: User, type: String, adCode: String = "110100", name: String = "Device"): String {
        api("family/saveOrUpdate", body = mapOf("name" to "Home", "proprietorId" to user.id, "adCode" to adCode,
            "roomList" to listOf(mapOf("id" to "", "name" to "Kitchen"))))
        val home = api("family/findListByProprietorId", "proprietorId" to user.id)!!.asJsonArray.last().asJsonObject
        val id = "dev" + Random.nextInt(1_000_000_000)
        api("device/save", body = mapOf("deviceId" to id, "type" to type, "name" to name,
            "familyId" to home["id"].asString, "proprietorId" to user.id))
        return id
    }

    /**
     * Starts the main screen of the signed-in user and, once the home screen is connected, opens
     * the device's screen through the navigation graph with what its home tile passes: the device
     * as the home's list gives it and the home with the "all devices" room first.
     */
    fun openDevice(user: User, deviceId: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the home screen's MQTT connection") { AppContext.client?.isConnected == true }
        val family = Gson().fromJson(api("family/findListByProprietorId", "proprietorId" to user.id)!!.asJsonArray
            .last(), Family::class.java)
        family.roomList.add(0, Room("0", activity.getString(R.string.home_all_devices), family.id, Date(), Date()))
        val device = Gson().fromJson(api("device/findListByFamilyId", "familyId" to family.id)!!.asJsonArray
            .first { it.asJsonObject["id"].asString == deviceId }, Device::class.java)
        val action = if (device.type == "Module_000M1016") R.id.action_navigation_home_to_device_cm
            else R.id.action_navigation_home_to_device_iwm
        activity.findNavController(R.id.nav_host_fragment_activity_main)
            .navigate(action, bundleOf("device" to device, "family" to family))
        idleFor(100)
        return activity
    }

    /** The screen the navigation graph shows. */
    fun screen(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** A shown view under root whose text is the given one. */
    fun find(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the text under root, as a finger does: the nearest view that listens to clicks takes it. */
    fun tap(root: View, text: String) {
        var view: View = find(root, text) ?: return fail("no \"$text\" shown")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idleFor(100)
    }

    /** Runs the main looper until the condition holds, failing after the timeout. */
    fun idleUntil(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets the main looper run for a while, for work that must not happen. */
    fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Drops the app's shared MQTT client, which would otherwise outlive the test. */
    fun resetMqtt() {
        AppContext.client?.let { if (it.isConnected) runCatching { it.close() } }
        AppContext.client = null
        AppContext.mqtt = null
    }

    private fun text(path: String, vararg query: Pair<String, String>): String = call(path, query, null, false)

    private fun call(path: String, query: Array<out Pair<String, String>>, body: Any?, post: Boolean): String {
        val url = HttpUrl.get(root + path).newBuilder()
        query.forEach { (name, value) -> url.addQueryParameter(name, value) }
        val request = Request.Builder().url(url.build())
        if (body != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), Gson().toJson(body)))
        } else if (post) {
            request.post(RequestBody.create(null, ByteArray(0)))
        }
        http.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) fail("$path answered HTTP ${response.code()}")
            return response.body()!!.string()
        }
    }
}
