/*
 * Fills one row per Daily entry with its week label, high and low temperatures, weather icon and
 * weather text. The high comes from item.day and the low from item.night. Both are shown in the
 * unit that HomeDao.getTempUnit() returns at bind time, so a changed setting appears only once
 * rows are bound again. The icon code in day.img is looked up in a fixed table, and the drawable
 * is loaded through the context passed to the constructor.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.ItemIwmDailyBinding
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.model.Daily

import java.util.ArrayList

class IWMDailyRecyclerViewAdapter(private val context: Context, private val values: ArrayList<Daily>)
    : RecyclerView.Adapter<IWMDailyRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemIwmDailyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]

        holder.week.text = item.week
        when(HomeDao.getTempUnit()){
            // Unit 0 shows the stored values unchanged, followed by a degree sign.
            0 -> {
                holder.temphigh.text = "${item.day.temphigh}°"
                holder.templow.text = "${item.night.templow}°"
            }
            // Celsius to Fahrenheit
            1 -> {
                // toInt truncates toward zero instead of rounding: 20 becomes 68.0 and shows 68°,
                // while -1 becomes 30.2 and shows 30°.
                holder.temphigh.text = "${(item.day.temphigh.toDouble() * 1.80 + 32).toInt()}°"
                holder.templow.text = "${(item.night.templow.toDouble() * 1.80 + 32).toInt()}°"
            }
        }
        // Codes are compared as exact strings, so "05" matches nothing. The table skips 33 to 48,
        // 50 to 52 and 59 to 300, and any code that isn't listed falls back to ic_iwm_0 instead of
        // failing.
        val imgId = when (item.day.img){
            "0" -> R.drawable.ic_iwm_0
            "1" -> R.drawable.ic_iwm_1
            "2" -> R.drawable.ic_iwm_2
            "3" -> R.drawable.ic_iwm_3
            "4" -> R.drawable.ic_iwm_4
            "5" -> R.drawable.ic_iwm_5
            "6" -> R.drawable.ic_iwm_6
            "7" -> R.drawable.ic_iwm_7
            "8" -> R.drawable.ic_iwm_8
            "9" -> R.drawable.ic_iwm_9
            "10" -> R.drawable.ic_iwm_10
            "11" -> R.drawable.ic_iwm_11
            "12" -> R.drawable.ic_iwm_12
            "13" -> R.drawable.ic_iwm_13
            "14" -> R.drawable.ic_iwm_14
            "15" -> R.drawable.ic_iwm_15
            "16" -> R.drawable.ic_iwm_16
            "17" -> R.drawable.ic_iwm_17
            "18" -> R.drawable.ic_iwm_18
            "19" -> R.drawable.ic_iwm_19
            "20" -> R.drawable.ic_iwm_20
            "21" -> R.drawable.ic_iwm_21
            "22" -> R.drawable.ic_iwm_22
            "23" -> R.drawable.ic_iwm_23
            "24" -> R.drawable.ic_iwm_24
            "25" -> R.drawable.ic_iwm_25
            "26" -> R.drawable.ic_iwm_26
            "27" -> R.drawable.ic_iwm_27
            "28" -> R.drawable.ic_iwm_28
            "29" -> R.drawable.ic_iwm_29
            "30" -> R.drawable.ic_iwm_30
            "31" -> R.drawable.ic_iwm_31
            "32" -> R.drawable.ic_iwm_32
            "49" -> R.drawable.ic_iwm_49
            "53" -> R.drawable.ic_iwm_53
            "54" -> R.drawable.ic_iwm_54
            "55" -> R.drawable.ic_iwm_55
            "56" -> R.drawable.ic_iwm_56
            "57" -> R.drawable.ic_iwm_57
            "58" -> R.drawable.ic_iwm_58
            "301" -> R.drawable.ic_iwm_301
            "302" -> R.drawable.ic_iwm_302
            else -> R.drawable.ic_iwm_0
        }
        holder.weatherImg.setImageDrawable(context.getDrawable(imgId))
        holder.weatherText.text = item.day.weather
    }

    override fun getItemCount(): Int = values.size

    /**
     * Caches the five bound views so that onBindViewHolder can set them without going back to the
     * binding.
     */
    inner class ViewHolder(binding: ItemIwmDailyBinding) : RecyclerView.ViewHolder(binding.root) {
        val weatherImg : ImageView = binding.weatherImg
        val weatherText : TextView = binding.weatherText
        val week : TextView = binding.week
        val temphigh : TextView = binding.temphigh
        val templow : TextView = binding.templow
    }

}
