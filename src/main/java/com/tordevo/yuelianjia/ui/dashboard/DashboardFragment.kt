/*
 * Shows the current weather for the user's city and makes the home-management card clickable once
 * a city is known. onCreateView binds both view models and calls loadData. When the
 * activity-scoped DashboardViewModel has no citycode, loadData requests location permission. On a
 * grant, a network location listener is registered, and the first fix that geocodes is turned into
 * a city code. That code is stored in the shared model and sent to findWeatherByCitycode. Replies
 * arrive through the HttpCallback methods, where success fills the weather widgets and wires
 * smart3 to navigation.
 */
package com.tordevo.yuelianjia.ui.dashboard

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.github.zhourenjun.RegionPicker
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.FIND_WEATHER_ACTION
import com.tordevo.yuelianjia.FIND_WEATHER_ERROR
import com.tordevo.yuelianjia.FIND_WEATHER_FAILURE
import com.tordevo.yuelianjia.FIND_WEATHER_SUCCESS
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentDashboardBinding
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.model.AddressEntity
import com.tordevo.yuelianjia.logic.model.WeatherResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.PermissionErrorDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.functions.Consumer

import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Passes itself as the HttpCallback to findWeatherByCitycode, and each callback reacts only to its
 * own weather action code, ignoring any other.
 */
class DashboardFragment : Fragment(), HttpCallback {

    /**
     * Nullable backing fields for the getters below, which throw if read before onCreateView
     * assigns them.
     */
    private var _binding: FragmentDashboardBinding? = null
    private var _homeViewModel: HomeViewModel? = null
    private var _dashboardViewModel: DashboardViewModel? = null

    /**
     * Manager and listener are kept as fields so a later grant, the listener itself and
     * onDestroyView can unregister the same listener from the same manager.
     */
    var locationManager: LocationManager? = null
    private var rxPermissions: RxPermissions? = null
    var locationListener: LocationListener? = null

    val binding get() = _binding!!
    val homeViewModel get() = _homeViewModel!!
    val dashboardViewModel get() = _dashboardViewModel!!
    private var permissionErrorDialog: PermissionErrorDialog?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        //绑定ViewModel
        _dashboardViewModel = ViewModelProvider(requireActivity()).get(DashboardViewModel::class.java)
        // The dashboard model comes from the activity, so its citycode outlives this view;
        // HomeViewModel is scoped to this fragment and made fresh per instance.
        _homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        try {
            _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        } catch (e:Exception){
            Log.e("Test", "onCreateView: dashboard 低内存绑定视图")
        }


        //创建错误弹窗
        permissionErrorDialog=context?.let { PermissionErrorDialog(it) }

        // Pull-to-refresh reruns loadData; finishRefresh is called only in success.
        binding.refreshLayout.setOnRefreshListener{
            //刷新Listener
            loadData()

        }

        binding.noPermission.setOnClickListener {
            //未开启权限Listener
            permissionErrorDialog?.apply {
                // The check keeps repeated taps from showing the dialog twice.
                if (!isShowing){
                    show()
                }
            }
        }

        //获取权限
        rxPermissions= RxPermissions(this)
        
        
        loadData()

