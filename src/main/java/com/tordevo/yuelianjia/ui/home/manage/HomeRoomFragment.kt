/*
 * Lists a family's rooms and lets the user reorder, rename and delete them, in one of two modes
 * fixed in onCreate. In create mode (no arguments) the family comes from
 * HomeViewModel.createFamily, default rooms are loaded once, edits stay in memory and next moves
 * on to the location step. In edit mode (arguments present) rooms are fetched from the server,
 * each rename or delete is sent at once through HomeViewModel, and next saves the whole family.
 * Whether the current saved user is the owner (proprietorId) decides between full editing and a
 * read-only view. Network results come back through the HttpCallback methods, keyed by action
 * code, and the isFirst flag, cleared in onPause, makes a rebuilt view reuse view model state
 * instead of reloading.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_ACTION
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_FAILURE
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_SUCCESS
import com.tordevo.yuelianjia.DELETE_ROOM_ACTION
import com.tordevo.yuelianjia.DELETE_ROOM_ERROR
import com.tordevo.yuelianjia.DELETE_ROOM_FAILURE
import com.tordevo.yuelianjia.DELETE_ROOM_SUCCESS
import com.tordevo.yuelianjia.GET_ROOM_ACTION
import com.tordevo.yuelianjia.GET_ROOM_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.UPDATE_ROOM_NAME_ACTION
import com.tordevo.yuelianjia.databinding.FragmentAddRoomBinding
import com.tordevo.yuelianjia.logic.adapter.HomeRoomSetRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.Room
import com.tordevo.yuelianjia.logic.model.RoomResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.ConfirmDeleteDialog
import com.tordevo.yuelianjia.ui.dialog.ConfirmLeaveDialog
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.HomeEditRoomNameDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel

import java.util.ArrayList
import java.util.Collections

/**
 *房间的增删改查
 */

