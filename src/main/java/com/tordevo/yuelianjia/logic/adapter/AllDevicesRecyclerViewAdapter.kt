/*
 * Binds a list of Device entries to cells. A Device whose id is "-1" shows an add-device cell;
 * every other entry shows its name, image, room, online state and an edit icon controlled by
 * canEdit. Clicks go to three AdapterView.OnItemClickListener callbacks with the adapter position.
 * Each bound real device also calls the fragment's subscribeMessage with its id.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.ItemAllDeviceBinding
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.ui.home.alldevices.AllDevicesFragment

class AllDevicesRecyclerViewAdapter(
    private val fragment: AllDevicesFragment,
    private val values: ArrayList<Device>,
    private val editListener: AdapterView.OnItemClickListener,
    private val itemListener: AdapterView.OnItemClickListener,
    private val addListener: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<AllDevicesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Read only inside onBindViewHolder, so a change shows only on cells bound afterwards. The
     * caller must notify the adapter to refresh rows already on screen.
     */
    var canEdit: Boolean = true


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            ItemAllDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = values[position]
        // An id of "-1" marks the add-device cell. INVISIBLE rather than GONE keeps both layers
        // taking up space, so every cell keeps the same size.
        if (device.id == "-1") {
            holder.addDevice.visibility = View.VISIBLE
            holder.normal.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener {
                addListener.onItemClick(null, holder.itemView, position, 0L)
            }
        } else {
            holder.addDevice.visibility = View.INVISIBLE
            holder.normal.visibility = View.VISIBLE

            holder.deviceName.text = device.name
            // Runs on every bind, so scrolling a device back into view calls subscribeMessage
            // again for the same id.
            fragment.subscribeMessage(values[position].id)
            Glide.with(AppContext.context)
                .load("http://api.vendor.example/ruipoint/${device.photo}")
                .placeholder(R.drawable.img_home_placeholder).into(holder.deviceImg)
            if (canEdit) {
                holder.edit.visibility = View.VISIBLE
            } else {
                holder.edit.visibility = View.INVISIBLE
            }

            holder.editLine.setOnClickListener {
                // Edit clicks come only from the edit row, and item clicks from the whole cell.
                // Both pass deviceName as the view and the position captured at bind time.
                editListener.onItemClick(null, holder.deviceName, position, 0L)
            }
            holder.itemView.setOnClickListener {
                itemListener.onItemClick(null, holder.deviceName, position, 0L)
            }
            holder.belongRoom.text = device.roomName

            // Status 402 marks the device as online
            if (values[position].status == 402){
                holder.statusOnline.visibility = View.VISIBLE
                holder.statusOffline.visibility = View.GONE
            }else{
                holder.statusOnline.visibility = View.GONE
                holder.statusOffline.visibility = View.VISIBLE
            }

        }

    }

    override fun getItemCount(): Int = values.size

    inner class ViewHolder(binding: ItemAllDeviceBinding) : RecyclerView.ViewHolder(binding.root) {

        val normal: ViewGroup = binding.normal
        val addDevice: ViewGroup = binding.addDevice
        val deviceName: TextView = binding.deviceName
        val deviceImg: ImageView = binding.deviceImg
        val editLine: LinearLayout = binding.editLine
        val edit: ImageView = binding.edit
        val statusOnline: LinearLayout = binding.statusOnline
        val statusOffline: LinearLayout = binding.statusOffline

        val belongRoom: TextView = binding.deviceBelong
    }

}
