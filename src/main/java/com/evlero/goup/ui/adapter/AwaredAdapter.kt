/*
 * Lists award rows for AwaredActivity, each an item_awared data-binding layout bound to one Data
 * item and to the activity as its callback. addData swaps in a whole new list and redraws.
 * onBindViewHolder sets both variables and runs the bindings at once, so a reused holder shows its
 * new item without waiting for the next frame.
 */
package com.evlero.goup.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.R
import com.evlero.goup.entity.award.Data
import com.evlero.goup.ui.activity.AwaredActivity
import com.evlero.goup.ui.callBack.AwaredCallBack

class AwaredAdapter(context: AwaredActivity) : RecyclerView.Adapter<AwaredAdapter.ClassViewHolder>() {
    private val data = ArrayList<Data>()
    /**
     * The constructor takes only an AwaredActivity and keeps it as the AwaredCallBack, so that
     * activity must implement the interface; every row shares this one callback.
     */
    private val callBack: AwaredCallBack = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder =
        ClassViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_awared, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        // The ids passed to setVariable must be the binding variable ids that item_awared
        // declares, or the row stays unbound.
        holder.binding.setVariable(2, data[position])
        holder.binding.setVariable(1, callBack)
        holder.binding.executePendingBindings()
    }

    /**
     * Each call clears the list first, so repeated loads replace the rows instead of adding
     * duplicates; notifyDataSetChanged then redraws every row.
     */
    fun addData(list: List<Data>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    class ClassViewHolder(internal val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
