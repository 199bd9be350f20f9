/*
 * Shows Device entries as rows with the name, a photo loaded by Glide from a fixed asset path plus
 * the device's photo field, and an add or delete badge. A single isTop flag chooses the badge for
 * every row. A row click goes to an AdapterView.OnItemClickListener. The listener gets the row
 * view and its position but no parent view, and its id is always 0.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.ItemRoomDeviceManageBinding
import com.tordevo.yuelianjia.logic.model.Device

import java.util.ArrayList

class RoomDevicesManageRecyclerViewAdapter(
    private val context: Context,
    private val values: ArrayList<Device>,
    private val listener: AdapterView.OnItemClickListener,
) : RecyclerView.Adapter<RoomDevicesManageRecyclerViewAdapter.ViewHolder>() {

    var isCheckAll: Boolean = false
    /**
     * Applies to all rows at once. After changing it, the caller must notify the adapter so the
     * bound rows redraw their badge.
     */
    var isTop: Boolean = false

    inner class ViewHolder(binding: ItemRoomDeviceManageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val deviceName: TextView = binding.deviceName
        val deviceImg: ImageView = binding.deviceImg
        val check: ImageView = binding.check
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemRoomDeviceManageBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value = values[position]
        holder.deviceName.text = value.name
        // centerCrop fills the square area, and the placeholder shows until the photo loads,
        // including when the photo field is empty.
        Glide.with(AppContext.context)
            .load("http://api.vendor.example/assets/" + value.photo)
            .centerCrop()
            .placeholder(R.drawable.img_home_placeholder)
            .into(holder.deviceImg)
        if (isTop) {
            holder.check.setImageDrawable(context.resources.getDrawable(R.drawable.ic_delete))
        } else {
            holder.check.setImageDrawable(context.resources.getDrawable(R.drawable.ic_add))
        }

        // The lambda keeps the position from bind time. The list must be rebound after items are
        // inserted or removed, or clicks report the old index.
        holder.itemView.setOnClickListener {
            Log.e("T", "onBindViewHolder: $position", )
            // The parent is null and the id is 0, so the listener can use only the view and the
            // position.
            listener.onItemClick(null, holder.itemView, position, 0)
        }
    }

    override fun getItemCount(): Int = values.size

}
