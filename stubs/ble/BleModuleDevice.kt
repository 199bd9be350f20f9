// Stand-in for a device's Bluetooth LE provisioning module (the "Module_..." devices the app adds),
// which cannot be had here. Robolectric's Bluetooth shadows are the host: the module advertises its
// name to the phone's LE scans, accepts a GATT connection and serves the two characteristics the app
// uses, ff02 (the app writes) and ff03 (the app reads):
//   - before it is configured, ff03 holds a WifiInfo message naming a Wi-Fi network it can see;
//   - a UserInfo message on ff02 makes it try to join the network: if it can see a network of that
//     name with that password, ff03 answers DeviceInfo with its id, type and code "200", else "400";
//   - BindSuccess or UnBind on ff02 finishes provisioning (bound or not); the module then starts
//     over: ff03 holds its WifiInfo message again, not the earlier answer.
// Compiled into the tests only (it drives Robolectric's shadows).
package standins.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * A module advertising [name] (its type in the device catalogue), with the id [deviceId], that can see
 * the Wi-Fi networks in [networks] (name to password).
 */
class BleModuleDevice(val name: String, val deviceId: String, private val networks: Map<String, String>) {

    /** The messages the app wrote to ff02, in order. */
    val received: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** "bound" after BindSuccess, "unbound" after UnBind, null before. */
    @Volatile var state: String? = null
        private set

    private val adapter = BluetoothAdapter.getDefaultAdapter()
    val device: BluetoothDevice = adapter.getRemoteDevice(
        (1..6).joinToString(":") { "%02X".format(Random.nextInt(256)) })
    private val service = BluetoothGattService(uuid("ff01"),
        BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val write = BluetoothGattCharacteristic(uuid("ff02"),
        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    private val read = BluetoothGattCharacteristic(uuid("ff03"),
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ)
    @Volatile private var advertising = false

    init {
        Shadow.extract<ShadowBluetoothDevice>(device).setName(name)
        service.addCharacteristic(write)
        service.addCharacteristic(read)
        startOver()
        Shadow.extract<ShadowBluetoothDevice>(device).setGattConnectionInterceptor { connected(it) }
    }

    /** Starts advertising, as a powered-up module does, for a minute or until a phone connects. */
    fun powerOn(): BleModuleDevice {
        advertising = true
        // Name in the advertising data: AD type 0x09, complete local name
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray()) as ScanRecord
        val result = ScanResult(device, record, -50, System.nanoTime())
        val main = Handler(Looper.getMainLooper())  // where the phone delivers scan results
        val end = System.currentTimeMillis() + 60_000
        thread(isDaemon = true, name = "advertising $name") {
            while (advertising && System.currentTimeMillis() < end) {
                main.post {
                    val scanner = adapter.bluetoothLeScanner ?: return@post  // the phone's Bluetooth is off
                    Shadow.extract<ShadowBluetoothLeScanner>(scanner).scanCallbacks
                        .forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
                }
                Thread.sleep(100)
            }
        }
        return this
    }

    /** Stops advertising, as when the module is switched off. */
    fun powerOff() {
        advertising = false
    }

    /** A phone connects: the module stops advertising and answers on its GATT server. */
    private fun connected(gatt: BluetoothGatt) {
        advertising = false
        val shadow = Shadow.extract<ShadowBluetoothGatt>(gatt)
        shadow.addDiscoverableService(service)
        val app = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt?, status: Int, newState: Int) =
                app.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt?, status: Int) = app.onServicesDiscovered(g, status)
            override fun onMtuChanged(g: BluetoothGatt?, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
            override fun onCharacteristicRead(g: BluetoothGatt?, c: BluetoothGattCharacteristic?, status: Int) =
                app.onCharacteristicRead(g, c, status)
            override fun onCharacteristicWrite(g: BluetoothGatt?, c: BluetoothGattCharacteristic?, status: Int) {
                val bytes = c!!.value  // the write is acknowledged, then the module acts on it
                app.onCharacteristicWrite(g, c, status)
                take(Gson().fromJson(String(bytes), JsonObject::class.java))
            }
        })
        // The link comes up a moment later, on the Bluetooth stack's thread
        thread(isDaemon = true, name = "gatt $name") {
            Thread.sleep(20)
            shadow.notifyConnection(device.address)
        }
    }

    private fun take(message: JsonObject) {
        received.add(message)
        when (message["method"]?.asString) {
            "UserInfo" -> {
                val joined = networks[message["wName"]?.asString]?.equals(message["wPW"]?.asString) == true
                read.value = message("method" to "DeviceInfo", "code" to if (joined) "200" else "400",
                    "deviceId" to deviceId, "type" to name)
            }
            "BindSuccess" -> {
                state = "bound"
                startOver()
            }
            "UnBind" -> {
                state = "unbound"
                startOver()
            }
        }
    }

    /** ff03 holds the network it sees again, with no answer from an earlier try. */
    private fun startOver() {
        read.value = message("method" to "WifiInfo", "wName" to networks.keys.first())
    }

    private fun message(vararg fields: Pair<String, String>) = Gson().toJson(mapOf(*fields)).toByteArray()

    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")
}
