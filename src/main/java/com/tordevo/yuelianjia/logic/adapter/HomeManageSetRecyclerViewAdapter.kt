/*
 * Lists families as rows, highlights the one that HomeDao reports as current, and shows an owner
 * badge when the family's proprietorId matches the user saved in UserDao. Both DAOs are read again
 * on every bind. After the current family changes, the rows must be rebound to move the highlight.
 * Each row also shows a localized summary of device and member counts. A tap reports the row's
 * position to the caller-supplied listener.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.ItemHomeManageSetBinding
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Family

import java.util.ArrayList

class HomeManageSetRecyclerViewAdapter(
    private val values: ArrayList<Family>,
    private val clickListener: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<HomeManageSetRecyclerViewAdapter.ViewHolder>() {

    inner class ViewHolder(binding: ItemHomeManageSetBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val familyName: TextView = binding.familyName
        val isOwn: TextView = binding.isOwn
        val isCheck :ImageView = binding.isCheck
        val detail: TextView = binding.detail
        val icRight:ImageView = binding.icRight

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            ItemHomeManageSetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        // When no current family is set, neither style branch runs, and the row keeps the colors
        // and backgrounds it got from its layout or an earlier bind.
        val currentFamily = HomeDao.getCurrentFamily()
        if (currentFamily != null) {
            // Families are matched by id. Both branches set the same six properties (arrow icon,
            // row background, badge background, and the name, badge and detail text colors), so a
            // recycled holder never keeps an old highlight.
            if (item.id == currentFamily.id) {
                holder.icRight.setImageDrawable(AppContext.context.getDrawable(R.drawable.ic_back2))
                holder.familyName.setTextColor(Color.parseColor("#326AFF"))
                holder.itemView.setBackground(AppContext.context.getDrawable(R.drawable.shape_main_home_manage_select_bg))
                holder.isOwn.setBackground(AppContext.context.getDrawable(R.drawable.shape_main_button_13))
                holder.isOwn.setTextColor(Color.parseColor("#326AFF"))
                holder.detail.setTextColor(Color.parseColor("#326AFF"))
            } else {
                holder.icRight.setImageDrawable(AppContext.context.getDrawable(R.drawable.ic_my_arrow_right))
                holder.itemView.setBackground(AppContext.context.getDrawable(R.drawable.shape_my_content_bg))
                holder.isOwn.setBackground(AppContext.context.getDrawable(R.drawable.shape_main_button_14))
                holder.familyName.setTextColor(Color.parseColor("#333333"))
                holder.isOwn.setTextColor(Color.parseColor("#999999"))
                holder.detail.setTextColor(Color.parseColor("#999999"))
            }
        }
        // GONE takes away the badge's space; the badge shows only when proprietorId equals the
        // saved user's id.
        if (item.proprietorId == UserDao.getSavedUser()?.id) {
            holder.isOwn.visibility = View.VISIBLE
        } else {
            holder.isOwn.visibility = View.GONE
        }
        // For example, deviceCount 3 and memberCount 2 give "3 <devices label>, 2 <members
        // label>", with the labels taken from localized string resources.
        holder.detail.text =
            "${item.deviceCount} ${AppContext.context.getString(R.string.home_how_device)}" +
                    ", ${item.memberCount} ${AppContext.context.getString(R.string.home_how_member)}"
        holder.familyName.text = item.name

        // The listener gets a null parent, the row view, the position from bind time and an id of
        // 0.
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(null, holder.itemView, position, 0)
        }
    }

    override fun getItemCount(): Int = values.size

}
