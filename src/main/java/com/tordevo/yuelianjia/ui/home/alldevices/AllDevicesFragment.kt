/*
 * Shows the devices of one room of a family as a two-column grid and handles the server replies
 * for that grid. Device data is requested once through HomeViewModel, with this fragment as the
 * HttpCallback, and the replies come back to success, failure or error, each keyed by an action
 * code. The list field is shared by the adapter, the click listeners and the message methods.
 * success rebuilds that list in place and then notifies the adapter. Renaming goes through a
 * dialog that only the family's proprietor can open, and the parent HomeFragment is cast and
 * called for subscriptions, renames and reloads.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.tordevo.yuelianjia.GET_DEVICES_ACTION
import com.tordevo.yuelianjia.GET_DEVICES_ERROR
import com.tordevo.yuelianjia.GET_DEVICES_SUCCESS
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_ACTION
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_ERROR
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_FAILURE
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_SUCCESS
import com.tordevo.yuelianjia.databinding.FragmentAllDevicesBinding
import com.tordevo.yuelianjia.logic.adapter.AllDevicesRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.DeviceResponse
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.MqttInfo
import com.tordevo.yuelianjia.logic.model.Room
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.HomeEditDevicesNameDialog
import com.tordevo.yuelianjia.ui.home.HomeFragment
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import java.util.Date

class AllDevicesFragment : Fragment(), HttpCallback {

    private var _binding: FragmentAllDevicesBinding? = null
    /**
     * Throws if it is read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is not shared with the
     * activity-scoped model that the config fragments use.
     */
    private var _homeViewModel: HomeViewModel? = null
    private val homeViewModel get() = _homeViewModel!!
    private var allDeviceAdapter: AllDevicesRecyclerViewAdapter? = null
    /**
     * Lives on the fragment rather than the view, so a view that is rebuilt after the fragment
     * comes back from the back stack reuses the list it has and does not fetch again.
     */
    private var isFirst: Boolean = true
    /**
     * Set by reSubscribeMessage and used up by the next onResume to refresh the empty view.
     */
    private var needReSub: Boolean = false
    /**
     * The adapter is given this same instance, so every change is made in place and then followed
     * by notifyDataSetChanged.
     */
    private val list: ArrayList<Device> = ArrayList()
    private var room: Room? = null
    private var family: Family? = null
    private var noData: View? = null
    private var dialog: HomeEditDevicesNameDialog? = null

    companion object {
        @JvmStatic
        fun newInstance(room: Room, family: Family): AllDevicesFragment {
            return AllDevicesFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("room", room)
                    putSerializable("family", family)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the arguments are missing, room stays null and onCreateView skips the device
            // request.
            room = it.getSerializable("room") as Room?
            family = it.getSerializable("family") as Family?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

        _binding = FragmentAllDevicesBinding.inflate(inflater, container, false)
        noData = binding.noData
        // Built only while an activity is attached; otherwise dialog stays null and clicks on the
        // edit control do nothing.
        dialog = activity?.let {
            HomeEditDevicesNameDialog(
                it, object : DialogCallback {
                    override fun confirm(action: Int, data: Any) {
                        // The dialog passes back the device with its edited name; the server
                        // result arrives in success, failure or error under the UPDATE_DEVICE_NAME
                        // codes.
                        val device = data as Device
                        homeViewModel.updateNameById(
                            device.id,
                            device.name,
                            this@AllDevicesFragment,
                            UPDATE_DEVICE_NAME_ACTION
                        )

                        // For this device type, the parent is told about the new name at once,
                        // without waiting for the server reply.
                        if (device.type == "Module_000M1016") {
                            (parentFragment as HomeFragment).changeName(device)
                        }
                    }

                    override fun cancel(action: Int, data: Any) {
                    }

                    override fun refresh(action: Int, data: Any) {
                    }

                })
        }
        val root: View = binding.root

        val recycler = binding.recycler

        allDeviceAdapter = AllDevicesRecyclerViewAdapter(
            this@AllDevicesFragment,
            list,
            editListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (family?.proprietorId == UserDao.getSavedUser()?.id) {
                        // The click position indexes list directly, so the adapter's cells must
                        // stay in the same order as list.
                        dialog?.device = list[position]
                        dialog?.show()
                    }
                }
            },
            itemListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    Log.e("device", "onItemClick: ${list[position]} $family")
                    val device = list[position]
                    val bundle = Bundle()
                    bundle.putSerializable("device", list[position])
                    bundle.putSerializable("family", family)

                    // The bundle carries the device and the family, and the destination is chosen
                    // by device type alone.
                    if (device.type == "Module_000M1016") {
                        findNavController().navigate(
                            R.id.action_navigation_home_to_device_cm,
                            bundle
                        )
                    } else {
                        findNavController().navigate(
                            R.id.action_navigation_home_to_device_iwm,
                            bundle
                        )
                    }
                }
            },
            addListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    findNavController().navigate(R.id.action_navigation_home_to_home_add_device)
                }
            })

        // Non-owners get a read-only grid; this matches the proprietor check in editListener.
        if (family?.proprietorId != UserDao.getSavedUser()?.id) {
            allDeviceAdapter?.canEdit = false
        }
        recycler.layoutManager =
            GridLayoutManager(recycler.context, 2)
        recycler.adapter = allDeviceAdapter
        // The request asks for the whole family by familyId; narrowing to this room happens later,
        // in success.
        if (isFirst) {
            isFirst = false
            if (room != null) {
                homeViewModel.getDevice(
                    room!!.familyId,
                    this,
                    GET_DEVICES_ACTION
                )
            }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        if (needReSub) {
            needReSub = false
            // Refreshes the empty view from whatever list holds once a re-subscription has been
            // requested.
            if (list.size<1){
                noData?.visibility = View.VISIBLE
            }else{
                noData?.visibility = View.GONE
            }
        }
    }

    /**
     * Re-subscribes on the parent to one topic per listed device, using the device id as the
     * topic; the add-device placeholder ("-1") is no device and is skipped. It also marks the
     * empty view for refresh on the next resume.
     */
    fun reSubscribeMessage() {
        needReSub = true
        for (device in list) {
            if (device.id != "-1") subscribeMessage(device.id)
        }
    }

    /**
     * Requires the parent to be a HomeFragment; any other parent makes the cast throw.
     */
    fun subscribeMessage(topic: String) {
        (parentFragment as HomeFragment).addSubscribe(topic)
    }

    /**
     * The topic is a device id. The message is parsed as MqttInfo JSON only for a matching device,
     * and its mqttCode becomes that device's status. Every matching entry is updated, and the
     * whole grid is redrawn even when nothing matched.
     */
    fun notifyMessage(topic: String, message: String) {
        for (device in list) {
            if (device.id == topic) {
                val mqttInfo = Gson().fromJson(message, MqttInfo::class.java)
                device.status = mqttInfo.mqttCode
            }
        }
        allDeviceAdapter?.notifyDataSetChanged()
    }

    override fun success(action: Int, data: Any, args: Bundle?) {
        when (action) {
            GET_DEVICES_SUCCESS -> {
                // Cleared before the rebuild, so each reply replaces the earlier contents rather
                // than adding to them.
                list.clear()
                val deviceResponse = data as DeviceResponse
                for (device in deviceResponse.data.items) {
                    // Example: in room "5", only devices with roomId "5" are kept, and each is
                    // labelled with this room's name.
                    if (device.roomId == room?.id) {
                        device.roomName = room?.name.toString()
                        list.add(device)
                    } else {
                        // Room id "0" lists every device. A device whose roomId appears in
                        // family.roomList takes that room's name, and one with no match and no
                        // name keeps the fixed label below.
                        if (room?.id == "0") {
                            if (family?.roomList != null) {
                                for (familyRoom in family?.roomList!!) {
                                    if (familyRoom.id == device.roomId)
                                        device.roomName = familyRoom.name
                                }
                            }
                            if (device.roomName == null)
                                device.roomName = "未分配"
                            list.add(device)
                        } else if (room?.id == "") {
                            device.roomName = "未分配"
                        }
                    }
                }
                // The owner gets an extra placeholder entry with id "-1"
                if (family?.proprietorId == UserDao.getSavedUser()?.id) {
                    // The placeholder is added only in the room "0" view, after the real devices,
                    // so it is always the last cell.
                    if (room?.id == "0") {
                        list.add(
                            Device(
                                "-1",
                                "", "", "", "", "", "", "", "", "",
                                "", "", Date(), Date(), 0, "", ""
                            )
                        )
                    }
                }
                // The placeholder counts toward the size, so the owner's room "0" view never shows
                // the empty view.
                if (list.size<1){
                    binding.noData.visibility = View.VISIBLE
                }else{
                    binding.noData.visibility = View.GONE
                }
                allDeviceAdapter?.notifyDataSetChanged()
            }

            // items true counts as a successful rename; anything else shows the failure text. Both
            // paths then ask the parent to reload.
            UPDATE_DEVICE_NAME_SUCCESS -> {
                val commonResponse = data as CommonResponse
                Log.e("Test", "success: $commonResponse")
                if (commonResponse.data?.items == true) {
                    Toast.makeText(
                        activity,
                        getString(R.string.success),
                        Toast.LENGTH_SHORT
                    ).show()

                } else {
                    Toast.makeText(
                        activity,
                        getString(R.string.failure),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                (parentFragment as HomeFragment).loadData()
            }
        }
    }

    /**
     * Only the rename failure code is handled; any other code is ignored and leaves the list
     * unchanged.
     */
    override fun failure(action: Int, data: Any, args: Bundle?) {

        when (action) {
            UPDATE_DEVICE_NAME_FAILURE -> {
                val commonResponse = data as CommonResponse
                Log.e("Test", "failure: $commonResponse")
                Toast.makeText(
                    activity,
                    getString(R.string.failure),
                    Toast.LENGTH_SHORT
                ).show()
                (parentFragment as HomeFragment).loadData()
            }


        }
    }

    /**
     * Both error codes show the same toast and leave the list and the empty view as they were.
     */
    override fun error(action: Int, data: Any, args: Bundle?) {
        when (action) {
            GET_DEVICES_ERROR -> {
                Toast.makeText(
                    activity,
                    getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }

            UPDATE_DEVICE_NAME_ERROR -> {
                Toast.makeText(
                    activity,
                    getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
