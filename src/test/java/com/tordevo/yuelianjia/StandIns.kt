package com.tordevo.yuelianjia

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.User
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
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

    /** A registered user, saved as the signed-in user, who has accepted the agreement. */
    fun signedIn(user: User = register()): User {
        // A phone has an ANDROID_ID, which the app sends as its phone token; Robolectric has none.
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "phone-" + user.id)
        UserDao.setAgree(true)
        UserDao.saveUser(user)
        return user
    }

    /** A home saved on the backend for its owner, with these rooms; returns it as the app lists it. */
    fun newHome(owner: User, name: String, vararg rooms: String): JsonObject {
        api("family/saveOrUpdate", body = mapOf("name" to name, "proprietorId" to owner.id,
            "roomList" to rooms.map { mapOf("id" to "", "name" to it) }))
        return api("family/findListByProprietorId", "proprietorId" to owner.id)!!.asJsonArray
            .map { it.asJsonObject }.last { it["name"].asString == name }
    }

    /** Starts the main screen, as the launcher does for a saved user. */
    fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The fragment the main screen's navigation shows. */
    fun MainActivity.screen(): Fragment = supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.primaryNavigationFragment!!

    /** Waits until the main screen shows destination id and returns its fragment. */
    fun MainActivity.awaitScreen(id: Int): Fragment {
        idleUntil("screen " + resources.getResourceEntryName(id)) {
            findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id == id &&
                    screen().view != null
        }
        return screen()
    }

    /** Clicks a view of the current screen. */
    fun MainActivity.tap(id: Int) {
        screen().requireView().findViewById<View>(id).performClick()
    }

    /** A device saved on the backend as the app saves one; the MQTT device stand-in then says it is online. */
    fun newDevice(owner: User, homeId: String, type: String = "Module_000M1001", roomId: String = "",
                  id: String = "dev" + newPhone()): String {
        api("device/save", body = mapOf("deviceId" to id, "familyId" to homeId, "name" to "Device $id",
            "proprietorId" to owner.id, "roomId" to roomId, "type" to type))
        return id
    }

    /** Publishes on the broker with the user's MQTT account, as another of the user's phones would. */
    fun publish(user: User, topic: String, payload: String) {
        val login = api("mqtt-user/findById", "id" to user.id, "isUserId" to "true")!!.asJsonObject
        val client = MqttClient(System.getProperty("mqtt.server.uri"), "test" + Random.nextInt(), MemoryPersistence())
        client.connect(MqttConnectOptions().apply {
            userName = login["username"].asString
            password = login["password"].asString.toCharArray()
        })
        client.publish(topic, payload.toByteArray(), 1, false)
        client.disconnect()
        client.close()
    }

    /**
     * Runs the main looper until the condition holds, failing after the timeout. The looper's clock moves on
     * with real time, so layout passes and delayed work run as they would on a device.
     */
    fun idleUntil(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets the main looper run for a while, for work that must not happen. */
    fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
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
