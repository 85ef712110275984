/*
 * Shows game Data rows on the favourites screen, each drawn from the item_fav data-binding layout.
 * addData replaces the rows and redraws them all. onBindViewHolder hands each row its Data and the
 * activity as callback, resets the row to its still image, and sets a long-press that swaps in a
 * video preview. Beyond its own list of rows, the adapter keeps no state.
 */
package com.evlero.goup.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerStandard
import com.bumptech.glide.Glide
import com.evlero.goup.R
import com.evlero.goup.entity.games.Data
import com.evlero.goup.ui.activity.FavouriteActivity
import com.evlero.goup.ui.callBack.GameCallBack
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Built from FavouriteActivity, which is also the rows' GameCallBack.
 */
class FavouriteAdapter(context: FavouriteActivity) :
    RecyclerView.Adapter<FavouriteAdapter.ClassViewHolder>() {
    /**
     * The adapter's own copy of the rows, changed only through addData.
     */
    private val data: ArrayList<Data> = ArrayList()
    val callBack: GameCallBack
    val context1: FavouriteActivity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_fav, parent, false
        )
        return ClassViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        // A long-press loads the row's video address as the player thumbnail, sets up the player
        // in list mode, hides the image, shows the player and starts it. Returning true marks the
        // press as handled.
        holder.itemView.setOnLongClickListener {
            Glide.with(context1)
                .load(data[position].vedio)
                .into(holder.itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).thumbImageView)
            holder.itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).setUp(data[position].vedio, JZVideoPlayer.SCREEN_WINDOW_LIST);
            holder.itemView.findViewById<RoundedImageView>(R.id.imageGames).visibility=View.GONE
            holder.itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).visibility=View.VISIBLE

            holder.itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).startVideo()
            true
        }

        // A recycled row shows its own image again, not the preview of a row bound before.
        holder.itemView.findViewById<RoundedImageView>(R.id.imageGames).visibility=View.VISIBLE
        holder.itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).visibility=View.GONE
        // A fixed unit word is appended to the price, so a price of 50 shows "50 " followed by
        // that word.
        holder.itemView.findViewById<TextView>(R.id.textPrice).text =
            data[position].price.toString() + " عملة"
        // The row's Data goes into binding variable id 2 and the callback into id 1.
        // executePendingBindings applies them now, so the row is filled before it is drawn.
        holder.binding.setVariable(2, data[position])
        holder.binding.setVariable(1, callBack)
        holder.binding.executePendingBindings()
    }

    /**
     * Copies the given rows, so later changes to the caller's list do not show until the next
     * call. An empty list leaves no rows.
     */
    fun addData(list: List<Data>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    class ClassViewHolder(internal val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        callBack = context
        this.context1 = context
    }
}
