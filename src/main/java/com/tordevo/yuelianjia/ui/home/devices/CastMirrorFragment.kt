/*
 * Runs the screen for a screen-casting device. It reads the family and device from the arguments
 * and shows the phone's Wi-Fi name. On each resume it requests weather and sets up MQTT; when the
 * credentials arrive in success, it connects the shared client, subscribes to the device id and
 * its Projection topic, and redraws status, switch and controls from incoming JSON. User actions
 * go out as JSON publishes: arrow presses to the Control topic, the cast toggle to the Projection
 * topic, and a confirmed reset calls the delete request and publishes to the Unbind topic. The
 * cast switch works only after a 305 message has filled castStatus.
 */
package com.tordevo.yuelianjia.ui.home.devices

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.DELETE_DEVICE_ACTION
import com.tordevo.yuelianjia.DELETE_DEVICE_SUCCESS
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.FIND_WEATHER_ACTION
import com.tordevo.yuelianjia.FIND_WEATHER_ERROR
import com.tordevo.yuelianjia.FIND_WEATHER_FAILURE
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentDeviceCastMirrorBinding
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.model.CastMirrorMqttInfo
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.MqttInfo
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.model.WeatherResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dashboard.DashboardViewModel
import com.tordevo.yuelianjia.ui.dialog.CastSwitch2Dialog
import com.tordevo.yuelianjia.ui.dialog.CastSwitchDialog
import com.tordevo.yuelianjia.ui.dialog.ConfirmReset2Dialog
import com.tordevo.yuelianjia.ui.dialog.ConfirmResetDialog
import com.tordevo.yuelianjia.ui.dialog.DevicesOfflineDialog
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import com.tordevo.yuelianjia.ui.view.RemoteControllerView
import com.tordevo.yuelianjia.ui.view.ToastInfoUtil

import info.mqtt.android.service.MqttAndroidClient

import java.util.PriorityQueue

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Acts as the HttpCallback for its own requests: weather, MQTT credentials and device deletion all
 * report back through success, failure and error, each told apart by its action code.
 */
class CastMirrorFragment : Fragment(), HttpCallback {

    private val TAG = "CastMirrorFragment"

    private var _binding: FragmentDeviceCastMirrorBinding? = null

    private var _homeViewModel: HomeViewModel? = null
    private var _dashboardViewModel: DashboardViewModel? = null

    private var family: Family? = null
    private var device: Device? = null
    private var client: MqttAndroidClient? = null
    /**
     * Last 305 message from the device, or null until one arrives; castSwitch edits this same
     * object in place before publishing it back.
     */
    private var castStatus: CastMirrorMqttInfo? = null
    private var list: ArrayList<String> = arrayListOf()
    /**
     * Device ids whose unbind could not be sent because the client was not connected yet; it is
     * drained, without being emptied, once the connect succeeds.
     */
    private var queue: PriorityQueue<String> = PriorityQueue()
    /**
     * The four dialogs are built in onCreateView, so they stay null before the first view exists
     * and are rebuilt each time the view is recreated.
     */
    private var confirmResetDialog :ConfirmResetDialog? = null
    private var confirmReset2Dialog :ConfirmReset2Dialog? = null
    private var castSwitchDialog :CastSwitchDialog? = null
    private var castSwitch2Dialog :CastSwitch2Dialog? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Both throw if read before onCreateView has set the backing fields.
     */
    private val homeViewModel get()= _homeViewModel!!
    private val dashboardViewModel get()= _dashboardViewModel!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // A missing key yields null, which later sends loadData down the branch that has no
            // family.
            family = bundle.getSerializable("family") as Family?
            device = bundle.getSerializable("device") as Device?
            Log.e(TAG, "onCreate: $family", )
            Log.e(TAG, "onCreate: $device", )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceCastMirrorBinding.inflate(inflater, container, false)
        // HomeViewModel is scoped to this fragment, while DashboardViewModel is scoped to the
        // activity, so citycode is the value other screens stored there.
        _homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        _dashboardViewModel = ViewModelProvider(requireActivity())[DashboardViewModel::class.java]