class HomeRoomFragment : BaseFragment(), HttpCallback,
    AdapterView.OnItemClickListener {
    /**
     * Set in onCreateView; the binding getter throws if it is read before that.
     */
    private var _binding: FragmentAddRoomBinding? = null
    private var recyclerAdapter: HomeRoomSetRecyclerViewAdapter? = null
    private var _homeViewModel: HomeViewModel? = null
    private var dialog: ConfirmDeleteDialog? = null
    private var editDialog: HomeEditRoomNameDialog? = null
    private var leaveDialog: ConfirmLeaveDialog? = null
    private var family: Family? = null
    /**
     * Stays true only when the fragment got no arguments bundle, and it then picks create-mode
     * behaviour everywhere below.
     */
    private var isCreate = true
    private var isFromHomePage = false
    /**
     * True until the first onPause, so it tells the first build of the view apart from a rebuild
     * after coming back from a screen pushed on top.
     */
    private var isFirst = true


    private val binding
        get() = _binding!!
    private val homeViewModel
        get() = _homeViewModel!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            // Stays null if the bundle has no "family" entry, which later makes family!! throw.
            family = bundle.getSerializable("family") as Family?
            isFromHomePage = bundle.getBoolean("manager_room_from_home_page")

            // The incoming room list is dropped, so the rows shown in edit mode come from the
            // GET_ROOM request rather than from the bundle.
            family?.roomList = ArrayList()

            // Any arguments bundle switches to edit mode, even one without a family.
            isCreate = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so createFamily, updateFamily and defaultRoomList outlive this
        // fragment's view while the user moves between the room, custom-room and location screens.
        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        _homeViewModel!!.needReload = true

        this._binding = FragmentAddRoomBinding.inflate(inflater, container, false)

        // 0 is Color.TRANSPARENT, so the navigation bar becomes fully transparent.
        activity?.window?.navigationBarColor = 0
        val root: View = binding.root
        val back = binding.back
        val next = binding.next


        val recyclerView = binding.recycler

        val customRoom = binding.customRoom

        // One delete dialog is shared by every mode branch below; its tag is set just before each
        // use.
        dialog = ConfirmDeleteDialog(requireActivity())
        // The tag set on the dialog is the row position, so data arrives here as that position.
        // All rows are rebound, so the rows after the removed one get their new positions as tags.
        dialog!!.setCallback(object : DialogCallback {
            // In edit mode the room id is read before removeAt, because after removal the same
            // index points at the next room. Example: rooms [A,B,C], data 1 sends the delete for
            // B's id, then the list becomes [A,C]. The local removal happens whatever the server
            // answers.
            override fun confirm(action: Int, data: Any) {
                recyclerAdapter?.notifyDataSetChanged()

                if (!isCreate) {
                    Log.e(
                        TAG,
                        "confirm: ${family?.id}, ${family?.roomList?.get(data as Int)}, ${UserDao.getSavedUser()?.id}"
                    )
                    // The request goes out only when family id, room id and saved user id are all
                    // non-null.
                    family?.id?.let { familyId ->
                        family?.roomList?.get(data as Int)?.id?.let { roomId ->
                            UserDao.getSavedUser()?.id?.let { userId ->
                                homeViewModel
                                    .deleteRoomById(
                                        familyId,
                                        roomId,
                                        userId,
                                        this@HomeRoomFragment,
                                        DELETE_ROOM_ACTION
                                    )
                            }
                        }
                    }
                }

                family?.roomList?.removeAt(data as Int)
                this@HomeRoomFragment.dialog?.dismiss()
            }

            override fun cancel(action: Int, data: Any) {

            }

            override fun refresh(action: Int, data: Any) {

            }
        })

        // Built only when the fragment is attached to an activity; the dialog hands back a Bundle
        // holding the edited "room" and its "position".
        val edit = activity?.let { dialogContext ->
            HomeEditRoomNameDialog(dialogContext,
                object: DialogCallback {
                    override fun confirm(action: Int, data: Any) {
                        val bundle = data as Bundle
                        Log.e(TAG, "confirm: room click ${bundle}", )
                        val room = bundle.getSerializable("room") as Room
                        val position = bundle.getInt("position")

                        // In create mode only the in-memory room is renamed.
                        if (isCreate) {
                            family?.roomList?.get(position)?.name = room.name
                        } else {
                            // In edit mode the rename is sent with the dialog room's id, and the
                            // local name changes without waiting for the response.
                            family?.id?.let { familyId ->
                                UserDao.getSavedUser()?.id?.let { userId ->
                                    homeViewModel.updateRoomById(familyId, room.id,
                                        room.name, userId, this@HomeRoomFragment, UPDATE_ROOM_NAME_ACTION)
                                }
                            }

                            family?.roomList?.get(position)?.name = room.name
                        }

                        recyclerAdapter?.notifyDataSetChanged()
                    }

                    override fun cancel(action: Int, data: Any) {

                    }

                    override fun refresh(action: Int, data: Any) {

                    }

                })
        }
        editDialog = edit

        // Shown only to the owner in edit mode; confirm saves by clicking next, and cancel leaves
        // without saving.
        leaveDialog = context?.let { ConfirmLeaveDialog(it) }
        leaveDialog?.setCallback(object: DialogCallback {
            override fun confirm(action: Int, data: Any) {
                next.performClick()
            }

            override fun cancel(action: Int, data: Any) {
                findNavController().navigateUp()
            }

            override fun refresh(action: Int, data: Any) {

            }

        })

        val simpleCallback: ItemTouchHelper.Callback =
            object : ItemTouchHelper.Callback() {
                //允许上下左右拖动
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // The adapter below always gets a LinearLayoutManager, so in practice only up
                    // and down dragging applies.
                    val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
                        //允许多方向“瀑布流”
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    } else {
                        //只允许上下拖动
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    }
                    //不允许滑动
                    val swipeFlags = 0
                    return makeMovementFlags(dragFlags, swipeFlags)
                }

                //当手指长按拖动item时回调
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    targetViewHolder: RecyclerView.ViewHolder
                ): Boolean {
                    val srcPos: Int = viewHolder.adapterPosition
                    val targetPos: Int = targetViewHolder.adapterPosition

                    //拖动交换列表的位置
                    if (srcPos < family!!.roomList.size && targetPos < family!!.roomList.size)
                        // Swapping the backing list keeps family.roomList in the on-screen order,
                        // so a save sends the dragged order; e.g. dropping row 0 onto row 1 turns
                        // [A,B,C] into [B,A,C].
                        Collections.swap(family!!.roomList, srcPos, targetPos)
                    //通知Adapter调整位置
                    recyclerAdapter?.notifyItemMoved(srcPos, targetPos)
                    // Returning true tells ItemTouchHelper the move was applied, so the drag goes
                    // on and onMove is called again for each further row passed.
                    return true
                }

                /**
                 * 1、适配器的 notifyItemRemoved(pos)  用来移除RecyclerView中已经删除的。
                 * 2、 mDatas.remove(pos) 用来移除数据源中的。
                 * 只有这两个方法都执行了，才能真正的删除。
                 */
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    //通知Adapter响应删除事件
                    family!!.roomList.removeAt(viewHolder.adapterPosition)
                    recyclerAdapter?.notifyItemRemoved(viewHolder.adapterPosition)
                }
                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    super.onSelectedChanged(viewHolder, actionState)
                    // The highlight is applied only while a drag is active; clearView removes it.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder?.itemView?.setBackgroundColor(
                            Color.parseColor("#CCE1E1E1"))
                    }
                }

                // Runs when a drag ends or is cancelled; the background and offset are reset
                // because view holders are reused for other rows.
                override fun clearView(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ) {
                    super.clearView(recyclerView, viewHolder)
                    viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
                    viewHolder.itemView.translationX = 0F
                }
            }
        val itemTouchHelper = ItemTouchHelper(simpleCallback)

        // Create mode: the family under construction lives in the shared view model between steps.
        if (isCreate) {
            family = homeViewModel.createFamily.value
            // Re-posts the same object so createFamily observers are notified with it.
            homeViewModel.createFamily.postValue(family)

            // The rooms replace the list only on the very first entry of the flow, and their ids
            // are blanked so they count as not yet stored; with a null family nothing is added.
            homeViewModel.defaultRoomList.observe(viewLifecycleOwner) {
                if (isFirst && homeViewModel.isFirstAddHomeRoom) {
                    family?.roomList?.clear()

                    for (room in (it as ArrayList<Room>?)!!) {
                        room.id = ""
                        family?.roomList?.add(room)
                    }
                }
                recyclerAdapter?.notifyDataSetChanged()
            }

            // Default rooms are requested only on the first entry; after returning from a later
            // step the list already held by createFamily is shown as it is.
            if (isFirst && homeViewModel.isFirstAddHomeRoom) {
                homeViewModel.getDefaultRoom()
            } else {
                recyclerAdapter?.notifyDataSetChanged()
            }

            next.setOnClickListener {
                // In create mode next sends no request and only moves on to the location step.
                findNavController().navigate(R.id.action_home_add_room_to_home_location)
            }

            itemTouchHelper.attachToRecyclerView(recyclerView)

            // The row's tag is its position; the dialog is shown first, and the tag is set even
            // when it was already showing, so confirm receives the current row.
            recyclerView.setRightClickListener {
                if (dialog != null && !dialog!!.isShowing)
                    dialog!!.show()
                dialog?.setTag(it.tag as Int)
            }

            recyclerView.setEditClickListener {
                Log.e(TAG, "onCreateView: ${it.tag}, ${family?.roomList?.get(it.tag as Int)}", )

                // The show guard only avoids showing twice; room and position are updated either
                // way, so the dialog edits the row last tapped.
                if (editDialog != null && !editDialog!!.isShowing)
                    editDialog!!.show()

                family?.roomList?.get(it.tag as Int)?.let { room -> editDialog?.setRoom(room) }
                editDialog?.setPosition(it.tag as Int)
            }
        } else {
            // Edit mode turns the next button into a save button.
            next.text = "保存"

            /**
             * 点击保存，更新房间接口
             */
            next.setOnClickListener {
                if (family != null) {
                    // Sends the whole family, including the current room order;
                    // CREATE_OR_UPDATE_FAMILY_SUCCESS then leaves the screen.
                    homeViewModel.saveOrUpdateFamily(family!!, this, CREATE_OR_UPDATE_FAMILY_ACTION)
                }
            }

            // The first entry fetches rooms from the server; on a rebuild, family is the object
            // posted to updateFamily further down, so unsaved local changes are kept.
            if (isFirst) {
                family?.id?.let { homeViewModel.getRoomListByFamilyId(it, this, GET_ROOM_ACTION) }
            } else {
                family = homeViewModel.updateFamily.value
            }

            // The owner coming from the home page gets dragging, delete, rename and tap-to-open.
            if (isFromHomePage && family?.proprietorId == UserDao.getSavedUser()?.id) {
                itemTouchHelper.attachToRecyclerView(recyclerView)

                // The tapped row's room and the family are passed to the room management screen.
                recyclerView.setLeftClickListener {
                    val bundle = Bundle()
                    if (family != null) {
                        bundle.putSerializable("family", family)
                        bundle.putSerializable("room", family?.roomList!![it.tag as Int])
                    }

                    findNavController().navigate(R.id.action_home_room_to_home_room_manage, bundle)
                }

                // touchCount counts ACTION_MOVE events since the last ACTION_DOWN. After more than
                // 3 moves the left-click listener is removed, so a drag or scroll does not open a
                // room, and the next ACTION_DOWN installs it again. Example: down then 4 moves
                // leaves no listener.
                var touchCount = 0
                recyclerView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        Log.e(TAG, "onTouch: ${event?.action}", )
                        when (event?.action) {
                            MotionEvent.ACTION_DOWN -> {
                                touchCount = 0
                                recyclerView.setLeftClickListener {
                                    val bundle = Bundle()
                                    if (family != null) {
                                        bundle.putSerializable("family", family)
                                        bundle.putSerializable(
                                            "room",
                                            family?.roomList!![it.tag as Int]
                                        )
                                    }

                                    findNavController().navigate(
                                        R.id.action_home_room_to_home_room_manage,
                                        bundle
                                    )
                                }

                            }
                            MotionEvent.ACTION_MOVE -> {
                                if (++touchCount > 3)
                                    recyclerView.setLeftClickListener(null)
                            }
                        }
                        // Returning false leaves the event to the RecyclerView and
                        // ItemTouchHelper, so scrolling and dragging still work.
                        return false
                    }
                })

                recyclerView.setRightClickListener {
                    if (dialog != null && !dialog!!.isShowing)
                        dialog!!.show()
                    dialog?.setTag(it.tag as Int)
                }

                recyclerView.setEditClickListener {
                    Log.e(TAG, "onCreateView: ${it.tag}, ${family?.roomList?.get(it.tag as Int)}", )

                    if (editDialog != null && !editDialog!!.isShowing)
                        editDialog!!.show()

                    family?.roomList?.get(it.tag as Int)?.let { room -> editDialog?.setRoom(room) }
                    editDialog?.setPosition(it.tag as Int)
                }

            } else if (family?.proprietorId != UserDao.getSavedUser()?.id) {
                binding.title.text = "查看房间"
                next.visibility = View.INVISIBLE
                customRoom.visibility = View.GONE
                recyclerView.setIsLeftSwipeEnable(false)
                recyclerView.setLeftClickListener {
                    val bundle = Bundle()
                    if (family != null) {
                        bundle.putSerializable("family", family)
                        bundle.putSerializable("room", family?.roomList!![it.tag as Int])
                    }

                    findNavController().navigate(R.id.action_home_room_to_home_room_manage, bundle)
                }
            } else {
                // The owner arriving from anywhere but the home page can drag, delete and rename,
                // but gets no tap-to-open.
                itemTouchHelper.attachToRecyclerView(recyclerView)

                recyclerView.setRightClickListener {
                    if (dialog != null && !dialog!!.isShowing)
                        dialog!!.show()
                    dialog?.setTag(it.tag as Int)
                }

                recyclerView.setEditClickListener {
                    Log.e(TAG, "onCreateView: ${it.tag}, ${family?.roomList?.get(it.tag as Int)}", )

                    if (editDialog != null && !editDialog!!.isShowing)
                        editDialog!!.show()

                    family?.roomList?.get(it.tag as Int)?.let { room -> editDialog?.setRoom(room) }
                    editDialog?.setPosition(it.tag as Int)
                }
            }
        }

        // Runs after every branch has settled family; family!! throws if create mode found no
        // createFamily value or edit mode had no family.
        recyclerAdapter = HomeRoomSetRecyclerViewAdapter(family!!.roomList, this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = recyclerAdapter

        // In edit mode a rebuilt view reads this object back from updateFamily instead of fetching
        // again.
        homeViewModel.updateFamily.postValue(family)

        back.setOnClickListener {
            // Only the owner in edit mode is asked before leaving; everyone else navigates up at
            // once.
            if (!isCreate && family?.proprietorId == UserDao.getSavedUser()?.id) {
                if (leaveDialog == null || leaveDialog!!.isShowing) {
                } else {
                    leaveDialog!!.show()
                }
            } else {
                findNavController().navigateUp()
            }
        }

        customRoom.setOnClickListener {
            val bundle = Bundle()
            // Passes the mode on so the custom room screen knows whether a family is being
            // created.
            bundle.putBoolean("isCreate", isCreate)
            findNavController().navigate(R.id.action_home_add_room_to_home_custom_room, bundle)
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()

        // The container has to be focusable and focused to receive key events; the hardware back
        // key then gets the same handling as the back button.
        binding.container.isFocusableInTouchMode = true

        binding.container.requestFocus()
        binding.container.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
                Log.e("back", "onResume: back")
                if (!isCreate && family?.proprietorId == UserDao.getSavedUser()?.id) {
                    if (leaveDialog == null || leaveDialog!!.isShowing) {
                    } else {
                        leaveDialog!!.show()
                    }
                } else {
                    findNavController().navigateUp()
                }
                // Returning true consumes the back press so the default navigation does not also
                // run.
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onPause() {
        super.onPause()

        // Clearing both flags means the next onCreateView, e.g. after returning from the custom
        // room screen, neither reloads default rooms nor refetches the room list.
        isFirst = false
        homeViewModel.isFirstAddHomeRoom = false
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            // The fetched rooms replace the list contents in place, keeping the list object
            // already given to the adapter.
            GET_ROOM_SUCCESS -> {
                family?.roomList?.clear()
                family?.roomList?.addAll((data as RoomResponse).data.items)
                recyclerAdapter?.notifyDataSetChanged()
            }

            CREATE_OR_UPDATE_FAMILY_SUCCESS -> {
                // The toast reads "saved successfully", then the screen closes.
                Toast.makeText(activity?.applicationContext, "保存成功", Toast.LENGTH_SHORT).show()
                findNavController().navigateUp()
            }

            DELETE_ROOM_SUCCESS -> {
                Log.e(TAG, "success: ${data as CommonResponse}", )
            }
        }
    }

    /**
     * A failed family save shows nothing; any failure other than delete or save, such as a failed
     * fetch or rename, shows a "modification failed" toast.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            DELETE_ROOM_FAILURE -> {
                Log.e(TAG, "failure: ${data as CommonResponse}", )
            }
            CREATE_OR_UPDATE_FAMILY_FAILURE -> {
            }
            else -> {
                Toast.makeText(activity?.applicationContext, "修改失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only delete errors are handled, and only by logging the cause's message; errors for other
     * actions are ignored.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            DELETE_ROOM_ERROR -> {
                Log.e(TAG, "error: ${(data as Throwable).cause?.message}", )
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Navigates without arguments, unlike the row taps above, which pass the family and room.
        findNavController().navigate(R.id.action_home_room_to_home_room_manage)
    }
}
