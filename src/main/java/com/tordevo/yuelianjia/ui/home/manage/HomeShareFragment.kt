/*
 * A screen for sharing a home, with three buttons: open the join screen, request an invitation
 * code for the current family, or go back. It uses a HomeViewModel scoped to the host activity, so
 * other fragments in that activity get the same instance. The bottom navigation is hidden from
 * onResume until onStop.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeShareBinding
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.ui.dialog.HomeInvitationDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel

class HomeShareFragment : Fragment() {

    private var _binding: FragmentHomeShareBinding? = null
    private var _homeViewModel: HomeViewModel? = null

    /**
     * Valid only once onCreateView has assigned _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!
    private val homeViewModel get() = _homeViewModel!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentHomeShareBinding.inflate(inflater, container, false)
        // requireActivity() scopes the view model to the activity instead of this fragment.
        _homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

        binding.shareJoin.setOnClickListener {
            findNavController()
                .navigate(R.id.action_home_share_to_home_join)
        }

        binding.shareInvite.setOnClickListener {
            // The dialog is not shown here but handed to the view model along with the family id.
            val inviteDlg = HomeInvitationDialog(requireContext())
            val currentFamily = HomeDao.getCurrentFamily()
            // Without a current family the tap does nothing, with no message.
            if(currentFamily != null){
                // Only the family's proprietor may request a code; any other saved user gets the
                // no-permission toast.
                if (currentFamily.proprietorId == UserDao.getSavedUser()?.id) {
                    //如果是所在家庭的户主，获取邀请码
                    homeViewModel.getInvitationCode(
                        familyId = currentFamily.id,
                        dialog = inviteDlg
                    )
                } else {
                    Toast.makeText(
                        activity?.applicationContext,
                        getString(R.string.nopermisstion),
                        Toast.LENGTH_SHORT
                    )
                        .show()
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

}
