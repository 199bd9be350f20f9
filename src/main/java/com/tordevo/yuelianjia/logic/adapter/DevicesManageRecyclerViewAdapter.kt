/*
 * Shows managed devices as rows with name, photo, family and room, plus a check icon chosen from
 * each device's status. Each row click is sent to one listener, which gets the check icon view so
 * the caller can react to the selection. The device list belongs to the caller, who must notify
 * the adapter after changing a device's status.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.ItemDeviceManageBinding
import com.tordevo.yuelianjia.logic.model.Device

import java.util.ArrayList

class DevicesManageRecyclerViewAdapter(
        private val values: ArrayList<Device>,
        private val listener: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<DevicesManageRecyclerViewAdapter.ViewHolder>() {

    inner class ViewHolder(binding: ItemDeviceManageBinding) :
            RecyclerView.ViewHolder(binding.root) {
        val deviceName: TextView = binding.deviceName
        val deviceImg: ImageView = binding.deviceImg
        val familyName: TextView = binding.familyName
        val roomName: TextView = binding.roomName
        val check: ImageView = binding.check

    }

    var isCheckAll = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                ItemDeviceManageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = values[position]
        holder.deviceName.text = device.name
        // photo is appended to the fixed media base path; centerCrop fills the image view, and the
        // placeholder shows while the request is loading.
        Glide.with(AppContext.context).load("http://api.vendor.example/media/${device.photo}")
                .centerCrop().placeholder(R.drawable.img_home_placeholder).into(holder.deviceImg)
        // Status 0 shows the unselected icon and status 1 the selected one; for any other value
        // the check view is left as it is.
        when (device.status) {
            0 -> {
                holder.check.setImageDrawable(
                        AppContext.context.getDrawable(R.drawable.ic_home_device_noselect)
                )
            }
            1 -> {
                holder.check.setImageDrawable(
                        AppContext.context.getDrawable(R.drawable.ic_home_device_select)
                )
            }
        }
        holder.familyName.text = device.familyName
        holder.roomName.text = device.roomName

        // The whole row is clickable; the listener gets a null parent, the check icon, the
        // position from bind time and an id of 0.
        holder.itemView.setOnClickListener {
            listener.onItemClick(null, holder.check, position, 0)
        }



    }

    override fun getItemCount(): Int = values.size

}
