/*
 * Shows a weather detail screen in one of two modes. With a family passed in the arguments, it
 * shows that family's area weather, and the device views are filled from MQTT messages. With
 * neither a family nor a device, it shows weather for the activity-scoped dashboard citycode and
 * hides the device views. Requests report back through success, failure or error, keyed by an
 * action value. A weather result fills the whole screen, while a credentials result connects the
 * shared client, subscribes to the device id topic and publishes a request there.
 */
package com.tordevo.yuelianjia.ui.home.devices

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.FIND_WEATHER_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentDeviceIntelligentWeatherMeterBinding
import com.tordevo.yuelianjia.logic.adapter.IWMDailyRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.adapter.IWMTimeRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.MqttInfo
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.model.WeatherResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dashboard.DashboardViewModel
import com.tordevo.yuelianjia.ui.dialog.DevicesOfflineDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel

import info.mqtt.android.service.MqttAndroidClient

import java.util.PriorityQueue

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Implements HttpCallback so that view-model requests report back here, and the action value
 * passed in chooses the branch that runs.
 */
class DeviceIntelligentWeatherMeterFragment : Fragment(), HttpCallback {

    private var _binding: FragmentDeviceIntelligentWeatherMeterBinding? = null
    private var _homeViewModel: HomeViewModel? = null
    private var _dashboardViewModel: DashboardViewModel? = null
    private var recyclerViewAdapter: IWMDailyRecyclerViewAdapter? = null
    private var timeAdapter: IWMTimeRecyclerViewAdapter? = null
    /**
     * Holds the last weather result, replaced on each FIND_WEATHER_SUCCESS and read only inside
     * that branch.
     */
    private var weather: WeatherResponse? = null
    /**
     * Set from AppContext.client only when credentials arrive, so it stays null until then and
     * onDestroy's callback reset is skipped.
     */
    private var client: MqttAndroidClient? = null
    private var family: Family? = null
    private var device: Device? = null
    private val list = ArrayList<String>()
    private val queue = PriorityQueue<String>()
    private var recycler: RecyclerView? = null
    private var timeRecycler: RecyclerView? = null
    /**
     * Non-null views of the fields above, each of which throws on !! if read before onCreateView
     * has assigned its backing field.
     */
    private val binding get() = _binding!!
    private val homeViewModel get() = _homeViewModel!!
    private val dashboardViewModel get() = _dashboardViewModel!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both values are optional, and absent arguments leave them null, which selects the
        // dashboard mode checked in onCreateView and loadData.
        arguments?.let {
            family = it.getSerializable("family") as Family?
            device = it.getSerializable("device") as Device?
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentDeviceIntelligentWeatherMeterBinding.inflate(inflater, container, false)
        // HomeViewModel is scoped to this fragment, while DashboardViewModel comes from the
        // activity, so its citycode is shared with any screen using that activity-scoped instance.
        _homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        _dashboardViewModel = ViewModelProvider(requireActivity())[DashboardViewModel::class.java]

        // Pull-to-refresh reruns the full loadData, and the spinner is stopped in the
        // FIND_WEATHER_SUCCESS branch of success.
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }

        recycler = binding.recycler
        // Both lists scroll horizontally, and their adapters are attached only once weather data
        // arrives.
        recycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        timeRecycler = binding.timeRecycler
        timeRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        // With no family and no device there is nothing to configure or read, so the settings
        // button keeps its space (INVISIBLE) while status, inRoom and outRoom leave the layout
        // (GONE).
        if (family == null && device == null) {
            binding.setting.visibility = View.INVISIBLE
            binding.status.visibility = View.GONE
            binding.inRoom.visibility = View.GONE
            binding.outRoom.visibility = View.GONE
        }

