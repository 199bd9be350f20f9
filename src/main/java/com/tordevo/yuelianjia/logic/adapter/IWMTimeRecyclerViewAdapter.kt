/*
 * Shows a list of Hourly entries as rows, each with the time, the temperature with a degree sign,
 * an icon picked from the entry's img code, and the weather text. The list is kept by reference
 * and read at bind time, so later changes to it appear only after the adapter is notified. Icons
 * are looked up through the context passed to the constructor.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.ItemIwmTimeBinding
import com.tordevo.yuelianjia.logic.model.Hourly

import java.util.ArrayList

class IWMTimeRecyclerViewAdapter(
    private val context: Context,
    private val values: ArrayList<Hourly>,
) : RecyclerView.Adapter<IWMTimeRecyclerViewAdapter.ViewHolder>() {


    /**
     * Keeps the four views from the binding so each bind only sets values and does no view
     * lookups.
     */
    inner class ViewHolder(binding: ItemIwmTimeBinding) : RecyclerView.ViewHolder(binding.root) {
        val time: TextView = binding.time
        val temp: TextView = binding.temp
        val weatherImg :ImageView = binding.weatherImg
        val weatherText :TextView = binding.weatherText
    }

    /**
     * Passes the parent so its layout params apply, but with attachToRoot false, because
     * RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemIwmTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value = values[position]
        holder.time.text = value.time
        // Plain string concatenation with no number parsing, so "23" shows as "23°" and any text
        // passes through unchanged.
        holder.temp.text = value.temp + "°"
        // Fallback for codes missing from the table below. For example, "33", "50" or a null img
        // keeps ic_iwm_0.
        var imgId = R.drawable.ic_iwm_0
        // Matches on exact string equality, so "05" or " 5" does not match "5" and keeps the
        // fallback icon.
        when (value.img) {
            "0" -> imgId = R.drawable.ic_iwm_0
            "1" -> imgId = R.drawable.ic_iwm_1
            "2" -> imgId = R.drawable.ic_iwm_2
            "3" -> imgId = R.drawable.ic_iwm_3
            "4" -> imgId = R.drawable.ic_iwm_4
            "5" -> imgId = R.drawable.ic_iwm_5
            "6" -> imgId = R.drawable.ic_iwm_6
            "7" -> imgId = R.drawable.ic_iwm_7
            "8" -> imgId = R.drawable.ic_iwm_8
            "9" -> imgId = R.drawable.ic_iwm_9
            "10" -> imgId = R.drawable.ic_iwm_10
            "11" -> imgId = R.drawable.ic_iwm_11
            "12" -> imgId = R.drawable.ic_iwm_12
            "13" -> imgId = R.drawable.ic_iwm_13
            "14" -> imgId = R.drawable.ic_iwm_14
            "15" -> imgId = R.drawable.ic_iwm_15
            "16" -> imgId = R.drawable.ic_iwm_16
            "17" -> imgId = R.drawable.ic_iwm_17
            "18" -> imgId = R.drawable.ic_iwm_18
            "19" -> imgId = R.drawable.ic_iwm_19
            "20" -> imgId = R.drawable.ic_iwm_20
            "21" -> imgId = R.drawable.ic_iwm_21
            "22" -> imgId = R.drawable.ic_iwm_22
            "23" -> imgId = R.drawable.ic_iwm_23
            "24" -> imgId = R.drawable.ic_iwm_24
            "25" -> imgId = R.drawable.ic_iwm_25
            "26" -> imgId = R.drawable.ic_iwm_26
            "27" -> imgId = R.drawable.ic_iwm_27
            "28" -> imgId = R.drawable.ic_iwm_28
            "29" -> imgId = R.drawable.ic_iwm_29
            "30" -> imgId = R.drawable.ic_iwm_30
            "31" -> imgId = R.drawable.ic_iwm_31
            "32" -> imgId = R.drawable.ic_iwm_32
            "49" -> imgId = R.drawable.ic_iwm_49
            "53" -> imgId = R.drawable.ic_iwm_53
            "54" -> imgId = R.drawable.ic_iwm_54
            "55" -> imgId = R.drawable.ic_iwm_55
            "56" -> imgId = R.drawable.ic_iwm_56
            "57" -> imgId = R.drawable.ic_iwm_57
            "58" -> imgId = R.drawable.ic_iwm_58
            "301" -> imgId = R.drawable.ic_iwm_301
            "302" -> imgId = R.drawable.ic_iwm_302
        }
        // Sets the icon on every bind, so a recycled holder never keeps the previous row's icon.
        holder.weatherImg.setImageDrawable(context.getDrawable(imgId))
        holder.weatherText.text = value.weather

    }

    override fun getItemCount(): Int = values.size

}
