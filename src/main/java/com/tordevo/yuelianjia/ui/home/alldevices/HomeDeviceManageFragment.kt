/*
 * Shows the devices of the family passed under the "family" argument, lets the user tick them one
 * by one or all at once, and lets the family's proprietor delete the ticked ones. Loading and
 * deleting go through HomeViewModel with this fragment as the HttpCallback, and results return
 * through success, failure or error; every delete outcome reloads the list. Selection is held both
 * in each Device's status (0 unticked, 1 ticked) and in needDeleteList, and onItemClick, the
 * select-all button and each reload keep the two in step. Confirming a delete also sends each
 * device an MQTT unbind message, either at once if the client is connected or queued until the
 * connection opened in the FIND_MQTTUP_SUCCESS branch succeeds.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.DELETE_DEVICE_ACTION
import com.tordevo.yuelianjia.DELETE_DEVICE_ERROR
import com.tordevo.yuelianjia.DELETE_DEVICE_FAILURE
import com.tordevo.yuelianjia.DELETE_DEVICE_SUCCESS
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.GET_DEVICES_ACTION
import com.tordevo.yuelianjia.GET_DEVICES_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeDeviceManageBinding
import com.tordevo.yuelianjia.logic.adapter.DevicesManageRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.DeviceResponse
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.MqttInfo
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.ConfirmDeleteDialog
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.home.HomeViewModel

import info.mqtt.android.service.MqttAndroidClient

import java.util.PriorityQueue

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class HomeDeviceManageFragment : BaseFragment(), AdapterView.OnItemClickListener,
    HttpCallback {
    private var _binding: FragmentHomeDeviceManageBinding? = null
    private var _homeViewModel: HomeViewModel? = null
    private val binding get() = _binding!!
    private val homeViewModel get() = _homeViewModel!!
    private var allDeviceAdapter: DevicesManageRecyclerViewAdapter? = null
    private var family: Family? = null
    private var confirmDeleteDialog: ConfirmDeleteDialog? = null
    private val list: ArrayList<Device> = arrayListOf()
    /**
     * Devices currently ticked for deletion, kept in the same order they were ticked; select-all
     * replaces it with a copy of list.
     */
    private val needDeleteList = arrayListOf<Device>()
    private var client: MqttAndroidClient? = null
    /**
     * Device ids whose unbind message could not be published because the client was not connected;
     * connect's onSuccess drains them by iteration.
     */
    private val queue: PriorityQueue<String> = PriorityQueue()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        family = arguments?.getSerializable("family") as Family?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        _binding = FragmentHomeDeviceManageBinding.inflate(inflater, container, false)

        confirmDeleteDialog = ConfirmDeleteDialog(requireActivity()).apply {
            setCallback(object : DialogCallback {
                override fun confirm(action: Int, data: Any) {
                    // Set before the request is sent, so it is set even when the delete later
                    // fails.
                    homeViewModel.needReload = true
                    if (needDeleteList.size > 0) {
                        queue.clear()
                        Log.e("Test", "onCreateView: needDelete $needDeleteList")
                        var ids = ""
                        for (device in needDeleteList) {
                            // Builds a comma-terminated run of quoted ids, e.g. devices a and b
                            // give "a","b", with a trailing comma.
                            ids = "${ids}\"${device.id}\","
                            // Publish the unbind now if connected, otherwise queue it until the connection succeeds
                            client.let {
                                // Each unbind goes to topic <id>Unbind with a JSON MqttInfo
                                // carrying code 401, QoS 0 and the retained flag set.
                                if (it != null && it.isConnected) {
                                    it.publish(
                                        device.id + "Unbind",
                                        Gson().toJson(MqttInfo(401, null, null, null)).toByteArray(),
                                        0,
                                        true
                                    )
                                } else {
                                    queue.add(device.id)
                                }
                            }
                        }
                        // Drops the trailing comma; this is only reached with at least one device,
                        // so the string is never empty here. With a and b the body becomes {"ids":
                        // [ "a","b"]}.
                        ids = ids.substring(0, ids.length - 1)
                        val json = "{\"ids\": [ ${ids}]}"
                        Log.e("Test", "onCreateView: json $json")
                        homeViewModel.deleteDevice(json, this@HomeDeviceManageFragment, DELETE_DEVICE_ACTION)
                    }
                }

                override fun cancel(action: Int, data: Any) {}

                override fun refresh(action: Int, data: Any) {}

            })
        }
        binding.recycler.apply {
            allDeviceAdapter = DevicesManageRecyclerViewAdapter(list, this@HomeDeviceManageFragment)
            adapter = allDeviceAdapter
            layoutManager = LinearLayoutManager(context)
        }
        Log.e("Test", "onCteateView family: $family")
        family?.let { homeViewModel.getDevice(it.id, this, GET_DEVICES_ACTION) }

        binding.next.setOnClickListener {
            allDeviceAdapter?.let {
                // Select-all toggles, so a second press clears every tick; both branches rewrite
                // each status and needDeleteList together so they stay consistent.
                it.isCheckAll = !it.isCheckAll
                if (it.isCheckAll) {
                    for (device in list) {
                        device.status = 1
                    }
                    needDeleteList.clear()
                    needDeleteList.addAll(list)
                } else {
                    for (device in list) {
                        device.status = 0
                    }
                    needDeleteList.clear()
                }
                allDeviceAdapter?.notifyDataSetChanged()
            }
        }
        // Only the family's proprietor, compared by id with the saved user, sees the delete
        // button; other users get it hidden but still taking up space.
        if(family?.proprietorId == UserDao.getSavedUser()?.id){
            binding.delete.visibility = View.VISIBLE
            binding.delete.setOnClickListener {
                if (needDeleteList.size > 0) {
                    if (confirmDeleteDialog?.isShowing == false) {
                        confirmDeleteDialog?.show()
                    }
                    // The tag is set after show(), on every press with a selection, whether or not
                    // the dialog was already showing.
                    confirmDeleteDialog?.setTag(0)

                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.home_devices_manage_no_select),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Disables the button for 1200 ms on a background thread, then re-enables it on
                // the UI thread, so rapid taps cannot open the dialog or toast repeatedly.
                binding.delete.isClickable = false
                Thread {
                    SystemClock.sleep(1200)
                    activity?.runOnUiThread {
                        binding.delete.isClickable = true
                    }
                }.start()
            }
        }else{
            binding.delete.visibility= View.INVISIBLE
        }
        binding.back.setOnClickListener { findNavController().navigateUp() }

        // The fragment is passed as the callback target; the FIND_MQTTUP_SUCCESS branch of success
        // is where the returned credentials are used to connect.
        AppContext().initMqtt(this)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
        // The MQTT client is closed only if it is connected when the fragment stops.
        client?.takeIf { it.isConnected }?.close()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Toggles the tapped device; a status other than 0 or 1 is left alone but the list is
        // still refreshed.
        when (list[position].status) {
            0 -> {
                list[position].status = 1
                needDeleteList.add(list[position])
            }
            1 -> {
                list[position].status = 0
                needDeleteList.remove(list[position])
            }
        }
        allDeviceAdapter?.notifyDataSetChanged()
        Log.e("Test", "onItemClick: $position")
    }

    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            DELETE_DEVICE_SUCCESS -> {
                Toast.makeText(activity, getString(R.string.success), Toast.LENGTH_SHORT).show()
                family?.let {
                    homeViewModel.getDevice(it.id, this, GET_DEVICES_ACTION)
                }
            }

            GET_DEVICES_SUCCESS -> {
                // The list is rebuilt from scratch on every load, and the selection with it.
                list.clear()
                // Clearing needDeleteList here matches the fresh Device objects, which arrive with
                // whatever status the server sent.
                needDeleteList.clear()
                for (device in (data as DeviceResponse).data.items) {
                    // If family or its name is null, toString yields the text "null".
                    device.familyName = family?.name.toString()
                    // Looks up the room name by id; if several rooms share an id, the last match
                    // wins.
                    family?.roomList?.let { rooms ->
                        for (room in rooms){
                            if (room.id == device.roomId){
                                device.roomName = room.name
                            }
                        }
                    }
                    if (device.roomName == "" || device.roomName == null){
                        // Devices with no matching room or an empty name get a fixed placeholder
                        // label.
                        device.roomName = "未分配"
                    }
                    list.add(device)
                }
                // An empty family hides select-all and delete and shows the no-data view; a
                // non-empty one shows delete again only for the proprietor.
                if (list.size<1){
                    binding.next.visibility= View.GONE
                    binding.noData.visibility = View.VISIBLE
                    binding.delete.visibility = View.INVISIBLE
                }else{
                    binding.next.visibility = View.VISIBLE
                    binding.noData.visibility = View.GONE
                    if(family?.proprietorId == UserDao.getSavedUser()?.id){
                        binding.delete.visibility = View.VISIBLE
                    }
                }
                allDeviceAdapter?.notifyDataSetChanged()
            }

            FIND_MQTTUP_SUCCESS -> {
                // The client is taken from AppContext's shared instance rather than created here.
                client = AppContext.client
                val mqttUP = data as MqttUP
                val options = MqttConnectOptions()
                options.userName = mqttUP.username
                options.password = mqttUP.password.toCharArray()
                client?.setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {

                    }

                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.e("mqtt", "messageArrived: $message $topic")
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {


                    }

                })
                client?.connect(options, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        // Publishes every queued id with the same topic, payload, QoS and retain
                        // settings as the direct path in the delete confirmation.
                        for (id in queue) {
                            client?.publish(
                                id + "Unbind",
                                Gson().toJson(MqttInfo(401, null, null, null)).toByteArray(),
                                0,
                                true
                            )
                        }
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        Log.e(
                            "mqtt",
                            "onFailure: 连接失败 ${client?.isConnected}, ${exception?.message}"
                        )
                    }

                })
            }
        }
    }

    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        // Only a failed delete is handled: it shows a toast and reloads, so that statuses and
        // selection match the server again; failures for other actions are ignored.
        if (action == DELETE_DEVICE_FAILURE) {
            Toast.makeText(activity, getString(R.string.failure), Toast.LENGTH_SHORT).show()
            family?.let {
                homeViewModel.getDevice(it.id, this, GET_DEVICES_ACTION)
            }
        }

    }

    override fun error(action: Int, data: Any, bundle: Bundle?) {
        // Same handling as failure, for delete errors only.
        if (action == DELETE_DEVICE_ERROR) {
            Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show()
            family?.let {
                homeViewModel.getDevice(it.id, this, GET_DEVICES_ACTION)
            }
        }

    }
}
