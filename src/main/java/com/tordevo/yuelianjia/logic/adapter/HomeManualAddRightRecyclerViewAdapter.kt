/*
 * Shows each DeviceCategory as a titled section holding a two-column grid of that category's
 * devices. On every bind, onBindViewHolder sets the category name and builds a new
 * HomeManualAddLeftRecyclerViewAdapter over item.deviceList. That nested adapter is given a click
 * handler that does nothing.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.yuelianjia.databinding.ItemHomeManualAddRightBinding
import com.tordevo.yuelianjia.logic.model.DeviceCategory

class HomeManualAddRightRecyclerViewAdapter(
    private val context: Context,
    private val values: ArrayList<DeviceCategory>, private val clickListener: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<HomeManualAddRightRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemHomeManualAddRightBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.run {
            title.text = item.name
            // Clicks on devices inside a category are ignored
            val adapter = HomeManualAddLeftRecyclerViewAdapter(item.deviceList) { _, _, _, _ ->
            }
            // A span count of 2 puts the devices two per row. A new layout manager and a new
            // adapter replace the old ones each time a recycled holder is rebound, so no grid
            // state carries over from one category to the next.
            recycler.layoutManager = GridLayoutManager(context, 2)
            recycler.adapter = adapter
        }
    }

    inner class ViewHolder(binding: ItemHomeManualAddRightBinding) : RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.title
        val recycler: RecyclerView = binding.recycler
    }
}
