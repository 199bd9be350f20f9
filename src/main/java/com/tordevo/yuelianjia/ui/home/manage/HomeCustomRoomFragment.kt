/*
 * Lets the user add a custom room to a home that is either being created or being edited. An
 * argument picks which shared family LiveData it works on. A three-column grid is filled with
 * default rooms fetched through HomeViewModel, and tapping an entry copies its name into the text
 * field. Saving takes the field's text, builds or renames a room, appends it to the family's room
 * list and posts the family back to the same LiveData before returning to the previous screen.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeCustomRoomBinding
import com.tordevo.yuelianjia.logic.adapter.HomeRoomCustomRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.Room
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import java.util.ArrayList
import java.util.Date

/**
 * Argument key read in onCreate to choose between the family being created and the family being
 * updated.
 */
const val IS_CREATE = "isCreate"

class HomeCustomRoomFragment : BaseFragment(), AdapterView.OnItemClickListener {
    private var _binding: FragmentHomeCustomRoomBinding? = null
    private val binding get() = _binding!!
    private var _homeViewModel: HomeViewModel ? = null
    private val homeViewModel get() = _homeViewModel!!

    /**
     * The shared family as it was when the view was built; the saved room is appended to this
     * object, and the whole object is then posted back.
     */
    private var family : Family? = null
    /**
     * Null until a grid entry is tapped; if it is still null at save, a new room is built from the
     * typed name alone.
     */
    private var room : Room? = null

    private var list : ArrayList<Room> = ArrayList()

    /**
     * Stays true only when there are no arguments at all; a bundle without this key makes
     * getBoolean return false, so the screen then edits updateFamily.
     */
    private var isCreate : Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            isCreate = it.getBoolean(IS_CREATE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        _binding = FragmentHomeCustomRoomBinding.inflate(inflater, container, false)

        activity?.window?.let {
            it.navigationBarColor = Color.TRANSPARENT
        }

        val root: View = binding.root

        val backButton: ImageView = binding.back
        val saveButton: TextView = binding.save
        val roomRecyclerView : RecyclerView = binding.recycler
        val nameTextView : EditText = binding.roomName

        if (isCreate) {
            // If nothing has been posted yet, value is null; the later safe calls then skip adding
            // the room, but saving still posts and navigates.
            family = homeViewModel.createFamily.value
        } else {
            family = homeViewModel.updateFamily.value
        }

        Log.d(TAG, "onCreateView: $family")

        val adapter = HomeRoomCustomRecyclerViewAdapter(list, this)
        val layoutManager = GridLayoutManager(context, 3)
        roomRecyclerView.layoutManager = layoutManager
        roomRecyclerView.adapter = adapter

        homeViewModel.defaultRoomList.observe(viewLifecycleOwner) {
            list.clear()
            it.forEach {
                // Every default room gets an empty id, the same empty id that a typed room gets at
                // save.
                it.id = ""
                list.add(it)
            }
            adapter.notifyDataSetChanged()
        }

        // Starts the fetch; results come back through the observer above, which replaces the whole
        // list each time.
        homeViewModel.getDefaultRoom()

        backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        saveButton.setOnClickListener {
            val imm: InputMethodManager = AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(
                    activity?.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            // Only an exactly empty field is rejected; a name made of spaces passes.
            if (nameTextView.text.toString() == "") {
                Toast.makeText(activity, getString(R.string.home_room_custom_name_not_empty), Toast.LENGTH_SHORT).show()
            } else {
                if (room != null) {
                    room?.name = nameTextView.text.toString()
                } else {
                    room = Room("", nameTextView.text.toString(), "", Date(), Date())
                }
                room?.id = ""
                family?.roomList?.add(room!!)
                if (isCreate ) {
                    // postValue hands the value to the main thread later, so observers of the
                    // family see the new room after navigateUp has already been called.
                    homeViewModel.createFamily.postValue(family)
                } else {
                    homeViewModel.updateFamily.postValue(family)
                }
                findNavController().navigateUp()
            }
        }

        return root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    override fun onItemClick(adpterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Log.d("Test", "onItemClick: ")
        // Keeps the tapped default room so that save reuses it and overwrites only its name with
        // whatever the field holds at that moment.
        room = list[position]
        binding.roomName.text = Editable.Factory.getInstance().newEditable(room?.name)
    }
}
