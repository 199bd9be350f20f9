/*
 * Shows modules as rows with a name and an image loaded by Glide. setCurrentPosition records a
 * position and a click flag on the adapter.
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
import com.tordevo.yuelianjia.databinding.ItemHomeManualAddLeftBinding
import com.tordevo.yuelianjia.logic.model.Module

import java.util.ArrayList

class HomeManualAddLeftRecyclerViewAdapter(
    private val values: ArrayList<Module>,
    private val clickListener: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<HomeManualAddLeftRecyclerViewAdapter.ViewHolder>() {

    private var currentPosition = 0
    private var isClick = false

    /**
     * Only stores both values; it does not call any notify method, so rows that are already bound
     * are not redrawn.
     */
    fun setCurrentPosition(currentPosition: Int, isClick: Boolean) {
        this.currentPosition = currentPosition
        this.isClick = isClick
    }

    inner class ViewHolder(binding: ItemHomeManualAddLeftBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val deviceName: TextView = binding.deviceName
        val deviceImg: ImageView = binding.deviceImg
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val binding =
            ItemHomeManualAddLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.deviceName.text = item.name
        // image is appended to the fixed media base path. fitCenter shows the whole module image
        // inside the view instead of cropping it, and the profile placeholder shows while the
        // image loads.
        Glide.with(AppContext.context).load("http://api.vendor.example/media/${item.image}")
            .fitCenter()
            .placeholder(R.drawable.img_home_profile).into(holder.deviceImg)
    }

    override fun getItemCount(): Int = values.size

}
