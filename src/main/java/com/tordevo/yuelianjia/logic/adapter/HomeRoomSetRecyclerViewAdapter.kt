/*
 * Lists rooms by name, tagging each name view with its position. onBindViewHolder sets no click
 * handler, so the tag is the only link from a name view back to its entry in values.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.yuelianjia.databinding.ItemHomeRoomSetBinding
import com.tordevo.yuelianjia.logic.model.Room

class HomeRoomSetRecyclerViewAdapter(
    private val values: ArrayList<Room>, private val listener: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<HomeRoomSetRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemHomeRoomSetBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        values[position].run {
            holder.roomName.text = name
            // The tag is the position at bind time. It is overwritten each time a recycled holder
            // is rebound.
            holder.roomName.tag = position
        }
    }

    inner class ViewHolder(binding: ItemHomeRoomSetBinding) : RecyclerView.ViewHolder(binding.root) {
        val roomName: TextView = binding.roomName
        /**
         * deleteLine is exposed on the holder but gets no state in onBindViewHolder, so a recycled
         * row keeps whatever visibility it was last given.
         */
        val deleteLine: LinearLayout = binding.deleteLine
    }
}
