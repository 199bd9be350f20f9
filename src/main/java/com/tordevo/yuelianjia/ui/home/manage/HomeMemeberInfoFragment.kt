/*
 * Lists the members of one family and, for the family's owner, allows a member to be removed with
 * a swipe and a confirm dialog. onCreate takes the Family from the arguments under "family".
 * onCreateView sets up the adapter over `list`, turns off swiping for users who are not the owner,
 * wires the swipe-right action to the dialog, and asks the activity-scoped ViewModel for the
 * members. The dialog carries the swiped row's position back to its confirm callback. That
 * callback sends the removal request for that member and drops them from `list` without waiting
 * for the reply. success refills `list` from the member response.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.EXIT_FAMILY_ACTION
import com.tordevo.yuelianjia.FIND_MEMBER_ACTION
import com.tordevo.yuelianjia.FIND_MEMBER_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.databinding.FragmentHomeMemeberInfoBinding
import com.tordevo.yuelianjia.logic.adapter.HomeMemeberInfoRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.Memeber
import com.tordevo.yuelianjia.logic.model.MemeberResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.ConfirmDeleteDialog
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.home.HomeViewModel

class HomeMemeberInfoFragment : BaseFragment(), HttpCallback {

    private var _binding: FragmentHomeMemeberInfoBinding? = null
    private var _homeViewModel: HomeViewModel? = null
    /**
     * This is kept as a field so that the dialog callback and success can refresh the same
     * adapter.
     */
    private var viewAdapter: HomeMemeberInfoRecyclerViewAdapter? = null
    /**
     * The dialog stores the swiped row's index through setTag and hands it back as `data` in
     * confirm.
     */
    private var dialog: ConfirmDeleteDialog? = null

    private val binding get() = _binding!!
    private val homeViewModel get() = _homeViewModel!!

    /**
     * If the arguments are missing, this stays null, and neither the member query nor the removal
     * request is sent.
     */
    private var family: Family? = null
    private val list = ArrayList<Memeber>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            family = getSerializable("family") as Family?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The activity scope means this ViewModel instance is shared with other fragments of the
        // same activity, such as HomeNameFragment.
        _homeViewModel =
            ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

        _binding = FragmentHomeMemeberInfoBinding.inflate(inflater, container, false)

        activity?.window?.navigationBarColor = Color.TRANSPARENT


        val recycler = binding.recycler
        viewAdapter = HomeMemeberInfoRecyclerViewAdapter(list)
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        recycler.adapter = viewAdapter

        // Only the family's owner may swipe to remove members
        if (family?.proprietorId != UserDao.getSavedUser()?.id) {
            viewAdapter?.dontSwipe = true
        }

        // The swiped row's view tag is expected to be its Int position. The dialog is shown only
        // if it is not already open, and then given that position.
        recycler.setRightClickListener { view ->
            Log.e("Test", "onClick: ${view.tag}")
            dialog?.apply {
                if (!isShowing)
                    show()
            }
            dialog?.setTag(view.tag as Int)
        }


        // The listener above reads `dialog` only when a swipe happens, and by then it has been
        // assigned here.
        dialog = ConfirmDeleteDialog(requireActivity())
        dialog!!.setCallback(object : DialogCallback {
            override fun refresh(what: Int, data: Any) {}
            override fun cancel(what: Int, data: Any) {}
            override fun confirm(what: Int, data: Any) {
                // This is the row position that was stored with setTag when the row was swiped.
                val index = data as Int
                // All rows are rebound, so the rows after the removed one get their new positions
                // as tags.
                viewAdapter?.notifyDataSetChanged()
                // list[index].userId is read here before removeAt below. Reversing the two would
                // send the next member's id, or fail on the last row.
                family?.id?.apply {
                    homeViewModel.removeMemeberFromFamilyId(
                        this,
                        list[index].userId,
                        this@HomeMemeberInfoFragment,
                        EXIT_FAMILY_ACTION
                    )
                }
                // The row is removed locally right away. The EXIT_FAMILY_ACTION reply is not
                // handled in success.
                list.removeAt(index)
            }
        })


        // The member list arrives in success with FIND_MEMBER_SUCCESS.
        family?.id?.apply {
            homeViewModel.findMemeberByFamilyId(
                this,
                this@HomeMemeberInfoFragment,
                FIND_MEMBER_ACTION
            )
        }


        // Any touch on the page slides open rows back. Returning false leaves the event
        // unconsumed, so normal handling goes on.
        binding.root.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                recycler.scrollRightBack()
                return false
            }
        })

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
     * The member list is replaced as a whole on each successful query, and other action codes are
     * ignored.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        if (action == FIND_MEMBER_SUCCESS) {
            data as MemeberResponse
            val items = data.data.items
            list.clear()
            list.addAll(items)
            viewAdapter?.notifyDataSetChanged()

        }
    }

    /**
     * Failures and errors are ignored, and the list keeps its current contents.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {}

    override fun error(action: Int, data: Any, bundle: Bundle?) {}

}