        // Each direction sends the same code 307 message and differs only in the last argument:
        // top 4, left 1, right 2, bottom 3, center 0. The messages use QoS 0 and are not retained,
        // so a press is not kept for later delivery.
        binding.controls.setRemoteControllerClickListener(object :RemoteControllerView.OnRemoteControllerClickListener{
            override fun topClick() {
                client?.publish("${device?.id}Control",Gson().toJson(CastMirrorMqttInfo(307, null, arrayListOf(), 0, 0, 0, 0, "", "", 4)).toByteArray(Charsets.UTF_8),0,false)
            }

            override fun leftClick() {
                client?.publish("${device?.id}Control",Gson().toJson(CastMirrorMqttInfo(307, null, arrayListOf(), 0, 0, 0, 0, "", "", 1)).toByteArray(Charsets.UTF_8),0,false)
            }

            override fun rightClick() {
                client?.publish("${device?.id}Control",Gson().toJson(CastMirrorMqttInfo(307, null, arrayListOf(), 0, 0, 0, 0, "", "", 2)).toByteArray(Charsets.UTF_8),0,false)
            }

            override fun bottomClick() {
                client?.publish("${device?.id}Control",Gson().toJson(CastMirrorMqttInfo(307, null, arrayListOf(), 0, 0, 0, 0, "", "", 3)).toByteArray(Charsets.UTF_8),0,false)
            }

            override fun centerOkClick() {
                client?.publish("${device?.id}Control",Gson().toJson(CastMirrorMqttInfo(307, null, arrayListOf(), 0, 0, 0, 0, "", "", 0)).toByteArray(Charsets.UTF_8),0,false)
            }
        })

