/*
 * Lists game Data rows on the games screen, each drawn from the item_games data-binding layout.
 * The flow matches the favourites list. addData swaps in a new row set and redraws it. Each bind
 * gives the row its Data and the activity as GameCallBack, shows the still image and price, and
 * sets up a long-press that turns the row into a playing video preview.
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
import com.evlero.goup.ui.activity.GamesActivity
import com.evlero.goup.ui.callBack.GameCallBack
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Built from GamesActivity, which is also the rows' GameCallBack.
 */
class GameAdapter(context: GamesActivity) : RecyclerView.Adapter<GameAdapter.ClassViewHolder>() {
    /**
     * Filled only by addData; positions given to onBindViewHolder index into it.
     */
    private val data: ArrayList<Data> = ArrayList()
    val callBack: GameCallBack
    val context1: GamesActivity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_games,
            parent, false)
        return ClassViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        // The listener reads the position from this bind. On long-press it loads the video address
        // as the thumbnail, sets up and shows the player in place of the image, and starts
        // playback. It returns true so that no normal click follows.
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
        // For example, a price of 120 shows as "120 " plus the fixed unit word.
        holder.itemView.findViewById<TextView>(R.id.textPrice).text =data[position].price.toString() + " عملة"
        holder.binding.setVariable(2, data[position])
        holder.binding.setVariable(1, callBack)
        holder.binding.executePendingBindings()

    }



    /**
     * Clears before adding, so each call shows exactly the given rows. The whole list is redrawn,
     * not single items.
     */
    fun addData(list: List<Data>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    class ClassViewHolder(internal val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        this.callBack = context
        this.context1 = context
    }
}
