/*
 * Renders players for TeamFragment with the item_team binding layout. Each row gets its Data item
 * and the fragment as TeamCallBack. Each bind looks up USER_ID in shared preferences so that the
 * follow icon is hidden on the matching row only. addData swaps in a new list and refreshes all
 * rows.
 */
package com.evlero.goup.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.R
import com.evlero.goup.common.Domain
import com.evlero.goup.entity.player.Data
import com.evlero.goup.ui.callBack.TeamCallBack
import com.evlero.goup.ui.fragment.TeamFragment

class TeamAdapter2(context: TeamFragment) : RecyclerView.Adapter<TeamAdapter2.ClassViewHolder>() {
    private val data = ArrayList<Data>()
    /**
     * The cast throws ClassCastException at construction if TeamFragment does not implement
     * TeamCallBack.
     */
    val callBack = context as TeamCallBack

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamAdapter2.ClassViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_team,
            parent, false
        )
        return ClassViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TeamAdapter2.ClassViewHolder, position: Int) {
        // The preference is read on every bind, so a changed USER_ID applies to rows bound after
        // the change. A missing key yields 0.
        val userID= Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).getInt("USER_ID",0)
        // no follow button on the current user's own entry
        if (userID==data.get(position).ID){
            holder.itemView.findViewById<ImageView>(R.id.imageFollow).visibility=View.GONE
        }
        else
        {
            // Both branches set visibility because views are reused. If USER_ID is 3, a row with
            // ID 3 hides the icon and a reused row with ID 9 must show it again.
            holder.itemView.findViewById<ImageView>(R.id.imageFollow).visibility=View.VISIBLE

        }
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