        // Passes the current family and device on under the same keys onCreate reads.
        binding.setting.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("family", family)
            bundle.putSerializable("device", device)
            findNavController().navigate(R.id.action_device_iwm_to_device_iwm_setting, bundle)
        }

        // The first load runs here, after the binding exists and both recyclers have layout
        // managers, because success writes into all of them.
        loadData()

        return binding.root
    }

    /**
     * Chooses sources by whether family is set. A family uses its adCode and also starts MQTT
     * setup, even when device is null. No family falls back to the dashboard citycode. A null code
     * in either branch skips the weather request.
     */
    fun loadData() {
        family?.adCode.let {
            if (it != null) {
                homeViewModel.findWeatherByCitycode(it, this, 0x400)
            }
        }
        if (family != null) {

            binding.name.text = device?.name

            // A fresh AppContext is made on each call and given this fragment as callback; the
            // broker connection itself is made in the FIND_MQTTUP_SUCCESS branch through the
            // shared AppContext.client.
            val appContext = AppContext()
            appContext.initMqtt(this)
        } else {
            Log.e("test", "loadData: ${dashboardViewModel.citycode}")
            dashboardViewModel.citycode.let {
                if (it != null) {
                    homeViewModel.findWeatherByCitycode(it, this, 0x400)
                }
            }
            binding.name.text = getString(R.string.dashboard_detail_title)
        }
    }

    /**
     * Hides the bottom navigation and lets content draw under the system navigation bar. The cast
     * requires the host activity to be MainActivity, otherwise it throws ClassCastException.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        activity?.window?.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Restores the bottom navigation when the screen stops, pairing with the hide in onResume.
     */
    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    /**
     * Releases this screen's callback from the shared client, which would otherwise keep the
     * fragment and bring it messages after it has gone, as when the activity goes. A popped screen
     * needs none: the next screen's view, which sets its own callback, comes up before this one is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isRemoving) {
            client?.setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {
                }

                override fun messageArrived(topic: String?, message: MqttMessage?) {
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {
                }
            })
        }
    }

    /**
     * Routes results by action, and any action other than the two handled here is ignored.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            FIND_WEATHER_SUCCESS -> {
                binding.refreshLayout.finishRefresh()
                weather = data as WeatherResponse

                // Maps the img code to the icon of the same number, with null and codes that have
                // no drawable falling back to ic_iwm_0. For example, "6" gives ic_iwm_6 and "33"
                // gives ic_iwm_0.
                val imgId = when (weather?.data?.items?.img) {
                    "0" -> R.drawable.ic_iwm_0
                    "1" -> R.drawable.ic_iwm_1
                    "2" -> R.drawable.ic_iwm_2
                    "3" -> R.drawable.ic_iwm_3
                    "4" -> R.drawable.ic_iwm_4
                    "5" -> R.drawable.ic_iwm_5
                    "6" -> R.drawable.ic_iwm_6
                    "7" -> R.drawable.ic_iwm_7
                    "8" -> R.drawable.ic_iwm_8
                    "9" -> R.drawable.ic_iwm_9
                    "10" -> R.drawable.ic_iwm_10
                    "11" -> R.drawable.ic_iwm_11
                    "12" -> R.drawable.ic_iwm_12
                    "13" -> R.drawable.ic_iwm_13
                    "14" -> R.drawable.ic_iwm_14
                    "15" -> R.drawable.ic_iwm_15
                    "16" -> R.drawable.ic_iwm_16
                    "17" -> R.drawable.ic_iwm_17
                    "18" -> R.drawable.ic_iwm_18
                    "19" -> R.drawable.ic_iwm_19
                    "20" -> R.drawable.ic_iwm_20
                    "21" -> R.drawable.ic_iwm_21
                    "22" -> R.drawable.ic_iwm_22
                    "23" -> R.drawable.ic_iwm_23
                    "24" -> R.drawable.ic_iwm_24
                    "25" -> R.drawable.ic_iwm_25
                    "26" -> R.drawable.ic_iwm_26
                    "27" -> R.drawable.ic_iwm_27
                    "28" -> R.drawable.ic_iwm_28
                    "29" -> R.drawable.ic_iwm_29
                    "30" -> R.drawable.ic_iwm_30
                    "31" -> R.drawable.ic_iwm_31
                    "32" -> R.drawable.ic_iwm_32
                    "49" -> R.drawable.ic_iwm_49
                    "53" -> R.drawable.ic_iwm_53
                    "54" -> R.drawable.ic_iwm_54
                    "55" -> R.drawable.ic_iwm_55
                    "56" -> R.drawable.ic_iwm_56
                    "57" -> R.drawable.ic_iwm_57
                    "58" -> R.drawable.ic_iwm_58
                    "301" -> R.drawable.ic_iwm_301
                    "302" -> R.drawable.ic_iwm_302
                    else -> R.drawable.ic_iwm_0
                }

                // Groups the same codes into three backgrounds, with img_iwm_bg as the default.
                // For example, "6" selects img_iwm_bg2, "1" selects img_iwm_bg4, and "0" or any
                // unlisted code selects img_iwm_bg.
                val bgId = when (weather?.data?.items?.img) {
                    "3", "4", "5", "7", "8", "9", "10", "11", "12", "19", "20", "21", "22", "23", "24", "25", "29", "30", "31", "301" -> R.drawable.img_iwm_bg3
                    "6", "13", "14", "15", "16", "17", "26", "27", "28", "302" -> R.drawable.img_iwm_bg2
                    "1", "2", "18", "32", "49", "53", "54", "55", "56", "57", "58" -> R.drawable.img_iwm_bg4
                    else -> R.drawable.img_iwm_bg
                }

                binding.bg.background = context?.getDrawable(bgId)
                binding.weatherImg.setImageDrawable(context?.getDrawable(imgId))
                // Unit setting 0 shows Celsius as received and 1 converts to Fahrenheit, while any
                // other value leaves the earlier text in place.
                when (HomeDao.getTempUnit()) {
                    0 -> {
                        binding.temp.text = weather?.data?.items?.temp.toString()
                        binding.tempUnit.text = "°C"
                    }
                    1 -> {
                        // Fahrenheit is temp × 1.8 + 32 truncated toward zero by toInt: 25 gives
                        // 77, and -3 gives 26.6, shown as 26.
                        binding.temp.text = weather?.data?.items?.temp?.toDouble()?.times(1.8)?.plus(32)?.toInt().toString()
                        binding.tempUnit.text = "°F"
                    }
                }
                binding.weatherText.text = weather?.data?.items?.weather
                binding.windpower.text = getString(R.string.iwm_windpower) + weather?.data?.items?.windpower
                binding.pm25.text = getString(R.string.iwm_pm2_5) + weather?.data?.items?.aqi?.pm2_5
                // The six index cards read entries 0 to 5 by position, so the index list must hold
                // at least six entries, or get throws.
                binding.iname1.text = weather?.data?.items?.index?.get(0)?.iname
                binding.ivalue1.text = weather?.data?.items?.index?.get(0)?.ivalue
                binding.detail1.text = weather?.data?.items?.index?.get(0)?.detail
                binding.iname2.text = weather?.data?.items?.index?.get(1)?.iname
                binding.ivalue2.text = weather?.data?.items?.index?.get(1)?.ivalue
                binding.detail2.text = weather?.data?.items?.index?.get(1)?.detail
                binding.iname3.text = weather?.data?.items?.index?.get(2)?.iname
                binding.ivalue3.text = weather?.data?.items?.index?.get(2)?.ivalue
                binding.detail3.text = weather?.data?.items?.index?.get(2)?.detail
                binding.iname4.text = weather?.data?.items?.index?.get(3)?.iname
                binding.ivalue4.text = weather?.data?.items?.index?.get(3)?.ivalue
                binding.detail4.text = weather?.data?.items?.index?.get(3)?.detail
                binding.iname5.text = weather?.data?.items?.index?.get(4)?.iname
                binding.ivalue5.text = weather?.data?.items?.index?.get(4)?.ivalue
                binding.detail5.text = weather?.data?.items?.index?.get(4)?.detail
                binding.iname6.text = weather?.data?.items?.index?.get(5)?.iname
                binding.ivalue6.text = weather?.data?.items?.index?.get(5)?.ivalue
                binding.detail6.text = weather?.data?.items?.index?.get(5)?.detail
                binding.quality.text = weather?.data?.items?.aqi?.quality
                binding.qualityText.text = "${weather?.data?.items?.aqi?.aqiinfo?.affect}, ${weather?.data?.items?.aqi?.aqiinfo?.measure}"
                // Needs a color string from the response that Color.parseColor accepts, such as
                // the #RRGGBB form.
                binding.quality.setTextColor(Color.parseColor(weather?.data?.items?.aqi?.aqiinfo?.color))
                binding.pressure.text = weather?.data?.items?.pressure + getString(R.string.iwm_pressure_unit)
                binding.windspeed.text = weather?.data?.items?.windspeed + "m/s"
                binding.winddirect.text = weather?.data?.items?.winddirect.toString()
                binding.windpowerText.text = weather?.data?.items?.windpower.toString()

                // Dashboard mode has no device reading, so these fields show the day's low-to-high
                // range and forecast humidity instead. In device mode they wait for MQTT code 303.
                if (family == null && device == null) {
                    when (HomeDao.getTempUnit()) {
                        0 -> {
                            binding.deviceTemp.text = getString(R.string.iwm_devices_temp) + weather?.data?.items?.templow + "°C~" + weather?.data?.items?.temphigh + "°C"
                        }

                        1 -> {
                            // Each end is converted and truncated on its own, so a range of 10 to
                            // 20 shows 50°F~68°F.
                            binding.deviceTemp.text = getString(R.string.iwm_devices_temp) + weather?.data?.items?.templow?.toDouble()?.times(1.8)?.plus(32)?.toInt() + "°F~" + weather?.data?.items?.temphigh?.toDouble()?.times(1.8)?.plus(32)?.toInt() + "°F"
                        }
                    }
                    binding.deviceHumidity.text = getString(R.string.iwm_devices_humidity) + weather?.data?.items?.humidity + "%"
                }

                // A new adapter is built on every result; with no hourly data or no context it
                // becomes null, which clears the list.
                timeAdapter = if (weather?.data?.items?.hourly != null && context != null) {
                    IWMTimeRecyclerViewAdapter(context!!, weather?.data?.items?.hourly!!)
                } else {
                    null
                }
                timeRecycler?.adapter = timeAdapter
                timeAdapter?.notifyDataSetChanged()

                // The same rule applies to the daily forecast list.
                recyclerViewAdapter = if (weather?.data?.items?.daily != null && context != null) {
                    IWMDailyRecyclerViewAdapter(context!!, weather?.data?.items?.daily!!)
                } else {
                    null
                }
                recycler?.adapter = recyclerViewAdapter
                recyclerViewAdapter?.notifyDataSetChanged()

            }

            // Credentials arrive here, and the callback is set before connect so that messages on
            // the subscribed topic reach this fragment.
            FIND_MQTTUP_SUCCESS -> {
                Log.e("mqtt", "success: 请求成功")
                val mqtt = data as MqttUP
                Log.e("mqtt", "success: ${mqtt.username}")


                client = AppContext.client
                list.clear()
                queue.clear()
                val connOpts = MqttConnectOptions()

                connOpts.userName = mqtt.username
                // Paho takes the password as a char array.
                connOpts.password = mqtt.password.toCharArray()
                client?.setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {

                    }

                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.e("mqtt", "messageArrived: $message $topic")
                        // MqttMessage.toString gives the payload as text, which is parsed as JSON
                        // into MqttInfo; Gson returns null for an empty payload, and the let then
                        // skips it.
                        val mqtt = Gson().fromJson(message.toString(), MqttInfo::class.java)
                        mqtt?.let {
                            Log.e("mi", "messageArrived: $it")
                            // Only codes 303, 404 and 402 change the view. Other codes are
                            // ignored, including the 302 this fragment publishes to the same
                            // topic.
                            when (it.mqttCode) {
                                303 -> {
                                    when (HomeDao.getTempUnit()) {
                                        0 -> {
                                            binding.deviceTemp.text = getString(R.string.iwm_devices_temp) + it.temp + "°C"
                                        }
                                        1 -> {
                                            // Uses the same conversion as the weather temperature,
                                            // so a reading of 20 shows 68°F.
                                            binding.deviceTemp.text = getString(R.string.iwm_devices_temp) + it.temp?.toDouble()?.times(1.8)?.plus(32)?.toInt() + "°F"
                                        }
                                    }
                                    binding.deviceHumidity.text = getString(R.string.iwm_devices_humidity) + it.humidity + "%"
                                }
                                404 -> {
                                    binding.status.text = getString(R.string.iwm_devices_status) + getString(R.string.iwm_devices_status404)
                                    // The offline dialog is shown only while the fragment still
                                    // has a context, and it is owned by the child fragment
                                    // manager.
                                    context?.let { context ->
                                        DevicesOfflineDialog(context).show(childFragmentManager, "devicesOfflineDialog")
                                    }
                                }
                                402 -> {
                                    binding.status.text = getString(R.string.iwm_devices_status) + getString(R.string.iwm_devices_status402)
                                }
                            }

                        }
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {
                    }
                })
                // Connecting is asynchronous, and subscribing and publishing happen only in
                // onSuccess. So nothing is sent if connect fails, and a null device id skips both.
                client?.connect(connOpts, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken) {
                        Log.e("mqtt", "onSuccess: 连接成功 ${client?.isConnected}")
                        device?.id?.let { id ->
                            client?.subscribe(id, 1, null, object : IMqttActionListener {
                                override fun onSuccess(asyncActionToken: IMqttToken) {
                                    Log.e("mqtt", "onSuccess: subscribe $id")
                                }

                                override fun onFailure(
                                    asyncActionToken: IMqttToken?,
                                    exception: Throwable?
                                ) {
                                    Log.e("mqtt", "onFailure: subscribe $id")
                                }
                            })
                            // Published right after subscribe is issued, without waiting for its
                            // onSuccess, on the device id topic with the default MqttMessage QoS.
                            client?.publish(id, MqttMessage(Gson().toJson(MqttInfo(302, null, null, null)).toByteArray()))
                        }
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        Log.e("mqtt", "onFailure: 连接失败 ${client?.isConnected}, ${exception?.message}")
                    }
                })
            }
        }
    }

    /**
     * Only action 0x20c is handled. Its data is cast to WeatherResponse and logged, leaving the
     * screen and the refresh spinner unchanged.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            0x20c -> {
                data as WeatherResponse
                Log.e("weather", "failure: $data")
            }
        }
    }

    /**
     * Only action 0x1A8 is handled. It logs the message of the throwable's cause, which prints
     * null when there is no cause.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            0x1A8 -> {
                data as Throwable
                Log.e("weather", "error: ${data.cause?.message}")
            }
        }
    }
}
