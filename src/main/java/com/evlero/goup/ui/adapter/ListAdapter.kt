/*
 * Lists winner Data rows on the checklist screen, each drawn from the check_list_item data-binding
 * layout. addData replaces all rows and redraws them. Each bind only sets the row's Data, so no
 * callback reaches these rows from this adapter.
 */
package com.evlero.goup.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.R
import com.evlero.goup.entity.winner.Data
import com.evlero.goup.ui.activity.ChecklistActivity

class ListAdapter(context: ChecklistActivity) :
    RecyclerView.Adapter<ListAdapter.ClassViewHolder>() {
    private val data: ArrayList<Data> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder {
        var binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.check_list_item,
            parent, false
        )
        return ClassViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun addData(list: List<Data>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only variable id 2 is set, and it is applied at once so the recycled row shows this
     * position's Data.
     */
    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        holder.binding.setVariable(2, data[position])
        holder.binding.executePendingBindings()

    }

    class ClassViewHolder(internal val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {}

}
