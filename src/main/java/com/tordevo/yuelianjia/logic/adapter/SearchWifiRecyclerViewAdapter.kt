/*
 * Lists the names of BlueWifiInfo networks. A tap on a row calls the shared View.OnClickListener
 * with the name view, whose tag holds the row position.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordevo.yuelianjia.databinding.ItemSearchWifiBinding
import com.tordevo.yuelianjia.logic.model.BlueWifiInfo

import java.util.ArrayList

class SearchWifiRecyclerViewAdapter(
    private val values: ArrayList<BlueWifiInfo>,
    private val listener: View.OnClickListener,
) : RecyclerView.Adapter<SearchWifiRecyclerViewAdapter.ViewHolder>() {


    inner class ViewHolder(binding: ItemSearchWifiBinding) : RecyclerView.ViewHolder(binding.root) {
        val wifiName: TextView = binding.wifiName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSearchWifiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value = values[position]
        holder.wifiName.text = value.wName
        // The tag is reset on every bind because holders are recycled. Without this, a reused
        // holder would report the position of its earlier row.
        holder.wifiName.tag = position
        // Passes the name view rather than the row so the listener reads the position from its
        // tag.
        holder.itemView.setOnClickListener {
            listener.onClick(holder.wifiName)
        }
    }

    override fun getItemCount(): Int = values.size

}
