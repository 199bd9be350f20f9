/*
 * Shows Module entries found during a device search as rows with the name, an image loaded by
 * Glide, the module's number and a text listing the supported radios. A tap anywhere on a row
 * calls the shared View.OnClickListener with the row's connect layout. That layout's tag carries
 * the row position, so one listener serves all rows.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.ItemSearchDeviceBinding
import com.tordevo.yuelianjia.logic.model.Module

import java.util.ArrayList

class SearchDevicesRecyclerViewAdapter(
    private val values: ArrayList<Module>,
    private val listener: View.OnClickListener,
) : RecyclerView.Adapter<SearchDevicesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Keeps the binding views so each bind just assigns values. The connect layout serves only as
     * the tag carrier passed to the listener.
     */
    inner class ViewHolder(binding: ItemSearchDeviceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val deviceName: TextView = binding.deviceName
        val deviceImg: ImageView = binding.deviceImg
        val deviceType: TextView = binding.deviceType
        val deviceModule: TextView = binding.module
        val connect: LinearLayout = binding.connect

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSearchDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value = values[position]
        holder.deviceName.text = value.name
        Glide.with(AppContext.context)
            .load("http://api.vendor.example/assets/" + value.image)
            .fitCenter()
            .placeholder(R.drawable.img_home_profile)
            .into(holder.deviceImg)
        // Shows the number field in the type view. The module lookup below needs an exact key, so
        // "1", "05" or a null module shows the fallback text.
        holder.deviceType.text = value.number
        // Module code to the radios it supports
        holder.deviceModule.text = mapOf(
            "01" to "2.4G, 5G, 蓝牙",
            "02" to "2.4G, 5G",
            "03" to "2.4G, 蓝牙",
            "04" to "2.4G",
        ).getOrDefault(value.module, "未知")
        // The listener reads the item position from the tag of the passed view
        holder.connect.tag = position
        // The listener is on the whole row, not on the connect layout, and it passes connect
        // rather than itemView so the listener can read the tag.
        holder.itemView.setOnClickListener {
            listener.onClick(holder.connect)
        }
    }

    override fun getItemCount(): Int = values.size

}
