/*
 * Lets the owner of a family set its location, either from a network location fix that the
 * platform Geocoder turns into province, city and district, or by hand through a region picker,
 * and then saves the family through the shared HomeViewModel. In create mode the family comes from
 * the view model, and location permission is requested shortly after the first resume. In edit
 * mode the family comes from the fragment arguments. Save results come back through the
 * HttpCallback methods, which navigate away on success or unlock the confirm button on failure.
 * Saving an existing family also publishes its city code over MQTT, or queues it while the client
 * is not yet connected.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.Manifest
import android.annotation.SuppressLint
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.github.zhourenjun.RegionPicker
import com.github.zhourenjun.RegionPicker.Region
import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_ACTION
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_SUCCESS
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeLocationBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.AddressEntity
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.MqttInfo
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.PermissionErrorDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import info.mqtt.android.service.MqttAndroidClient
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.Locale
import kotlin.text.Charsets
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Implements HttpCallback so that both the family save and the MQTT setup started in onCreateView
 * report back through success, failure and error.
 */
class HomeLocationFragment : BaseFragment(), HttpCallback {

    /**
     * Backing fields set in onCreateView; the non-null getters below throw if they are read before
     * that.
     */
    private var _binding: FragmentHomeLocationBinding? = null
    private var _homeViewModel: HomeViewModel? = null

    private val binding get() = _binding!!
    private val homeViewModel get() = _homeViewModel!!
    /**
     * Family being edited: from the arguments in edit mode, or from homeViewModel.createFamily in
     * create mode. Location fixes and picker choices write straight into it.
     */
    private var family: Family? = null
    /**
     * True until onCreate finds arguments; any arguments bundle switches to edit mode, even one
     * without a family.
     */
    private var isCreate = true

    private var locationPermissionRequest: ActivityResultLauncher<Array<String>>? =
        null
    /**
     * Kept so it can be unregistered after the first geocoded fix and again in onDestroy.
     */
    var locationListener: LocationListener? = null
    private var permissionErrorDialog: PermissionErrorDialog? = null
    /**
     * Region of the last geocoded fix, used as the picker's starting selection; null until a fix
     * has been geocoded.
     */
    private var regionDefault: Region? = null
    /**
     * Only assigned in success for FIND_MQTTUP_SUCCESS; until then the next button neither
     * publishes nor queues.
     */
    private var client: MqttAndroidClient? = null
    /**
     * Families saved while the client existed but was not connected; every entry is published once
     * connect succeeds.
     */
    private var queue = ArrayList<Family>()

    /**
     * Limits the delayed permission request in onResume to the first resume of this instance.
     */
    private var isFirst = true

