/*
 * Lists gift Data rows in the gift fragment, each drawn from the item_gift data-binding layout.
 * Binding only passes the row's Data and the fragment, as GiftCallBack, into the layout. addData
 * replaces all rows.
 */
package com.evlero.goup.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.R
import com.evlero.goup.entity.gift.Data
import com.evlero.goup.ui.callBack.GiftCallBack
import com.evlero.goup.ui.fragment.GiftFragment

/**
 * Built from GiftFragment, which is also the rows' GiftCallBack.
 */
class GiftAdapter(context: GiftFragment) : RecyclerView.Adapter<GiftAdapter.ClassViewHolder>() {
    private val data: ArrayList<Data> = ArrayList()
    val callBack: GiftCallBack

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_gift,
            parent, false)
        return ClassViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        // Data goes into variable id 2 and the callback into id 1. Pending bindings run at once,
        // so recycled rows show no old values.
        holder.binding.setVariable(2, data[position])
        holder.binding.setVariable(1, callBack)
        holder.binding.executePendingBindings()
    }

    /**
     * Replaces the rows with a copy of the given list and redraws them all.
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
    }
}
