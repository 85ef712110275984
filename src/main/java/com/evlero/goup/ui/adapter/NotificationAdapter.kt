/*
 * Shows notification rows in a RecyclerView. Each row inflates the item_notification binding
 * layout and receives its Data item and the hosting activity as callback. The activity fills the
 * list through addData, which replaces the contents and rebinds every visible row.
 */
package com.evlero.goup.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.R
import com.evlero.goup.entity.noti.Data
import com.evlero.goup.ui.activity.NotificationActivity
import com.evlero.goup.ui.callBack.NotificationCallBack

class NotificationAdapter(context: NotificationActivity) : RecyclerView.Adapter<NotificationAdapter.ClassViewHolder>() {
    private val data = ArrayList<Data>()
    /**
     * The cast throws ClassCastException at construction if the activity does not implement
     * NotificationCallBack.
     */
    val callBack = context as NotificationCallBack

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        holder.binding.setVariable(2, data[position])
        holder.binding.setVariable(1, callBack)
        // Forcing the bindings now stops a recycled row from showing the previous item's values
        // for a frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_notification,
            parent, false
        )
        return ClassViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ClassViewHolder(internal val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun addData(list: List<Data>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }
}
