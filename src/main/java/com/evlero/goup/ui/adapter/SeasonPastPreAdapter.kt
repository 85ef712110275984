/*
 * Shows season entries through the item_season binding layout, one Data item per row and with no
 * callback. addData replaces the list and rebinds every row.
 */
package com.evlero.goup.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.R
import com.evlero.goup.entity.season.Data
import com.evlero.goup.ui.activity.SeasonActivity

class SeasonPastPreAdapter(context: SeasonActivity) : RecyclerView.Adapter<SeasonPastPreAdapter.ClassViewHolder>() {
    private val data = ArrayList<Data>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_season,
            parent, false
        )
        return ClassViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        holder.binding.setVariable(2, data[position])
        holder.binding.executePendingBindings()
    }

    class ClassViewHolder(internal val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun addData(list: List<Data>) {
        /**
         * Clearing before adding means that an empty list leaves zero rows. The items are copied
         * in, so later changes to the caller's list do not appear until addData runs again.
         */
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }
}