        // WifiManager reports the SSID wrapped in double quotes, which the replace strips; if any
        // link in the chain is null, the template prints null.
        binding.phoneWifi.text = "手机WIFI：${(context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.connectionInfo?.ssid?.replace("\"", "")}"

        // With no castStatus yet the tap only toasts. Otherwise, when the saved tip flag is true,
        // the two confirm dialogs run first; when it is false, castSwitch runs at once.
        binding.cmSwitch.setOnClickListener {
            if (castStatus == null){
                ToastInfoUtil.show("设备不在线")
            }else {
                if (HomeDao.getCastTip()==true){
                    // The isAdded check keeps a quick second tap from showing the same dialog
                    // twice; a null dialog shows nothing.
                    if (castSwitchDialog?.isAdded == false) {
                        castSwitchDialog?.show(childFragmentManager, "castSwitchDialog")
                    }
                }else{
                    castSwitch()
                }
            }
        }


        // This overlay is visible whenever casting is off or the device is offline, so taps meant
        // for the controls reach it instead.
        binding.offlineControls.setOnClickListener {
                ToastInfoUtil.show("请先开启投屏功能")
        }

        castSwitchDialog = CastSwitchDialog(requireActivity())
        castSwitchDialog?.setCallback(object : DialogCallback {
            override fun confirm(action: Int, data: Any) {
                // Confirming the first dialog only opens the second; the toggle itself happens in
                // the second dialog's callback.
                if (castSwitch2Dialog?.isAdded == false) {
                    castSwitch2Dialog?.show(childFragmentManager, "castSwitch2Dialog")
                }
            }

            override fun cancel(action: Int, data: Any) {

            }

            override fun refresh(action: Int, data: Any) {
            }

        })

        castSwitch2Dialog = CastSwitch2Dialog(requireActivity())
        castSwitch2Dialog?.setCallback(object : DialogCallback {
            override fun confirm(action: Int, data: Any) {
                castSwitch()
            }

            // Both buttons of the second dialog toggle casting; cancel also clears the tip flag,
            // so later taps on the switch skip both dialogs.
            override fun cancel(action: Int, data: Any) {
                castSwitch()
                HomeDao.saveCastTip(false)
            }

            override fun refresh(action: Int, data: Any) {
            }

        })

        confirmResetDialog = ConfirmResetDialog(requireActivity())
        confirmResetDialog?.setCallback(object : DialogCallback {
            override fun confirm(action: Int, data: Any) {
                // Reset needs two confirmations; the first only opens the second, which does the
                // work.
                if (confirmReset2Dialog?.isAdded == false) {
                    confirmReset2Dialog?.show(childFragmentManager, "confirmReset2Dialog")
                }
            }

            override fun cancel(action: Int, data: Any) {

            }

            override fun refresh(action: Int, data: Any) {
            }

        })

        confirmReset2Dialog = ConfirmReset2Dialog(requireActivity())
        confirmReset2Dialog?.setCallback(object : DialogCallback {
            // The delete request and the unbind publish run side by side, and the unbind is sent
            // whatever the delete's outcome. The screen leaves only when the delete reports
            // DELETE_DEVICE_SUCCESS.
            override fun confirm(action: Int, data: Any) {
                homeViewModel.needReload = true
                device?.let {
                    queue.clear()
                    // Builds a one-element id list, and the substring drops the trailing comma.
                    // For id "abc": quotedId is "\"abc\",", ids is "\"abc\"", and json is {"ids": [
                    // "abc"]}.
                    val quotedId = "\"" + device!!.id + "\","
                    val ids = quotedId.substring(0, quotedId.length - 1)
                    val json = "{\"ids\": [ $ids]}"
                    Log.e("Test", "onCreateView: json $json")
                    homeViewModel.deleteDevice(json, this@CastMirrorFragment, DELETE_DEVICE_ACTION)
                    // With no client set, nothing is queued, so no unbind is sent for that reset.
                    client?.let {
                        if (it.isConnected) {
                            publishUnbind(device!!.id)
                        } else {
                            // Held here until the connect's onSuccess publishes it.
                            queue.add(device!!.id)
                        }
                    }
                }
            }

            override fun cancel(action: Int, data: Any) {

            }

            override fun refresh(action: Int, data: Any) {
            }

        })

        binding.reset.setOnClickListener {
            if (confirmResetDialog?.isAdded == false) {
                confirmResetDialog?.show(childFragmentManager, "confirmResetDialog")
            }
        }

        binding.wifiSetting.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }

        binding.setting.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("family", family)
            bundle.putSerializable("device", device)
            // The settings screen gets the same family and device this screen received.
            findNavController().navigate(R.id.action_device_cm_to_device_cm_setting,bundle)
        }
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.tutorial.setOnClickListener {
            findNavController().navigate(R.id.action_device_cm_to_device_cm_guide)
        }

        return binding.root
    }

    /**
     * Flips castMode between 0 and 1, where any value other than 0 becomes 0 (2 gives 0). It marks
     * the message 305 and publishes it retained, so the broker keeps it as the latest state for
     * later subscribers. The switch is not redrawn here; the view changes only when a 305 message
     * arrives on the subscribed Projection topic.
     */
    fun castSwitch(){
        if(castStatus!=null) {
            castStatus?.let {
                if (it.castMode == 0) {
                    it.castMode = 1
                } else {
                    it.castMode = 0
                }
                it.mqttCode = 305
                client?.publish(
                    "${device?.id}Projection",
                    Gson().toJson(it).toByteArray(Charsets.UTF_8),
                    0,
                    true
                )
            }
        }
    }

    /**
     * Runs on every onResume, so each return to the screen repeats the weather request and the
     * MQTT setup. Without a family, no MQTT is started, castStatus stays null, and the switch only
     * shows the offline toast.
     */
    fun loadData(){
        // The branch without a family uses the activity-wide citycode and a default title, and it
        // starts no MQTT.
        if(family!=null) {
            family?.adCode?.let {
                homeViewModel.findWeatherByCitycode(
                    it,
                    this@CastMirrorFragment,
                    FIND_WEATHER_ACTION
                )
            }

            binding.name.text = device?.name

            // Passes this fragment as the callback; the MQTT connection itself is made in success
            // under FIND_MQTTUP_SUCCESS.
            AppContext().initMqtt(this)
        }else{
            Log.e("test", "loadData: ${dashboardViewModel.citycode}", )
            dashboardViewModel.citycode?.let {
                homeViewModel.findWeatherByCitycode(
                    it,
                    this@CastMirrorFragment,
                    FIND_WEATHER_ACTION
                )
            }
            binding.name.text = getString(R.string.dashboard_detail_title)
        }

    }

    override fun onResume() {
        super.onResume()

        (activity as MainActivity).hideBottomNavigationView()
        // Lets the layout extend under the navigation bar, which is made transparent to match;
        // onStop puts back only the bottom navigation view.
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        activity?.window?.navigationBarColor = Color.TRANSPARENT
        loadData()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
        // The shared client would otherwise keep this fragment and bring it messages after it has
        // gone; loadData in onResume sets the callback again.
        client?.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })
    }

    /**
     * FIND_MQTTUP_SUCCESS carries the broker credentials and leads to a connect;
     * DELETE_DEVICE_SUCCESS closes the screen. Other actions are ignored here.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            FIND_MQTTUP_SUCCESS -> {
                Log.e("mqtt", "success: 请求成功")
                val mqttUP: MqttUP = data as MqttUP
                Log.e("mqtt", "success: ${mqttUP.username}")
                // The client is the one held in AppContext, shared across screens, which is why
                // each screen must replace its callback.
                client = AppContext.client

                list.clear()
                // A new connect starts with an empty queue, so unbinds queued before the
                // credentials arrived are dropped.
                queue.clear()

                val options = MqttConnectOptions()
                options.userName = mqttUP.username
                options.password = mqttUP.password.toCharArray()
                // The client reconnects on its own after a drop, but this onSuccess listener
                // belongs to this connect call only.
                options.isAutomaticReconnect = true

                client?.setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {

                    }

                    @SuppressLint("UseCompatLoadingForDrawables")
                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.e("mqtt", "messageArrived: $message $topic")

                        // The payload is read as text and parsed as JSON; an empty payload gives
                        // null and is skipped by the let.
                        val info: CastMirrorMqttInfo? = Gson().fromJson(
                            message.toString(),
                            CastMirrorMqttInfo::class.java
                        )
                        info?.let {
                            Log.e("mi", "messageArrived: $it")
                            // Codes other than 402, 404 and 305 change nothing.
                            when (it.mqttCode) {
                                //在线
                                402 -> {
                                    binding.status.text = getString(R.string.iwm_devices_status402)
                                    binding.controls.visibility = View.VISIBLE
                                    binding.offlineControls.visibility = View.GONE
                                }
                                //离线
                                404 -> {
                                    binding.status.text = getString(R.string.iwm_devices_status404)
                                    // Only the tip's color changes here; its text stays as the
                                    // last 305 message left it.
                                    binding.statusTip.setTextColor(Color.parseColor("#FF6666"))
                                    binding.icCast.setImageDrawable(context?.getDrawable(R.drawable.ic_cm_cast_2))

                                    binding.controls.visibility = View.INVISIBLE
                                    binding.offlineControls.visibility = View.VISIBLE
                                    // A new offline dialog is built for every 404 message.
                                    val devicesOfflineDialog = context?.let { context ->
                                        DevicesOfflineDialog(
                                            context
                                        )
                                    }
                                    devicesOfflineDialog?.show(childFragmentManager,"devicesOfflineDialog")
                                }
                                //投屏状态
                                305 -> {
                                    Log.e(TAG, "messageArrived: $it")
                                    // Only a 305 sets castStatus, and that is what enables the cast
                                    // switch.
                                    castStatus = it
                                    // castMode 0 shows the switch offering to turn casting on and
                                    // hides the controls; any other value shows it offering to
                                    // turn casting off and shows the controls.
                                    if (castStatus?.castMode == 0) {
                                        binding.cmSwitch.background =
                                            context?.getDrawable(R.drawable.img_cm_switch_bg_1)
                                        binding.cmSwitchText.text = "开启投屏"
                                        binding.icCast.setImageDrawable(
                                            context?.getDrawable(
                                                R.drawable.ic_cm_cast_2
                                            )
                                        )
                                        binding.statusTip.setTextColor(Color.parseColor("#FF6666"))
                                        binding.statusTip.text = "投屏功能已禁用"
                                        binding.controls.visibility = View.INVISIBLE
                                        binding.offlineControls.visibility = View.VISIBLE
                                    } else {
                                        binding.cmSwitch.background =
                                            context?.getDrawable(R.drawable.img_cm_switch_bg_0)
                                        binding.cmSwitchText.text = "关闭投屏"
                                        binding.icCast.setImageDrawable(
                                            context?.getDrawable(
                                                R.drawable.ic_cm_cast_1
                                            )
                                        )
                                        binding.statusTip.setTextColor(Color.parseColor("#326AFF"))
                                        binding.statusTip.text = "投屏功能已启用"
                                        binding.controls.visibility = View.VISIBLE
                                        binding.offlineControls.visibility = View.GONE

                                    }
                                    binding.deviceWifi.text =
                                        "设备WIFI：${castStatus?.wifiName}"
                                }

                            }
                        }


                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {
                    }

                })
                // Connecting is asynchronous, so the queue, subscriptions and later messages are
                // all handled in these listeners and not after this call returns.
                client?.connect(options, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        Log.e("mqtt", "onSuccess: 连接成功 ${client?.isConnected}")
                        // Sends the unbind of a reset made while connecting.
                        queue.forEach { publishUnbind(it) }
                        device?.let {
                            val deviceId = it.id
                            deviceId?.let { id ->
                                client?.subscribe(
                                    id,
                                    1,
                                    null,
                                    object : IMqttActionListener {
                                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                                            Log.e("mqtt", "onSuccess: subscribe $deviceId")
                                        }

                                        override fun onFailure(
                                            asyncActionToken: IMqttToken?,
                                            exception: Throwable?
                                        ) {
                                            Log.e("mqtt", "onFailure: subscribe $deviceId")

                                        }

                                    })
                                client?.subscribe(
                                    "${id}Projection",
                                    1,
                                    null,
                                    object : IMqttActionListener {
                                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                                            Log.e(
                                                "mqtt",
                                                "onSuccess: subscribe ${deviceId}Projection"
                                            )
                                        }

                                        override fun onFailure(
                                            asyncActionToken: IMqttToken?,
                                            exception: Throwable?
                                        ) {
                                            Log.e(
                                                "mqtt",
                                                "onFailure: subscribe ${deviceId}Projection"
                                            )
                                        }

                                    })
                            }
                        }

                    }

                    // A failed connect is only logged; castStatus stays null, so the switch keeps
                    // showing the offline toast.
                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        Log.e(
                            "mqtt",
                            "onFailure: 连接失败 ${client?.isConnected}, ${exception?.message}"
                        )
                        // mqtt连接失败
                    }

                })
            }
            DELETE_DEVICE_SUCCESS ->{
                Toast.makeText(activity,getString(R.string.success),Toast.LENGTH_SHORT).show()
                // Pops back to the home destination and keeps it, dropping this screen and any
                // device screens above it.
                findNavController().popBackStack(R.id.navigation_home,false)
            }

        }
    }

    /**
     * Only weather failures are handled, and data is cast to WeatherResponse for the log; other
     * actions pass silently.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            FIND_WEATHER_FAILURE -> {
                Log.e("weather", "failure: ${data as WeatherResponse}")
            }
        }
    }

    /**
     * Only weather errors are handled, and data must be a Throwable for the cast to succeed.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            FIND_WEATHER_ERROR -> {
                Log.e("weather", "error: ${(data as Throwable).cause?.message}")
            }
        }
    }

    /**
     * Published with QoS 0 and retained, so the broker keeps this 401 message on the Unbind topic
     * for whoever subscribes later.
     */
    private fun publishUnbind(id: String) {
        client?.publish("${id}Unbind", Gson().toJson(MqttInfo(401, null, null, null)).toByteArray(Charsets.UTF_8), 0, true)
    }
}
