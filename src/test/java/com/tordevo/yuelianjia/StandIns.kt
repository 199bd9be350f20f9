package com.tordevo.yuelianjia

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.hardware.Camera
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Room
import com.tordevo.yuelianjia.logic.model.User
import com.tordevo.yuelianjia.logic.network.ServiceCreator
import com.tordevo.yuelianjia.ui.dialog.ImageCodeDialog
import com.tordevo.yuelianjia.ui.home.alldevices.AllDevicesFragment
import com.tordevo.yuelianjia.ui.login.LoginActivity
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.util.Locale
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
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

    /** The device stand-in's state, after it takes what hold gives it to hold (temp, humidity, wifi). */
    fun device(id: String, vararg hold: Pair<String, String>): JsonObject =
        JsonParser().parse(text("/stub/device", "id" to id, *hold)).asJsonObject

    /**
     * Calls a backend endpoint (a POST when it has a body or post is set) and returns data.items,
     * failing the test on a refusal.
     */
    fun api(path: String, vararg query: Pair<String, String>, body: Any? = null, post: Boolean = body != null): JsonElement? {
        val json = JsonParser().parse(call("/ruipoint/main/$path", query, body, post)).asJsonObject
        if (json["code"].asInt != 20000) fail("$path refused: ${json["message"]}")
        return json["data"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("items")
    }

    /** Calls a backend endpoint as api does and returns the refusal's message, failing the test if it is accepted. */
    fun refusal(path: String, vararg query: Pair<String, String>, body: Any? = null, post: Boolean = body != null): String {
        val json = JsonParser().parse(call("/ruipoint/main/$path", query, body, post)).asJsonObject
        if (json["code"].asInt == 20000) fail("$path was accepted")
        return json["message"].asString
    }

    /** Runs block while the backend leaves requests to the API path unanswered (a network failure). */
    fun <T> unanswered(path: String, block: () -> T): T {
        text("/stub/drop", "path" to path, "on" to "1")
        try {
            return block()
        } finally {
            text("/stub/drop", "path" to path, "on" to "0")
        }
    }

    /** Registers an account through the captcha and SMS steps, as the app does. */
    fun register(phone: String = newPhone(), password: String = "abc12345"): User {
        val body = mapOf("agree" to true, "birthday" to "", "code" to smsCode(phone), "password" to password,
            "username" to "user$phone", "phone" to phone)
        val user = Gson().fromJson(api("proprietor/register", body = body), User::class.java)
        user.password = password
        return user
    }

    /** Gets an SMS code for the phone through the backend's captcha and send steps, as the app does. */
    fun smsCode(phone: String): String {
        api("proprietor/imageCode", "phone" to phone)
        api("proprietor/sendCode", "phone" to phone, "imageCode" to captcha(phone))
        return sms(phone)
    }

    /**
     * Gets an SMS code through a screen: taps its get-code button, answers the captcha dialog that
     * opens and waits for the screen to tell that the code was sent.
     */
    fun smsCodeThroughDialog(getCode: View, phone: String): String {
        answerCaptcha(getCode) { captcha(phone) }
        val sent = getCode.context.getString(R.string.send_code_successfully)
        toasted(sent)
        return sms(phone)
    }

    /** Taps "get code" and answers the picture code dialog it opens with answer, asked once the dialog shows. */
    fun answerCaptcha(getCode: View, answer: () -> String): Dialog {
        getCode.performClick()
        idleUntil("captcha dialog") { (ShadowDialog.getLatestDialog() as? ImageCodeDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.image_code).setText(answer())
        dialog.findViewById<View>(R.id.start).performClick()
        return dialog
    }

    /** Taps the confirming button of the dialog last shown. */
    fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.start).performClick()

    /** Types the name into the name dialog last shown and confirms it. */
    fun enterName(name: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.device_name).setText(name)
        dialog.findViewById<View>(R.id.confirm).performClick()
    }

    /** Gives this device the ANDROID_ID a phone has (Robolectric's is null), which the app binds to the user. */
    fun phoneToken(token: String = "robolectric-phone"): String {
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver, Settings.Secure.ANDROID_ID, token)
        return token
    }

    /** Opens the login screen, types the account and password, ticks the agreement and taps log in. */
    fun logIn(account: String, password: String): LoginActivity {
        phoneToken()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.username).setText(account)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<CheckBox>(R.id.read).isChecked = true
        activity.findViewById<View>(R.id.login).performClick()
        return activity
    }

    /** A registered user, saved as the signed-in user, who has accepted the agreement. */
    fun signedIn(user: User = register()): User {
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

    /** A new home of the user at the city code, with a room, holding a device of the type; returns the device id. */
    fun homeWithDevice(user: User, type: String, adCode: String = "110100"): String {
        val home = newHome(user, "Home", "Kitchen")["id"].asString
        api("family/saveOrUpdate", body = mapOf("id" to home, "adCode" to adCode))
        return newDevice(user, home, type)
    }

    /**
     * Starts the main screen of the signed-in user and, once the home screen has its MQTT client, opens
     * the device's screen by tapping its tile on the home grid (the tile, not its name, which renames).
     */
    fun openDevice(deviceId: String): MainActivity {
        val activity = openMain()
        idleUntil("the home screen's MQTT client") { AppContext.client != null }
        idleUntil("the device's tile") { activity.deviceGrid()?.let { find(it, "Device $deviceId") } != null }
        var tile: View = find(activity.deviceGrid()!!, "Device $deviceId")!!
        while (tile.parent !is RecyclerView) tile = tile.parent as View
        tile.performClick()
        idle()
        return activity
    }

    /** Waits until the shared MQTT client is connected, as a screen's setup leaves it. */
    fun awaitMqtt() = idleUntil("the MQTT connection") { AppContext.client?.isConnected == true }

    /** A shown view under root whose text is the given one. */
    fun find(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the text under root, as a finger does: the nearest view that listens to clicks takes it. */
    fun tapText(root: View, text: String) {
        var view: View = find(root, text) ?: return fail("no \"$text\" shown")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The retained MQTT message on topic, read with the user's broker account; null if none. */
    fun retained(user: User, topic: String): String? {
        val client = brokerClient(user)
        var message: String? = null
        client.subscribe(topic, 1) { _, m -> message = String(m.payload) }
        val end = System.currentTimeMillis() + 2000
        while (message == null && System.currentTimeMillis() < end) Thread.sleep(20)
        client.disconnect()
        client.close()
        return message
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
        val client = brokerClient(user)
        client.publish(topic, payload.toByteArray(), 1, false)
        client.disconnect()
        client.close()
    }

    /** A client connected to the broker with the user's MQTT account. */
    private fun brokerClient(user: User): MqttClient {
        val login = api("mqtt-user/findById", "id" to user.id, "isUserId" to "true")!!.asJsonObject
        val client = MqttClient(System.getProperty("mqtt.server.uri"), "test" + Random.nextInt(), MemoryPersistence())
        client.connect(MqttConnectOptions().apply {
            userName = login["username"].asString
            password = login["password"].asString.toCharArray()
        })
        return client
    }

    /** Gives the phone a back camera (Robolectric's has none), which the QR page's camera view needs, and Bluetooth on. */
    fun cameraAndBluetooth() {
        BluetoothAdapter.getDefaultAdapter().enable()
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    /** The device grid of the home tab's page for the room ("0": all devices); null until the page shows. */
    fun MainActivity.deviceGrid(roomId: String = "0"): RecyclerView? =
        screen().childFragmentManager.fragments.filterIsInstance<AllDevicesFragment>()
            .lastOrNull { (it.requireArguments().getSerializable("room") as Room).id == roomId && it.view?.isAttachedToWindow == true }
            ?.view?.findViewById(R.id.recycler)

    /** From the home tab, the add tile that ends the owner's all-devices grid opens the add-device screen. */
    fun MainActivity.openAddDevice(): Fragment {
        cameraAndBluetooth()
        awaitScreen(R.id.navigation_home)
        idleUntil("the add tile") { (deviceGrid()?.childCount ?: 0) > 0 }
        deviceGrid()!!.let { it.getChildAt(it.childCount - 1).performClick() }
        return awaitScreen(R.id.home_add_device)
    }

    /** Makes member a member of the owner's home through an invitation code. */
    fun join(home: JsonObject, owner: User, member: User) {
        val code = api("invitation-code/getInvitationCode", "familyId" to home["id"].asString, "userId" to owner.id)!!
        api("family-member/addToFamily", "code" to code.asString, "userId" to member.id)
    }

    /** Waits until the fragment shows the dialog fragment with this tag and returns it. */
    fun awaitDialog(parent: Fragment, tag: String): DialogFragment {
        idleUntil(tag) { parent.childFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        return parent.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /** Waits until the main screen shows destination id and returns its fragment. */
    fun MainActivity.awaitScreen(id: Int): Fragment {
        idleUntil("screen " + resources.getResourceEntryName(id)) {
            findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id == id &&
                    screen().view != null
        }
        return screen()
    }

    /** Opens the home tab's home list and returns its dialog. */
    fun MainActivity.openHomeList(): DialogFragment {
        val home = awaitScreen(R.id.navigation_home)
        tap(R.id.header_click)
        return awaitDialog(home, "selectHomeDialog")
    }

    /** Goes from the home tab through its home list to "manage homes". */
    fun MainActivity.openManageHomes(): Fragment {
        openHomeList().requireDialog().findViewById<View>(R.id.home_manage).performClick()
        return awaitScreen(R.id.home_manage)
    }

    /** A square PNG picture of one colour (transparent unless told). */
    fun png(size: Int = 8, color: Int = 0): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * With storage and camera granted and a camera app installed, taps opener and then camera or
     * gallery (source) in the photo sheet it shows; returns what the screen started for its picture.
     */
    fun MainActivity.takePhoto(opener: Int, source: Int): Intent {
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        shadowOf(packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" }
        })
        tap(opener)
        (screen().childFragmentManager.findFragmentByTag("takePhotoDialog") as DialogFragment).requireDialog()
            .findViewById<View>(source).performClick()
        idle()
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    /** Picks a province, city and district (list positions) in the RegionPicker last shown. */
    fun pickRegion(province: Int, city: Int, district: Int) {
        val picker = ShadowDialog.getLatestDialog()
        val lists = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        for ((level, position) in listOf(province, city, district).withIndex()) {
            (lists.getChildAt(level) as Spinner).setSelection(position)
            idleFor(100)
        }
        lists.getChildAt(3).performClick()
    }

    /** Swipes a row of a SwipeRoomRecyclerView open and taps its action view. */
    fun swipeAndTap(list: RecyclerView, position: Int, action: Int) {
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val y = row.top + row.height / 2f
        touch(list, MotionEvent.ACTION_DOWN, row.right - 5f, y)
        touch(list, MotionEvent.ACTION_MOVE, row.right - 60f, y)
        touch(list, MotionEvent.ACTION_MOVE, 5f, y)
        touch(list, MotionEvent.ACTION_UP, 5f, y)
        val target = android.graphics.Rect()
        val view = row.findViewById<View>(action)
        view.getDrawingRect(target)
        (row as ViewGroup).offsetDescendantRectToMyCoords(view, target)
        press(list, row.left + target.centerX() - row.scrollX.toFloat(), y)
    }

    /** Taps a row of a list with a touch down and up at its middle, as a finger does. */
    fun tapRow(list: RecyclerView, position: Int) {
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        press(list, row.left + row.width / 2f, row.top + row.height / 2f)
    }

    /** A touch down and up at the point of the view, as a finger taps. */
    fun press(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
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

    /** MainActivity of the signed-in user, switched to the bottom tab with the given menu id. */
    fun openMain(tab: Int = R.id.navigation_home): MainActivity {
        phoneToken()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Choosing the tab that shows already would open it a second time
        val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        if (tabs.selectedItemId != tab) tabs.selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Waits until the latest toast shows the text. */
    fun toasted(text: String) = idleUntil("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    /** Runs what is queued on the main looper now. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper run for a while, for work that must not happen. */
    fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Grants the location permissions and makes the host's geocoder find this address (the test
     * class runs with @Config(shadows = [CityGeocoder::class])).
     */
    fun locatedIn(province: String, city: String, district: String) {
        shadowOf(AppContext.context as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        CityGeocoder.address = Address(Locale.CHINESE).apply { adminArea = province; locality = city; subLocality = district }
        CityGeocoder.offline = 0
    }

    /** Reports a network location fix once the activity listens for one. */
    fun reportLocation(activity: Activity) {
        val locations = shadowOf(activity.getSystemService(LocationManager::class.java))
        idleUntil("location asked for") { locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isNotEmpty() }
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 31.19; longitude = 121.43 })
    }

    /** True when none of the app's HTTP calls runs and no answer waits on the main looper. */
    fun quiet(): Boolean {
        val client = ServiceCreator::class.java.getDeclaredField("client").apply { isAccessible = true }
        return (client.get(ServiceCreator) as OkHttpClient).dispatcher().runningCallsCount() == 0 &&
            shadowOf(Looper.getMainLooper()).isIdle
    }

    /** Waits until the app's HTTP calls, and those their answers start, are answered and handed to the screens. */
    fun settle() = idleUntil("the app's requests") { quiet() }

    /**
     * Ends the test's traffic: waits for the app's requests, then drops the shared MQTT client. A
     * connected client cannot be closed, so its callback is silenced: nothing it receives later
     * reaches the screens, and from them the next test.
     */
    fun endTraffic() {
        settle()
        AppContext.client?.let {
            it.setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {}
                override fun messageArrived(topic: String?, message: MqttMessage?) {}
                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            })
            it.close()
        }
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

/** The fragment the navigation host shows. */
fun MainActivity.screen(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.last()

/** Taps a view of the activity's screen and lets the main looper run what it posted. */
fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The controller that made the activity, to take it through its lifecycle as the system does. */
fun <T : Activity> T.controller(): ActivityController<T> = ReflectionHelpers.getField(shadowOf(this), "controller")

/** Makes the activity again from what it saved, as a turn of the phone does; returns the new one. */
fun MainActivity.recreated(): MainActivity =
    controller().recreate().get().also { shadowOf(Looper.getMainLooper()).idle() }

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Types into a field of the activity's screen, as the keyboard would (its watchers run). */
fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

/** The host's geocoder, finding StandIns.locatedIn's address for any location; with none set, null (a phone's finds none offline); the next [offline] lookups fail as without a network. */
@Implements(Geocoder::class)
class CityGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address>? {
        if (offline > 0) {
            offline--
            throw IOException("Service not Available")
        }
        return address?.let { listOf(it) }
    }

    companion object {
        var address: Address? = null
        var offline = 0
    }
}

/**
 * A way to the broker for the app's MQTT clients (while it is open, their address) that can hold
 * their connections: a held connection is accepted but reaches the broker only on release(), so
 * the client stays connecting; cut() drops the connections made so far and holds the next ones.
 */
class HeldBroker(held: Boolean) : Closeable {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val sockets = ArrayList<Socket>()
    private val address = System.getProperty("mqtt.server.uri")
    @Volatile private var gate = CountDownLatch(if (held) 1 else 0)

    init {
        System.setProperty("mqtt.server.uri", "tcp://127.0.0.1:${server.localPort}")
        thread(isDaemon = true) {
            while (true) {
                val app = try { server.accept() } catch (e: IOException) { break }
                val waitFor = gate
                thread(isDaemon = true) {
                    waitFor.await()
                    val broker = Socket("127.0.0.1", address.substringAfterLast(":").toInt())
                    synchronized(sockets) { sockets += listOf(app, broker) }
                    pipe(app, broker)
                    pipe(broker, app)
                }
            }
        }
    }

    fun release() = gate.countDown()

    fun cut() {
        gate = CountDownLatch(1)
        synchronized(sockets) { sockets.forEach { it.close() } }
    }

    override fun close() {
        System.setProperty("mqtt.server.uri", address)
        release()
        server.close()
        cut()
    }

    private fun pipe(from: Socket, to: Socket) = thread(isDaemon = true) {
        try { from.getInputStream().copyTo(to.getOutputStream()) } catch (e: IOException) { }
        from.close()
        to.close()
    }
}
