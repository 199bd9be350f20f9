/*
 * Lets the user join an existing home by typing an invitation code. The keyboard's done action and
 * the start button run the same steps: hide the soft keyboard, mark the shared HomeViewModel as
 * needing a reload, and pass the code to joinHome with this fragment as the callback. The result
 * comes back through the HttpCallback methods, which show a toast and, on success, return to the
 * previous screen.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeJoinBinding
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.home.HomeViewModel

class HomeJoinFragment : BaseFragment(), HttpCallback {
    private var _binding: FragmentHomeJoinBinding? = null
    private val binding get() = _binding!!
    private var _homeViewModel: HomeViewModel? = null
    private val homeViewModel get() = _homeViewModel!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

        _binding = FragmentHomeJoinBinding.inflate(inflater, container, false)
        activity?.window?.let {
            it.navigationBarColor = Color.TRANSPARENT
        }

        val invitationCode = binding.invitationCode

        // Returning false leaves the editor action to its default handling after the join request
        // has been sent.
        invitationCode.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm: InputMethodManager = AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(
                        activity?.currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
                // The flag is set before the request, so it stays raised whether the join succeeds
                // or fails.
                homeViewModel.needReload = true
                homeViewModel.joinHome(invitationCode.text.toString(), this)
            }
            return@setOnEditorActionListener false
        }

        // Same steps as the done action above, so both ways of submitting behave alike.
        binding.start.setOnClickListener {
            val imm: InputMethodManager = AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(
                    activity?.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            homeViewModel.needReload = true
            homeViewModel.joinHome(invitationCode.text.toString(), this)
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
     * Reached through joinHome, which was given this fragment as its callback; shows a toast and
     * closes the screen.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        Toast.makeText(context, getString(R.string.success), Toast.LENGTH_SHORT).show()
        findNavController().navigateUp()
    }

    /**
     * The screen stays open, so the user can edit the code and submit again.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        Toast.makeText(context, getString(R.string.failure), Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows no message and keeps the screen open.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {

    }
}
