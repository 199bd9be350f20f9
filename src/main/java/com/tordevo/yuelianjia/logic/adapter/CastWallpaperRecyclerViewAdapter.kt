/*
 * Binds a list of FileListItem entries to wallpaper tiles and loads each picture with Glide,
 * either from a local drawable or from a server media path. onCreateViewHolder inflates the item
 * binding once per holder. onBindViewHolder then fills the image, shows the delete controls only
 * for remote items, and picks the selection icon from isSelect. Taps are passed to two
 * caller-supplied OnItemClickListeners together with the bound position. The caller owns the list
 * and must notify the adapter after changing it.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.ItemCastWallpaperBinding
import com.tordevo.yuelianjia.logic.model.FileListItem

import java.util.ArrayList

/**
 * [RecyclerView.Adapter] that shows wallpaper items, either local drawables or remote files.
 */
class CastWallpaperRecyclerViewAdapter(
    private val values: ArrayList<FileListItem>,
    private val clickListener: AdapterView.OnItemClickListener,
    private val deleteListener: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<CastWallpaperRecyclerViewAdapter.ViewHolder>() {

    /**
     * Holds the views that binding changes; deleteLabel is found by id on the root view instead of
     * through a binding property.
     */
    inner class ViewHolder(binding: ItemCastWallpaperBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val img: ImageView = binding.img
        val avatarLine: CardView = binding.avatarLine
        val select: ImageView = binding.select
        val delete: ImageView = binding.delete
        val deleteLabel: View = binding.root.findViewById(R.id.delete_label)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val binding =
                ItemCastWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        Log.e("item", "onBindViewHolder: $item")
        // A non-null fileDrawable wins over fileUrl, and such local items cannot be deleted;
        // INVISIBLE hides the icon but keeps its layout space, so tiles stay the same size.
        if (item.fileDrawable != null) {
            Glide.with(AppContext.context).load(item.fileDrawable)
                .placeholder(R.drawable.img_home_placeholder).centerCrop().into(holder.img)
            holder.delete.visibility = View.INVISIBLE
        } else {
            // fileUrl is appended to a fixed media base path, so a fileUrl of "a/b.jpg" is loaded
            // from that base plus "/a/b.jpg".
            val url = "http://api.vendor.example/media/${item.fileUrl}"
            Glide.with(AppContext.context).load(url)
                .placeholder(R.drawable.img_home_placeholder).centerCrop().into(holder.img)
            holder.delete.visibility = View.VISIBLE
            Log.e("Link", "onBindViewHolder: $url")
        }
        // The label copies the icon's visibility on every bind, so a recycled holder shows or
        // hides both together.
        holder.deleteLabel.visibility = holder.delete.visibility
        // Both branches set an icon, so a recycled holder never keeps the previous item's
        // selection mark.
        if (item.isSelect) {
            holder.select.setImageDrawable(AppContext.context.getDrawable(R.drawable.ic_cast_select_2))
        } else if (!item.isSelect) {
            holder.select.setImageDrawable(AppContext.context.getDrawable(R.drawable.ic_cast_select_1))
        }

        // The listener gets a null parent, the select icon as its view, the position captured at
        // bind time and an id of 0.
        holder.delete.setOnClickListener {
            deleteListener.onItemClick(null, holder.select, position, 0)
        }
        // Only the card (avatarLine) reports a selection tap, not the whole row.
        holder.avatarLine.setOnClickListener {
            clickListener.onItemClick(null, holder.select, position, 0)
        }
    }

    override fun getItemCount(): Int = values.size

}
