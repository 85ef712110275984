/*
 * Lists offered games in a RecyclerView. Each row is bound through data binding to its Data item
 * and to the hosting activity as GameCallBack. A row starts with its static image. A long press
 * loads that item's vedio into the row's video player, hides the image and plays the video in
 * place. Every bind switches the row back to the image, and addData replaces the whole list.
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
import com.evlero.goup.ui.activity.OffersActivity
import com.evlero.goup.ui.callBack.GameCallBack
import com.makeramen.roundedimageview.RoundedImageView

class OfferAdapter(context: OffersActivity) : RecyclerView.Adapter<OfferAdapter.ClassViewHolder>() {
    private val data = ArrayList<Data>()
    val callBack=context as GameCallBack
    /**
     * Kept as the activity so that Glide ties the thumbnail load to its lifecycle.
     */
    val context1=context


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_games,
            parent, false
        )
        return ClassViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {

       // long press swaps the game image for the video player and starts playback
       holder.itemView.setOnLongClickListener {

           // The same vedio value goes to Glide for the thumbnail and to setUp for playback.
           Glide.with(context1)
               .load(data[position].vedio)
               .into(  holder.itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).thumbImageView)
           holder. itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).setUp(data[position].vedio, JZVideoPlayer.SCREEN_WINDOW_LIST)
           holder.itemView.findViewById<RoundedImageView>(R.id.imageGames).visibility=View.GONE
           holder.itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).visibility=View.VISIBLE
           holder. itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).startVideo()

           // Returning true consumes the long press, so no ordinary click follows it.
           true
        }
        // A recycled row shows its own image again, not the preview of a row bound before.
        holder.itemView.findViewById<RoundedImageView>(R.id.imageGames).visibility=View.VISIBLE
        holder.itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer).visibility=View.GONE
        // The price is written straight into the TextView with a fixed suffix appended. For
        // example, a price of 50 shows as "50" followed by that suffix.
        holder.itemView.findViewById<TextView>(R.id.textPrice).text=data[position].price.toString()+" عملة"
        holder.binding.setVariable(2, data[position])

        holder.binding.setVariable(1, callBack)
        holder.binding.executePendingBindings()
    }

    class ClassViewHolder(internal val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)


    fun addData(list: List<Data>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }
}