        return binding.root

    }

    /**
     * Two paths end in the same weather request: with no city code it goes through permission and
     * location first; with a code it asks for weather at once. For example, the first open takes
     * the location path, and a refresh after a fix takes the direct one.
     */
    fun loadData() {
        if (dashboardViewModel.citycode == null) {
            // 城市编码未就绪时稍后申请定位权限
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    // The TimerTask runs off the main thread, so the work is posted back to the UI
                    // thread; activity?. drops it if the fragment has been detached within the 300
                    // ms.
                    activity?.runOnUiThread {
                        getRootPermissions()
                    }
                }
            }, 300)
        } else {
            binding.smart3.isClickable=true //准备好点击家居管理
            // Passing this makes the reply land in success, failure or error below.
            homeViewModel.findWeatherByCitycode(dashboardViewModel.citycode!!,this,
                FIND_WEATHER_ACTION)
        }
    }

    fun getRootPermissions() {
        // Skips the request when the fragment is no longer attached, as when the timer fires after
        // the user left.
        if (context == null) return

        //取得权限
        try {
            // Fine and coarse location are asked together; the Consumer gets one boolean that is
            // true only if both are granted.
            rxPermissions?.request(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            )?.subscribe(Consumer {
                if (it) {
                    // A grant hides the no-permission prompt and shows the weather panel; the
                    // denial branch below does the reverse.
                    binding.noPermission.visibility = View.GONE
                    binding.weather.visibility = View.VISIBLE
                    //启动定位相关模块
                    locationManager =
                        activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    // A refresh before the first fix replaces the listener the last grant started.
                    locationListener?.let { listener -> locationManager?.removeUpdates(listener) }
                    locationListener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            val latitude = location.latitude
                            val longitude = location.longitude
                            //定位自己当前的位置
                            val geocoder = Geocoder(
                                AppContext.context,
                                Locale.CHINESE
                            )
                            // Offline the geocoder throws or gives null, which counts as no
                            // address.
                            val addresses = try {
                                // At most one address is asked for per fix.
                                geocoder.getFromLocation(latitude, longitude, 1)
                            } catch (e: IOException) {
                                null
                            }
                            // A fix with no address keeps the listener registered, so the next
                            // update gets another try.
                            if (!addresses.isNullOrEmpty()) {
                                val address = addresses[0]
                                var citycode: String? = null
                                try {
                                    // The region is built from the address's province, city and
                                    // district names.
                                    val region = RegionPicker.Region(
                                        address.adminArea,
                                        address.locality,
                                        address.subLocality
                                    )
                                    // citycode stays null when the fragment is detached; a null
                                    // code skips the weather call and leaves the shared code null,
                                    // so the next loadData starts location again.
                                    citycode = context?.let { AddressEntity().getCityCode(it,region) }
                                    citycode?.let { homeViewModel.findWeatherByCitycode(it,this@DashboardFragment, FIND_WEATHER_ACTION) }
                                    // Storing it in the activity-scoped model lets refreshes and
                                    // recreated views go straight to the weather request.
                                    dashboardViewModel.citycode = citycode

                                } catch (e: Exception) {
                                    Log.e("debug", "onLocationChanged: 低内存闪退 ${e.message}")
                                    Toast.makeText(
                                        activity?.applicationContext,
                                        getString(R.string.home_location_failure),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                //释放定位权
                                binding.smart3.isClickable=true //准备好点击家居管理
                                // Unregistered after the first fix that yields an address, whether
                                // or not a code was found, so each loadData runs location at most
                                // once to an address.
                                locationListener?.let { listener -> locationManager?.removeUpdates(listener) }
                            }
                        }

                        override fun onStatusChanged(
                            provider: String?,
                            status: Int,
                            extras: Bundle?
                        ) {

                        }

                        override fun onProviderEnabled(provider: String) {

                        }

                        override fun onProviderDisabled(provider: String) {

                        }
                    }
                    //申请定位
                    try {
                        // NETWORK_PROVIDER with 0 ms and 0 m asks for every update, and the
                        // listener removes itself after the first usable one. SecurityException
                        // covers the case where permission is revoked between the grant and this
                        // call.
                        locationManager!!.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 0, 0f,
                            locationListener!!
                        )
                    } catch (e: SecurityException) {
                        Toast.makeText(
                            activity?.applicationContext,
                            getString(R.string.home_location_failure),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Oups permission denied
                    Log.e("permissions", "getRootPermissions: no")
                    // On denial the prompt stays visible so a tap can open the permission dialog.
                    binding.noPermission.visibility = View.VISIBLE
                    binding.weather.visibility = View.GONE
                }
            })
        } catch (e:Exception){
            Log.e("debug", "getRootPermissions: dashboard ${e.message}")
        }

    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the layout draws under the status bar with dark status icons and
        // a white navigation bar, even after another screen changed them.
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        activity?.window?.navigationBarColor = Color.WHITE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Location updates end with the view; without a city code the next view's loadData asks
        // for them again.
        locationListener?.let { listener -> locationManager?.removeUpdates(listener) }
    }

    /**
     * Handles only FIND_WEATHER_SUCCESS and fills each widget from data.data.items; null fields
     * show as the text "null", except city, which is set directly.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when(action){
            FIND_WEATHER_SUCCESS->{
                // Navigation to the device screen is wired only after weather has loaded, and the
                // try catches navigate errors from taps during a transition.
                binding.smart3.setOnClickListener {
                    try {
                        findNavController().navigate(R.id.action_navigation_dashboard_to_device_iwm)
                    } catch (e: Exception) {
                        Log.e("debug", "onChangeFamily: 操作过快，状态错误 ${e.message}")
                    }
                }
                binding.refreshLayout.finishRefresh()
                // Smart cast: after this line data is used as WeatherResponse, and any other type
                // throws ClassCastException here.
                data as WeatherResponse
                //加载天气
                val img=when(data.data?.items?.img){
                    "0"-> R.drawable.ic_iwm_0

                    "1"-> R.drawable.ic_iwm_1

                    "2"-> R.drawable.ic_iwm_2

                    "3"-> R.drawable.ic_iwm_3

                    "4"-> R.drawable.ic_iwm_4

                    "5"-> R.drawable.ic_iwm_5

                    "6"-> R.drawable.ic_iwm_6

                    "7"-> R.drawable.ic_iwm_7

                    "8"-> R.drawable.ic_iwm_8

                    "9"-> R.drawable.ic_iwm_9

                    "10"-> R.drawable.ic_iwm_10

                    "11"-> R.drawable.ic_iwm_11

                    "12"-> R.drawable.ic_iwm_12

                    "13"-> R.drawable.ic_iwm_13

                    "14"-> R.drawable.ic_iwm_14

                    "15"-> R.drawable.ic_iwm_15

                    "16"-> R.drawable.ic_iwm_16

                    "17"-> R.drawable.ic_iwm_17

                    "18"-> R.drawable.ic_iwm_18

                    "19"-> R.drawable.ic_iwm_19

                    "20"-> R.drawable.ic_iwm_20

                    "21"-> R.drawable.ic_iwm_21

                    "22"-> R.drawable.ic_iwm_22

                    "23"-> R.drawable.ic_iwm_23

                    "24"-> R.drawable.ic_iwm_24

                    "25"-> R.drawable.ic_iwm_25

                    "26"-> R.drawable.ic_iwm_26

                    "27"-> R.drawable.ic_iwm_27

                    "28"-> R.drawable.ic_iwm_28

                    "29"-> R.drawable.ic_iwm_29

                    "30"-> R.drawable.ic_iwm_30

                    "31"-> R.drawable.ic_iwm_31

                    "32"-> R.drawable.ic_iwm_32

                    "49"-> R.drawable.ic_iwm_49

                    "53"-> R.drawable.ic_iwm_53

                    "54"-> R.drawable.ic_iwm_54

                    "55"-> R.drawable.ic_iwm_55

                    "56"-> R.drawable.ic_iwm_56

                    "57"-> R.drawable.ic_iwm_57

                    "58"-> R.drawable.ic_iwm_58

                    "301"-> R.drawable.ic_iwm_301

                    "302"-> R.drawable.ic_iwm_302

                    else -> R.drawable.ic_iwm_0
                }
                // Each img code picks the drawable with the same number, and an unlisted or null
                // code falls back to ic_iwm_0. For example, "49" gives ic_iwm_49, and "40" gives
                // ic_iwm_0.
                binding.weatherImg.setImageDrawable(context?.getDrawable(img))
                //天气
                binding.weatherText.text = "${data.data?.items?.weather}"
                // Unit 0 shows the server value with °C as given. Unit 1 converts with F = C × 1.8
                // + 32 and truncates, so "25" becomes 77.0 and shows 77°F, and "-3" becomes 26.6
                // and shows 26°F. Any other unit leaves the text unchanged.
                when(HomeDao.getTempUnit()){
                    0->{
                        binding.temp.text = "${data.data?.items?.temp}°C"
                    }
                    1->{
                        binding.temp.text = "${(data.data?.items?.temp?.toDouble()?.times(1.8)?.plus(32))?.toInt()}°F"
                    }
                }
                //位置
                binding.locationText.text = data.data?.items?.city
                //湿度
                binding.humidity.text = "${data.data?.items?.humidity}%"
                //空气质量
                binding.quality.text = "${data.data?.items?.aqi?.quality}"
                //pm2.5
                binding.pm25.text = "${data.data?.items?.aqi?.pm2_5}"
                //p层指数
                binding.pIndex.text = "${data.data?.items?.index?.get(2)?.ivalue}"
            }

        }
    }

    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when(action){
            FIND_WEATHER_FAILURE->{
                // A failure is only logged and leaves the current widgets as they are.
                Log.e("weather", "failure: ${data as WeatherResponse}",)
            }
        }
    }

    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when(action){
            FIND_WEATHER_ERROR->{
                // Only the cause's message is logged, which prints "null" when the throwable has
                // no cause.
                Log.e("weather", "error: ${(data as Throwable).cause?.message}")
            }
        }
    }
}
