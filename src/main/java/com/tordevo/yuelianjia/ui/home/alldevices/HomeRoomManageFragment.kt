/*
 * Shows which of a family's devices belong to one room and lets the family owner move devices
 * between that room and the pool of devices with no room. Family and room come from the fragment
 * arguments, and the device list is fetched through the activity-scoped HomeViewModel with this
 * fragment as the HttpCallback. Loaded devices are split into topList (in this room, three-column
 * grid) and bottomList (unassigned, horizontal row), and a click moves an item between the lists
 * at once while the matching request is sent. Renaming goes through HomeEditRoomNameDialog, and
 * its results return through success, failure or error, picked by action code.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.GET_DEVICES_ACTION
import com.tordevo.yuelianjia.GET_DEVICES_ERROR
import com.tordevo.yuelianjia.GET_DEVICES_FAILURE
import com.tordevo.yuelianjia.GET_DEVICES_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.RELATION_FAMILY_ROOM_ACTION
import com.tordevo.yuelianjia.REMOVE_RELATION_ROOM_ACTION
import com.tordevo.yuelianjia.UPDATE_ROOM_NAME_ACTION
import com.tordevo.yuelianjia.UPDATE_ROOM_NAME_ERROR
import com.tordevo.yuelianjia.UPDATE_ROOM_NAME_FAILURE
import com.tordevo.yuelianjia.UPDATE_ROOM_NAME_SUCCESS
import com.tordevo.yuelianjia.databinding.FragmentHomeRoomManageBinding
import com.tordevo.yuelianjia.logic.adapter.RoomDevicesManageRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.DeviceResponse
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.Room
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.HomeEditRoomNameDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel

class HomeRoomManageFragment : BaseFragment(), HttpCallback {

    private var _binding: FragmentHomeRoomManageBinding? = null

    /**
     * Non-null view of _binding; throws if read before onCreateView sets it.
     */
    private val binding get() = _binding!!
    private var room: Room? = null
    private var family: Family? = null
    private var _homeViewModel: HomeViewModel? = null
    /**
     * Set in onCreateView from the activity's ViewModelProvider, so the same instance is shared
     * with other fragments of that activity; throws if read earlier.
     */
    private val homeViewModel
        get() = _homeViewModel!!

    private var recyclerTopAdapter: RoomDevicesManageRecyclerViewAdapter? = null
    private val topList = ArrayList<Device>()
    private var recyclerBottomAdapter: RoomDevicesManageRecyclerViewAdapter? = null
    private val bottomList = ArrayList<Device>()
    private var dialog: HomeEditRoomNameDialog? = null
    /**
     * Time of the last denied click, shared by both lists' listeners to throttle the no-permission
     * toast.
     */
    private var curTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.let {
            // Missing keys leave family or room null, and the later requests that need their ids
            // are then skipped.
            family = it.getSerializable("family") as Family?
            room = it.getSerializable("room") as Room?
            Log.e("Test", "onCreate: rrr $family, $room", )
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        _binding = FragmentHomeRoomManageBinding.inflate(inflater, container, false)
        val recyclerViewTop = binding.recyclerTop
        val recyclerViewBottom = binding.recyclerBottom
        dialog = activity?.let {
            HomeEditRoomNameDialog(it, object : DialogCallback{
                override fun confirm(action: Int, data: Any) {
                    val editedRoom = data as Room
                    Log.e(TAG, "confirm: room click", )
                    // The rename is sent only when both the family id and the saved user's id
                    // exist; otherwise confirm does nothing and the dialog stays open.
                    family?.id?.let { familyId ->
                        UserDao.getSavedUser()?.id?.let { userId ->
                            homeViewModel.updateRoomById(familyId, editedRoom.id, editedRoom.name, userId, this@HomeRoomManageFragment, UPDATE_ROOM_NAME_ACTION)
                        }
                    }
                }

                override fun cancel(action: Int, data: Any) {
                }

                override fun refresh(action: Int, data: Any) {
                }

            })
        }
        // The adapter is null when there is no context, which is why every later use of it is a
        // safe call.
        recyclerTopAdapter = context?.let {
            RoomDevicesManageRecyclerViewAdapter(it, topList , object : AdapterView.OnItemClickListener{
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
                    val mFamily = family?.proprietorId
                    val mUser = UserDao.getSavedUser()?.id
                    // Only the user whose id equals the family's proprietorId may move devices.
                    // curTime is reset on every denied click, so repeated taps keep the toast
                    // silent: a tap at 0 ms shows it, one at 1500 ms does not, and one at 3000 ms
                    // also does not, since 3000 - 1500 is not over 2000.
                    if (mFamily != mUser){
                        if (System.currentTimeMillis() - curTime > 2000)
                            Toast.makeText(activity, getString(R.string.nopermisstion), Toast.LENGTH_SHORT).show()
                        curTime = System.currentTimeMillis()
                        return
                    }
                    val device = topList[position]
                    //请求移除该设备房屋关联
                    room?.id?.apply {
                        // The request is sent, but the lists below change at once without waiting
                        // for its result.
                        homeViewModel.removeRelationWithRoom(device.id, this, this@HomeRoomManageFragment, REMOVE_RELATION_ROOM_ACTION)
                    }
                    // The item is copied before removeAt because removing first would shift the
                    // next item into position.
                    bottomList.add(topList[position])
                    topList.removeAt(position)
                    // The empty-state view follows topList only; an empty bottom list shows
                    // nothing special.
                    if (topList.size < 1){
                        binding.noData.visibility = View.VISIBLE
                    }else{
                        binding.noData.visibility = View.GONE
                    }
                    recyclerTopAdapter?.notifyDataSetChanged()
                    recyclerBottomAdapter?.notifyDataSetChanged()
                }

            })
        }
        recyclerTopAdapter?.isTop = true
        // Room devices appear in a three-column grid, while unassigned ones use the horizontal row
        // set up below.
        recyclerViewTop.layoutManager = GridLayoutManager(recyclerViewTop.context, 3)
        recyclerViewTop.adapter = recyclerTopAdapter
        recyclerBottomAdapter = context?.let { RoomDevicesManageRecyclerViewAdapter(it, bottomList, object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
                val mFamily = family?.proprietorId
                val mUser = UserDao.getSavedUser()?.id
                if (mFamily != mUser){
                    if (System.currentTimeMillis() - curTime > 2000)
                        Toast.makeText(activity, getString(R.string.nopermisstion), Toast.LENGTH_SHORT).show()
                    curTime = System.currentTimeMillis()
                    return
                }
                val device = bottomList[position]
                //请求建立家庭设备房屋关联
                //设备加入该房屋
                family?.id?.let { familyId ->
                    room?.id?.let { roomId ->
                        homeViewModel.relationFamilyRoom(familyId, device.id, roomId, this@HomeRoomManageFragment, RELATION_FAMILY_ROOM_ACTION)
                    }
                }
                topList.add(bottomList[position])
                // Logged before removeAt, while bottomList[position] still points at the moved
                // device.
                Log.e("Test", "onItemClick: ${room?.id} ${family?.id} ${bottomList[position].id}", )
                bottomList.removeAt(position)
                if (topList.size < 1){
                    binding.noData.visibility = View.VISIBLE
                }else{
                    binding.noData.visibility = View.GONE
                }
                recyclerTopAdapter?.notifyDataSetChanged()
                recyclerBottomAdapter?.notifyDataSetChanged()
            }

        } ) }
        recyclerViewBottom.layoutManager = LinearLayoutManager(recyclerViewBottom.context,RecyclerView.HORIZONTAL,false)
        recyclerViewBottom.adapter = recyclerBottomAdapter
        Log.e("RoomManager", "onCreateView: ${family}")
        binding.roomName.text = room?.name
        family?.apply {
            // Device loading starts only when a family was passed; with none, both lists stay
            // empty.
            homeViewModel.getDevice(this.id, this@HomeRoomManageFragment, GET_DEVICES_ACTION)
        }
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }
        return binding.root

    }
    override fun onResume() {
        super.onResume()
        // Set on every resume. The bottom navigation is hidden here and shown again in onStop; the
        // casts throw if the host is not MainActivity.
        homeViewModel.needReload = true
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()

    }

    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when(action){
            UPDATE_ROOM_NAME_SUCCESS ->{
                // The new name is read from the result bundle under "room_name"; a null bundle
                // sets the text to null.
                binding.roomName.text = bundle?.getString("room_name")
                Toast.makeText(activity, getString(R.string.success), Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
            }
            GET_DEVICES_SUCCESS ->{
                // Both lists are cleared first so a repeated load does not duplicate items.
                topList.clear()
                bottomList.clear()
                (data as DeviceResponse)
                // The cast above smart-casts data for this line and throws if the result is not a
                // DeviceResponse. With room id 5, devices whose roomId is 5, null and 7 go to top,
                // bottom and neither. If room is null, devices with a null roomId match the first
                // branch and land in topList.
                data.data.items?.forEach {
                    Log.e("Test", "success: ${it}", )
                    if (it.roomId == room?.id){
                        topList.add(it)
                    }else if (it.roomId == null){
                        bottomList.add(it)
                    }
                }
                if (topList.size < 1){
                    binding.noData.visibility = View.VISIBLE
                }else{
                    binding.noData.visibility = View.GONE
                }
                recyclerTopAdapter?.notifyDataSetChanged()
                recyclerBottomAdapter?.notifyDataSetChanged()
            }

        }
    }

    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        // Only rename and device-load codes are handled; any other action code passes through with
        // no effect.
        when(action){
            UPDATE_ROOM_NAME_FAILURE ->{
                Toast.makeText(activity, getString(R.string.failure), Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
            }
            GET_DEVICES_FAILURE ->{
                Toast.makeText(activity, getString(R.string.failure), Toast.LENGTH_SHORT).show()

            }

        }
    }

    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when(action){
            UPDATE_ROOM_NAME_ERROR ->{
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
            }
            GET_DEVICES_ERROR ->{
                //只提升用户 不做其他处理
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show()
            }

        }
    }

}
