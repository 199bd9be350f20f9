/*
 * Lists household members with a name, a role label, a photo and a delete strip whose visibility
 * depends on the role and on the saved user. Each bind reads the member at its position, maps
 * roleType to a text, tags deleteLine with the position and loads the photo through Glide.
 * dontSwipe is read only at bind time, so changing it affects only rows bound afterwards.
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
import com.tordevo.yuelianjia.databinding.ItemHomeMemeberInfoBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Memeber

class HomeMemeberInfoRecyclerViewAdapter(
    private val values: ArrayList<Memeber>
) : RecyclerView.Adapter<HomeMemeberInfoRecyclerViewAdapter.ViewHolder>() {

    /**
     * When true, every row's delete strip is hidden. Rows already on screen keep their current
     * state until they are rebound.
     */
    var dontSwipe: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemHomeMemeberInfoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val memeber = values[position]
        holder.memeberName.text = memeber.name
        // A roleType of 1 shows the admin string and 2 shows the member string. Any other value,
        // such as 0, shows the fixed fallback text.
        holder.roleType.text = when (memeber.roleType) {
            1 -> AppContext.context.getString(R.string.home_admin)
            2 -> AppContext.context.getString(R.string.home_member)
            else -> "未知"
        }
        // The tag holds the adapter position at bind time. It goes stale if items are inserted or
        // removed without a rebind.
        holder.deleteLine.tag = position
        // Hidden for admins, for the row whose userId equals UserDao.getSavedUser()'s id, and for all
        // rows while dontSwipe is set; shown again on a recycled row for anyone else.
        if (memeber.roleType == 1) {
            holder.deleteLine.visibility = View.GONE
        } else if (memeber.userId == UserDao.getSavedUser()?.id || dontSwipe) {
            holder.deleteLine.visibility = View.GONE
        } else {
            holder.deleteLine.visibility = View.VISIBLE
        }
        // The photo field fills the single %s in a fixed URL pattern. centerCrop fills the
        // ImageView, and the placeholder shows while the image is loading.
        Glide.with(AppContext.context)
            .load(String.format("http://api.vendor.example/ruipoint/%s", memeber.photo)).centerCrop()
            .placeholder(R.drawable.img_home_placeholder).into(holder.memeberImg)

    }

    inner class ViewHolder(binding: ItemHomeMemeberInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        val memeberName: TextView = binding.memeberName
        val roleType: TextView = binding.roleType
        val memeberImg: ImageView = binding.memeberImg
        val deleteLine: LinearLayout = binding.deleteLine
    }
}
