// Stand-in for MqttAndroidClient of the "info.mqtt.android.service" library, which no registry
// here serves. Paho's MqttAsyncClient does the MQTT work in memory persistence; as the Android
// service does, every callback and action listener is delivered on the main thread.
package info.mqtt.android.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttToken
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * This stub never uses the context, unlike the library's client, which needs it to reach its MQTT
 * service.
 */
class MqttAndroidClient(context: Context, serverURI: String, clientId: String) {

    private val client = MqttAsyncClient(serverURI, clientId, MemoryPersistence())
    private val main = Handler(Looper.getMainLooper())
    private var callback: MqttCallback? = null
    private val waitingForConnect = mutableListOf<IMqttActionListener>()

    init {
        client.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
                main.post { callback?.connectionLost(cause) }
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
                main.post { callback?.messageArrived(topic, message) }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                main.post { callback?.deliveryComplete(token) }
            }
        })
    }

    val isConnected: Boolean
        get() = client.isConnected

    fun setCallback(callback: MqttCallback) {
        this.callback = callback
    }

    /**
     * A connect while connected, or while another connect runs, reports that connection's outcome
     * (with a token, as the service always passes one).
     */
    fun connect(options: MqttConnectOptions, userContext: Any?, listener: IMqttActionListener): IMqttToken? {
        if (client.isConnected) {
            main.post { listener.onSuccess(MqttToken(client.clientId)) }
            // When already connected, and when another connect is still running, this stub returns
            // no token. The library's connect returns one.
            return null
        }
        synchronized(waitingForConnect) {
            waitingForConnect.add(listener)
            if (waitingForConnect.size > 1) return null
        }
        return try {
            client.connect(options, userContext, object : IMqttActionListener {
                override fun onSuccess(token: IMqttToken?) = finishConnect { it.onSuccess(token) }
                override fun onFailure(token: IMqttToken?, e: Throwable?) = finishConnect { it.onFailure(token, e) }
            })
        } catch (e: MqttException) {
            finishConnect { it.onFailure(null, e) }
            null
        }
    }

    private fun finishConnect(report: (IMqttActionListener) -> Unit) {
        val listeners = synchronized(waitingForConnect) {
            waitingForConnect.toList().also { waitingForConnect.clear() }
        }
        main.post { listeners.forEach(report) }
    }

    fun subscribe(topic: String, qos: Int, userContext: Any?, listener: IMqttActionListener): IMqttToken =
        client.subscribe(topic, qos, userContext, mainThread(listener))

    fun subscribe(topic: String, qos: Int): IMqttToken = client.subscribe(topic, qos)

    fun publish(topic: String, payload: ByteArray, qos: Int, retained: Boolean): IMqttDeliveryToken =
        client.publish(topic, payload, qos, retained)

    fun publish(topic: String, message: MqttMessage): IMqttDeliveryToken = client.publish(topic, message)

    /** As in the service, closing a client that is still connected fails quietly. */
    fun close() {
        try {
            client.close()
        } catch (e: MqttException) {
        }
    }

    private fun mainThread(listener: IMqttActionListener) = object : IMqttActionListener {
        override fun onSuccess(token: IMqttToken?) {
            main.post { listener.onSuccess(token) }
        }

        override fun onFailure(token: IMqttToken?, e: Throwable?) {
            main.post { listener.onFailure(token, e) }
        }
    }
}
