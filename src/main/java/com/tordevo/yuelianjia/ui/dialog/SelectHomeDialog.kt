/*
 * Shows a small floating list of the homes passed in, placed near the top-start corner of the
 * screen, with a link to home management. Tapping a row marks that home as the only selected one
 * in the shared list, tells the parent HomeFragment through onChangeFamily and closes. The
 * management link navigates away and closes.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogSelectHomeBinding
import com.tordevo.yuelianjia.logic.adapter.HomeSetRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.ui.home.HomeFragment

/**
 * The list is held by reference, so status changes made here land on the caller's Family objects.
 */
class SelectHomeDialog(context: Context? = null,val list:ArrayList<Family> = ArrayList()) : DialogFragment() {
    private var _binding: DialogSelectHomeBinding? = null
    private val binding get() = _binding!!
    private var mBehavior: BottomSheetBehavior<View?>? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Restored by the system (a turned phone, a process restore) it has lost its list of
        // homes, so it closes
        if (savedInstanceState != null) dismiss()
        _binding = DialogSelectHomeBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        val window = dialog.window
        val wlp = window?.attributes
        // The x and y offsets below are measured from the top-start corner chosen here.
        wlp?.gravity = Gravity.TOP or Gravity.START
        wlp?.x = this.context?.resources?.getDimension(R.dimen.dp_15)?.toInt()!! //x小于0左移，大于0右移
        wlp?.y = this.context?.resources?.getDimension(R.dimen.dp_60)?.toInt()!! //y小于0上移，大于0下移
        // Fixes the window at dp_210 wide by dp_275 high instead of letting it wrap its content.
        context?.resources?.getDimension(R.dimen.dp_210)?.toInt()?.let {
            dialog.window?.setLayout(it,
                getContext()?.resources?.getDimension(R.dimen.dp_275)?.toInt()!!
            )
        }
        dialog.findViewById<RecyclerView>(R.id.home_set_list).layoutManager = LinearLayoutManager(context)
        val homeSetRecyclerViewAdapter =  HomeSetRecyclerViewAdapter(list){adapterView: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val family = list[position]
            // Only a home with status 0 changes the marks: all are cleared, then the tapped one is
            // set to 1. For example, statuses [1,0,0] with position 2 become [0,0,1]. Tapping the
            // home already at 1 leaves the list as it is.
            if (family.status == 0) {
                for (f in list){
                    f.status = 0
                }
                list[position].status = 1

            }
            dialog.findViewById<RecyclerView>(R.id.home_set_list).adapter?.notifyDataSetChanged()
            (parentFragment as HomeFragment).onChangeFamily(family)
            dismiss()

        }
        dialog.findViewById<RecyclerView>(R.id.home_set_list).adapter = homeSetRecyclerViewAdapter

        dialog.findViewById<LinearLayout>(R.id.home_manage).setOnClickListener {
            // Opens home management through the navigation graph action, then closes the list.
            findNavController().navigate(R.id.action_navigation_home_to_home_manage)
            dismiss()
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }
}
