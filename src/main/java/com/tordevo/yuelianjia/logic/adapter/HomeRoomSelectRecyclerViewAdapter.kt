/*
 * Lists rooms to choose from for device, showing a check icon beside the room whose id equals
 * device.roomId. A tap on a room name goes to listener with the position captured at bind time and
 * a null parent view.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.yuelianjia.databinding.ItemHomeRoomSelectBinding
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.Room

class HomeRoomSelectRecyclerViewAdapter(
    private val values: ArrayList<Room>,
    private val device: Device,
    private val listener: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<HomeRoomSelectRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemHomeRoomSelectBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.roomName.text = item.name
        // The position is also stored as the view's tag, so the listener can read it from the
        // clicked view it receives.
        holder.roomName.tag = position
        holder.roomName.setOnClickListener {
            listener.onItemClick(null, it, position, 0)
        }
        // The icon is set in both branches because holders are recycled. If no room id matches, no
        // row shows it. device.roomId is read only when a row binds, so after the room changes the
        // rows must be rebound to move the check.
        if (device.roomId == item.id) {
            holder.isCheck.visibility = View.VISIBLE
        } else {
            holder.isCheck.visibility = View.GONE
        }
    }

    inner class ViewHolder(binding: ItemHomeRoomSelectBinding) : RecyclerView.ViewHolder(binding.root) {
        val roomName: TextView = binding.roomName
        val isCheck: ImageView = binding.isCheck
    }
}
