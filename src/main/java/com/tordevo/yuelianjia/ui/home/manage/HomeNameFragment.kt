/*
 * This is the name step of creating a family. On the first visit it builds an empty Family owned
 * by the logged-in user. When the user comes back to the page, it reuses the in-progress Family
 * held in the activity-scoped ViewModel's createFamily. The Family is posted to createFamily and
 * its name is shown in the text field. Next hides the keyboard, writes the typed name into that
 * Family, and either shows a toast for an empty name or moves on to the room step. onResume clears
 * isFirstCreateHomeName, which is what makes a later return reuse the Family.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeNameBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import java.util.Date

class HomeNameFragment : BaseFragment() {

    private var _binding: FragmentHomeNameBinding? = null
    private var _homeViewModel: HomeViewModel? = null


    private val binding get() = _binding!!
    private val homeViewModel get() = _homeViewModel!!


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

        _binding = FragmentHomeNameBinding.inflate(inflater, container, false)

        activity?.window?.navigationBarColor = Color.TRANSPARENT

        val root = binding.root

        val name = binding.familyName

        // New family owned by the logged-in user
        val userId = UserDao.getSavedUser()?.id
        // This is null when no user is saved, so the field starts blank and the typed name is not
        // stored.
        var family = if (userId != null) {
            Family(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0.0,
                0.0,
                userId,
                ArrayList(),
                Date(),
                Date(),
                0,
                0
            )
        } else null

        // When returning to this page, continue with the family already being created
        if (!homeViewModel.isFirstCreateHomeName) {
            // Reusing the ViewModel's object keeps the name typed earlier and anything later steps
            // set on it.
            family = homeViewModel.createFamily.value
        }

        // Setting Family at ViewModel
        homeViewModel.createFamily.postValue(family)

        // The field is blank on a first visit and prefilled with the saved name on a return.
        name.text = Editable.Factory.getInstance().newEditable(family?.name ?: "")


        binding.back.setOnClickListener {
            findNavController().navigateUp()
            onDestroy()
        }

        binding.next.setOnClickListener {
            // The soft keyboard is hidden before leaving the page, so that it does not stay open
            // over the next step.
            val imm: InputMethodManager =
                AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                val windowToken = activity?.currentFocus?.windowToken
                imm.hideSoftInputFromWindow(
                    windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }

            // By the time a click happens, the posted value has been delivered, so
            // createFamily.value is this same object and the check below sees the name just typed.
            family?.name = name.text.toString()

            // An empty name shows a short toast and keeps the user on this page.
            if (homeViewModel.createFamily.value?.name == "") {
                Toast.makeText(activity, "\u5bb6\u5ead\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show()
            } else {
                findNavController().navigate(R.id.action_home_name_to_home_room)
            }
        }

        return root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
        // This is set after the first display, so the next onCreateView, for example on returning
        // from the room step, takes the existing Family instead of a new one.
        homeViewModel.isFirstCreateHomeName = false
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

}
