/*
 * Shows a list of Family entries as selectable rows and passes taps to the
 * AdapterView.OnItemClickListener supplied by the caller. onBindViewHolder styles each row from
 * its status and shows the isOwn badge when the family's proprietorId matches the saved user's id.
 * The list is kept by reference, so the caller must notify the adapter after changing it.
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
import com.tordevo.yuelianjia.databinding.ItemHomeSetBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Family

import java.util.ArrayList

class HomeSetRecyclerViewAdapter(private val values: ArrayList<Family>, private val listener: AdapterView.OnItemClickListener)
    : RecyclerView.Adapter<HomeSetRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemHomeSetBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]

        // Both branches set the same five properties, so a recycled holder never keeps the
        // highlighted look of a row it showed earlier; status 1 gets the selected background, blue
        // text and a visible img.
        if (item.status == 1) {
            holder.itemView.background = AppContext.context.getDrawable(R.drawable.shape_main_home_select_bg)
            holder.familyName.setTextColor(Color.parseColor("#326AFF"))
            holder.isOwn.background = AppContext.context.getDrawable(R.drawable.shape_main_button_13)
            holder.isOwn.setTextColor(Color.parseColor("#326AFF"))
            holder.img.setVisibility(View.VISIBLE)
        }else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.familyName.setTextColor(Color.parseColor("#666666"))
            holder.isOwn.background = AppContext.context.getDrawable(R.drawable.shape_main_button_14)
            holder.isOwn.setTextColor(Color.parseColor("#999999"))
            holder.img.setVisibility(View.GONE)
        }

        // If no user is saved, the right side is null, so the badge shows only when proprietorId
        // is also null.
        val own = item.proprietorId == UserDao.getSavedUser()?.id
        if (own) {
            holder.isOwn.visibility = View.VISIBLE
        } else {
            holder.isOwn.visibility = View.GONE
        }
        holder.familyName.text = item.name

        // Parent is passed as null and id as 0L, so receivers can rely only on position, which is
        // the value captured when this row was bound.
        holder.itemView.setOnClickListener{
            listener.onItemClick(null,holder.familyName,position,0L)
        }
    }

    override fun getItemCount(): Int = values.size

    inner class ViewHolder(binding: ItemHomeSetBinding) : RecyclerView.ViewHolder(binding.root) {
        val familyName: TextView = binding.familyName
        val isOwn: TextView = binding.isOwn
        val img: ImageView = binding.img
    }

}
