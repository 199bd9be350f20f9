/*
 * Lets the user pick a room for a device and links the device to that room on the server. The
 * device and family arrive as fragment arguments, and a click on a list row records the chosen
 * index and writes that room's id onto the device. Pressing next stores the room name on the
 * activity-scoped HomeViewModel and calls relationFamilyRoom with this fragment as the
 * HttpCallback. The result comes back through success, failure or error, and only success closes
 * the screen.
 */
package com.tordevo.yuelianjia.ui.home.devices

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
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.RELATION_FAMILY_ROOM_ACTION
import com.tordevo.yuelianjia.RELATION_FAMILY_ROOM_ERROR
import com.tordevo.yuelianjia.RELATION_FAMILY_ROOM_FAILURE
import com.tordevo.yuelianjia.RELATION_FAMILY_ROOM_SUCCESS
import com.tordevo.yuelianjia.databinding.FragmentRoomSelectBinding
import com.tordevo.yuelianjia.logic.adapter.HomeRoomSelectRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.home.HomeViewModel

class RoomSelectFragment : Fragment(), HttpCallback {

    private var _binding: FragmentRoomSelectBinding? = null

    private val binding get() = _binding!!

    private var _homeViewModel: HomeViewModel? = null

    private val homeViewModel get() = _homeViewModel!!

    private var recyclerAdapter: HomeRoomSelectRecyclerViewAdapter? = null


    /**
     * A value of -1 means no room is chosen yet, and the next button does nothing until a row has
     * been clicked.
     */
    private var currentPosition = -1

    private var device: Device? = null

    private var family: Family? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Family and its roomList must be non-null or the !! throws. A leading room whose id is
        // "0" is removed so it cannot be selected; for example, rooms with ids [0, 5, 7] become
        // [5, 7].
        arguments?.let {
            device = it.getSerializable("device") as Device?
            family = it.getSerializable("family") as Family?
            if (family?.roomList?.size!! > 0) {
                if (family?.roomList?.get(0)?.id == "0")
                    family?.roomList?.removeAt(0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        _binding = FragmentRoomSelectBinding.inflate(inflater, container, false)
        // The view model is scoped to the activity, so iwmDevice and the request method are shared
        // with other fragments of the same activity.
        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)


        // The adapter is built only when a device argument exists; otherwise the recycler has no
        // adapter and stays empty.
        recyclerAdapter = device?.let {
            HomeRoomSelectRecyclerViewAdapter(
                family?.roomList!!,
                it,
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long,
                    ) {
                        Log.e("aaa", "onItemClick: $position")
                        // The room id is written to device.roomId as soon as a row is clicked,
                        // before any server call. The full refresh lets every row be redrawn
                        // against the new selection.
                        currentPosition = position
                        device?.roomId =
                            family?.roomList?.get(currentPosition)?.id.toString()
                        recyclerAdapter?.notifyDataSetChanged()
                    }

                },
            )
        }

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = recyclerAdapter

        binding.next.setOnClickListener {
            // The relation request is sent only when the family id, the room id and the device id
            // are all non-null. Pressing next again sends another request.
            if (currentPosition != -1) {
                homeViewModel.iwmDevice?.roomName = family?.roomList?.get(currentPosition)?.name.toString()

                family?.id?.let { familyId ->
                    family?.roomList?.get(currentPosition)?.id?.let { roomId ->
                        device?.id?.let { deviceId ->
                            homeViewModel.relationFamilyRoom(familyId, deviceId, roomId, this, RELATION_FAMILY_ROOM_ACTION)
                        }
                    }
                }
            }
        }

        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    /**
     * Only the success action code is handled: it shows a toast and returns to the previous
     * screen. Any other code is ignored.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            RELATION_FAMILY_ROOM_SUCCESS -> {
                Toast.makeText(activity, getString(R.string.success), Toast.LENGTH_SHORT).show()
                findNavController().navigateUp()
            }
        }
    }

    /**
     * On failure the screen stays open and currentPosition is kept, so the user can press next
     * again.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            RELATION_FAMILY_ROOM_FAILURE -> {
                Toast.makeText(activity, getString(R.string.failure), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * An error is handled like a failure: a toast is shown and the selection stays in place.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            RELATION_FAMILY_ROOM_ERROR -> {
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
