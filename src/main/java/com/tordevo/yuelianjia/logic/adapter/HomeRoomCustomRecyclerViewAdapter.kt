/*
 * Shows rooms as text labels and reports a tap on a room's name to clickListener. Each bind sets
 * the name and installs a new click handler that captures the position being bound. Rebinding a
 * recycled holder replaces the handler, so the callback always refers to the room the holder shows
 * at that moment.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.yuelianjia.databinding.ItemHomeRoomCustomBinding
import com.tordevo.yuelianjia.logic.model.Room

class HomeRoomCustomRecyclerViewAdapter(
    private val values: ArrayList<Room>,
    private val clickListener: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<HomeRoomCustomRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemHomeRoomCustomBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val room = values[position]
        holder.roomName.text = room.name
        // The AdapterView argument is null and the id is 0, so the receiver can identify the room
        // only by position. That position is the one captured at bind time, so it can lag behind
        // inserts or removals that happen without a rebind.
        holder.roomName.setOnClickListener { clickListener.onItemClick(null, holder.roomName, position, 0L) }
    }

    inner class ViewHolder(binding: ItemHomeRoomCustomBinding) : RecyclerView.ViewHolder(binding.root) {
        val roomName: TextView = binding.roomName
    }
}