    /**
     * Guards against a second save while one is pending. Cleared by the confirm click and by a
     * denied permission; set again by a picker choice or by failure and error.
     */
    var isClickAble = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing "family" key gives null; the room list is then replaced by an empty one,
            // so the save carries no rooms.
            family = requireArguments().getSerializable("family") as Family?
            family?.roomList = ArrayList()
            isCreate = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so createFamily, needReload and isFromHomePager are shared with
        // other fragments of the same activity.
        _homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        _binding = FragmentHomeLocationBinding.inflate(inflater, container, false)
        permissionErrorDialog = context?.let { PermissionErrorDialog(it) }
        activity?.window?.navigationBarColor = Color.TRANSPARENT
        val root = binding.root
        val llBack = binding.back
        val btnLocation = binding.location //获取地址按钮
        val address = binding.locationAddress //地址
        val llNext = binding.next
        val btnConfirm = binding.confirm //点击确定按钮
        // The result counts as granted when either fine or coarse location is granted, as only the
        // network provider is used below.
        locationPermissionRequest =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                val fineLocationGranted = result.getOrDefault(
                    Manifest.permission.ACCESS_FINE_LOCATION, false
                ) or result.getOrDefault(
                    Manifest.permission.ACCESS_COARSE_LOCATION, false
                )
                if (fineLocationGranted) {
                    Log.d("Test", "Access_ok")
                    val locationManager =
                        activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    // Each fix is reverse-geocoded; the first one that resolves fills the address
                    // text, coordinates, city code and region fields of the family.
                    locationListener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            val latitude = location.latitude
                            val longitude = location.longitude
                            Log.i(
                                "Test",
                                "Latitute: $latitude ; Longitute: $longitude"
                            )
                            val mGeocoder = Geocoder(AppContext.context, Locale.CHINESE)
                            // Only one geocoder result is asked for. If the list comes back empty,
                            // or the lookup fails without a network, nothing is updated and the
                            // listener stays registered, so the next fix tries again.
                            val addressesList = try {
                                mGeocoder.getFromLocation(latitude, longitude, 1)
                            } catch (e: IOException) {
                                null
                            }
                            //Google可能会因为网不好等问题而无法定位
                            if (addressesList != null && addressesList.size > 0) {
                                val addressFact = addressesList[0]
                                Log.d(TAG, "详细地址 $addressFact")
                                try {
                                    // Shown as the three names separated by spaces, admin area
                                    // first, then locality, then sub-locality.
                                    @SuppressLint("SetTextI18n") val addressStr =
                                        addressFact.adminArea + " " + addressFact.locality + " " + addressFact.subLocality
                                    address.text = addressStr
                                    val mRegion = Region(
                                        addressFact.adminArea,
                                        addressFact.locality,
                                        addressFact.subLocality
                                    )
                                    // The city code comes from the same three names; when it is
                                    // null, adCode keeps its previous value.
                                    val cityCode = context?.let { context ->
                                        AddressEntity().getCityCode(
                                            context,
                                            mRegion
                                        )
                                    }
                                    cityCode?.let {
                                        family?.adCode = it
                                    }
                                    family?.latitude = latitude
                                    family?.longitude = longitude
                                    Log.e(
                                        TAG,
                                        "onLocationChanged: feature ${addressFact.featureName} ${
                                            addressFact.getAddressLine(
                                                0
                                            )
                                        }"
                                    )
                                    // Falls back from featureName to the first address line and
                                    // then to an empty string.
                                    family?.address = addressFact.featureName ?: addressFact.getAddressLine(0) ?: ""
                                    regionDefault =
                                        Region(
                                            addressFact.adminArea,
                                            addressFact.locality,
                                            addressFact.subLocality
                                        )
                                    family?.province = addressFact.adminArea
                                    family?.city = addressFact.locality
                                    family?.area = addressFact.subLocality
                                    //关闭Listener
                                    if (locationListener != null) {
                                        // Updates stop only after a fix geocodes without an
                                        // exception; a fix that throws leaves the listener
                                        // running.
                                        locationManager?.removeUpdates(locationListener!!)
                                    }

                                    // Unlocks the button itself; isClickAble is left as it is.
                                    binding.confirm.isClickable = true
                                } catch (e: Exception) {
                                    // Any exception while filling the fields ends in a toast, with
                                    // the fields set so far kept.
                                    Log.e(TAG, "onLocationChanged: 低内存闪退 ${e.message}")
                                    Toast.makeText(
                                        activity?.applicationContext,
                                        getString(R.string.home_location_failure),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        override fun onProviderDisabled(provider: String) {}

                        override fun onProviderEnabled(provider: String) {}

                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                    }
                    try {
                        // Asks the network provider for every update, with no minimum time or
                        // distance between them. A SecurityException only shows a toast.
                        locationManager!!.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            0,
                            0f, locationListener!!
                        )
                    } catch (e: SecurityException) {
                        Toast.makeText(
                            activity?.applicationContext,
                            getString(R.string.home_location_failure),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Log.d("Test", "no location")
                    // Without permission, confirm stays blocked until a region is picked by hand.
                    // The dialog is shown only if it is not already showing.
                    isClickAble = false
                    if (permissionErrorDialog?.isShowing == false) {
                        permissionErrorDialog?.show()
                    }
                }
            }
        // Create mode starts from the view model's family. Edit mode hides both buttons and shows
        // the stored province, city and area.
        if (isCreate) {
            family = homeViewModel.createFamily.value
        } else {
            btnConfirm.visibility = View.GONE
            llNext.visibility = View.GONE
            address.text =
                "${family?.province} ${family?.city} ${family?.area}"
        }
        //本人且是修改
        if (family?.proprietorId == UserDao.getSavedUser()?.id && !isCreate) {
            // Brings the next button back only for the owner editing an existing family.
            llNext.visibility = View.VISIBLE
        }
        // Only the owner can change the location; for anyone else the location button has no click
        // handler.
        if (family?.proprietorId == UserDao.getSavedUser()?.id) {
            //选择地址
            btnLocation.setOnClickListener {
                val regionPicker =
                    if (activity == null) null else RegionPicker(requireActivity())
                // Preselects the region of the last geocoded fix, if there was one.
                val defaultRegion = regionDefault
                if (defaultRegion != null && regionPicker != null) {
                    regionPicker.setDefaultRegion(defaultRegion)
                }
                regionPicker?.setOnAddressPickSuccessListener { region: Region ->
                    regionPicker.hide()
                    // The text and city code are updated inside the try. The family fields and
                    // click flags below are set even when this throws.
                    @SuppressLint("SetTextI18n")
                    try {
                        val addressStr =
                            region.province +
                                    " " +
                                    region.city +
                                    " " +
                                    region.district
                        address.text = addressStr
                        val cityCode = context?.let { context ->
                            AddressEntity().getCityCode(
                                context,
                                region
                            )
                        }
                        cityCode?.let {
                            family?.adCode = it
                        }
                    } catch (e: Exception) {
                        Log.e(
                            TAG,
                            "onLocationChanged: 低内存闪退 ${e.message}"
                        )
                        Toast.makeText(
                            activity?.applicationContext,
                            getString(R.string.home_location_failure),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // A hand-picked region replaces any fix: coordinates become 0.0 and the
                    // detailed address is cleared, while province, city and area come from the
                    // picker. Both click flags are reset, so confirm works again even after a
                    // denied permission.
                    family?.latitude = 0.toDouble()
                    family?.longitude = 0.toDouble()
                    family?.address = ""
                    family?.province = region.province
                    family?.city = region.city
                    family?.area = region.district
                    isClickAble = true
                    binding.confirm.isClickable = true
                }
                regionPicker?.show()
            }
        }
        llBack.setOnClickListener {
            findNavController().navigateUp()
            // Calling onDestroy directly runs its listener removal right away, as the screen is
            // left.
            this.onDestroy()
        }

        // Saves without going through the isClickAble guard.
        llNext.setOnClickListener {
            val f = family
            if (f != null) {
                // In edit mode the city code is sent first. Example: a connected client gets JSON
                // for MqttInfo(301, adCode) on the topic named by the family id, with QoS 0 and
                // the retained flag set. A disconnected client gets the family queued instead.
                if (!isCreate && client != null) {
                    if (client!!.isConnected) {
                        //发送mqtt
                        client?.publish(
                            f.id,
                            Gson().toJson(MqttInfo(301, f.adCode, null, null))
                                .toByteArray(Charsets.UTF_8),
                            0,
                            true
                        )
                    } else {
                        queue.add(f)
                    }
                }
                homeViewModel.saveOrUpdateFamily(
                    f,
                    this, CREATE_OR_UPDATE_FAMILY_ACTION
                )
            }
        }

        btnConfirm.setOnClickListener {
            // The button is locked before the guard is checked, so a click while isClickAble is
            // false leaves it locked until a picker choice or a failure or error unlocks it.
            binding.confirm.isClickable = false
            if (isClickAble) {
                isClickAble = false
                if (family != null) {
                    family?.let { family ->
                        homeViewModel.saveOrUpdateFamily(
                            family,
                            this, CREATE_OR_UPDATE_FAMILY_ACTION
                        )
                    }
                }
            }
        }
        // Passes this fragment as the callback; the client field is only set when success sees
        // FIND_MQTTUP_SUCCESS.
        AppContext().initMqtt(this)
        return root
    }

    override fun onResume() {
        super.onResume()
        //隐藏底部导航栏
        (activity as MainActivity).hideBottomNavigationView()
        //开启定位

        if (family?.proprietorId == UserDao.getSavedUser()?.id && isCreate && isFirst) {
            isFirst = false
            // Only the owner, creating a family, on the first resume, is asked for permission, 300
            // ms later, on a Timer thread. Both fine and coarse location are requested.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    if (locationPermissionRequest != null) {
                        locationPermissionRequest!!.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                    }
                }
            }, 300)
        }
    }

    /**
     * Restores the bottom navigation and closes a connected client. A client that is not connected
     * is left as it is.
     */
    override fun onStop() {
        super.onStop()
        // 显示底部导航栏
        (activity as MainActivity).showBottomNavigationView()
        client?.let { client ->
            if (client.isConnected) {
                client.close()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Location updates end with the screen, also when no fix was geocoded.
        locationListener?.let {
            (activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.removeUpdates(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The save and the MQTT setup both end here, told apart by the action code; other codes are
     * ignored.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            CREATE_OR_UPDATE_FAMILY_SUCCESS -> {
                //保存成功
                homeViewModel.needReload = true
                Toast.makeText(
                    activity?.applicationContext,
                    getString(R.string.success),
                    Toast.LENGTH_SHORT
                ).show()

                // Pops back to where the flow began: home for a new family started from the home
                // page, the detail screen after an edit, and the manage screen for any other new
                // family. Each target destination stays on the stack.
                if (homeViewModel.isFromHomePager && isCreate) {
                    //从首页来 新建家庭
                    findNavController().popBackStack(R.id.navigation_home, false)
                } else if (!isCreate) {
                    //修改家庭
                    findNavController().popBackStack(R.id.home_detail, false)
                } else {
                    //新建家庭
                    findNavController().popBackStack(R.id.home_manage, false)
                }
            }
            FIND_MQTTUP_SUCCESS -> {
                // Takes the client from AppContext and connects with the user name and password
                // from the MqttUP result.
                client = AppContext.client
                val mqttData = data as MqttUP
                val options = MqttConnectOptions()
                options.userName = mqttData.username
                options.password = mqttData.password.toCharArray()
                // Incoming messages are only logged; a lost connection and delivery receipts are
                // ignored.
                client?.setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {
                    }
                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.e("mqtt", "messageArrived: $message $topic")
                    }
                    override fun deliveryComplete(token: IMqttDeliveryToken?) {}
                })
                client?.connect(options, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        // Publishes every queued family with the same payload, QoS 0 and retained
                        // flag as the next button uses.
                        for (family in queue) {
                            client?.publish(
                                family.id,
                                Gson().toJson(MqttInfo(301, family.adCode, null, null))
                                    .toByteArray(Charsets.UTF_8),
                                0,
                                true
                            )
                        }
                    }
                    override fun onFailure(
                        asyncActionToken: IMqttToken?,
                        exception: Throwable?
                    ) {
                        // A failed connection is only logged, so queued families stay unsent.
                        Log.e("mqtt", "onFailure: 连接失败 ${client?.isConnected}, ${exception?.message}")
                    }
                })
            }
            else -> {

            }
        }

    }

    /**
     * Any failed request unlocks confirm for another attempt, both the view's clickable state and
     * the isClickAble guard.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        Toast.makeText(
            activity?.applicationContext,
            getString(R.string.failure),
            Toast.LENGTH_SHORT
        ).show()
        binding.confirm.isClickable = true
        this.isClickAble = true
    }

    /**
     * An error unlocks confirm in the same way as failure, with a different toast text.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        Toast.makeText(activity?.applicationContext, getString(R.string.error), Toast.LENGTH_SHORT)
            .show()
        binding.confirm.isClickable = true
        this.isClickAble = true
    }

}
