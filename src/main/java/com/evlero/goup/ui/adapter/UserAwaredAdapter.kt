/*
 * Shows a list of award records in a RecyclerView. addData swaps in a whole new list and asks for
 * a full redraw. onCreateViewHolder inflates item_myawards through data binding. onBindViewHolder
 * writes the season, rank and award name into three TextViews, then passes the same record to the
 * binding.
 */
package com.evlero.goup.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.R
import com.evlero.goup.entity.useraw.Data
import com.evlero.goup.ui.activity.AwaredActivity

class UserAwaredAdapter (context: AwaredActivity): RecyclerView.Adapter<UserAwaredAdapter.ClassViewHolder>(){

    /**
     * The adapter owns this list, and only addData changes it, so item count and positions follow
     * the last list passed in.
     */
    private val data = ArrayList<Data>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder =
        ClassViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_myawards, parent, false))


    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        val text1 =  holder.itemView.findViewById<TextView>(R.id.text1)
        text1.text = "الموسم رقم " + data[position].season_order
        val text2 =  holder.itemView.findViewById<TextView>(R.id.text2)
        text2.text = "المركز " + data[position].order
        val text3 =  holder.itemView.findViewById<TextView>(R.id.text3)
        text3.text = "الجايزة " + data[position].awards_name

        // binding variable id 2 holds the item
        holder.binding.setVariable(2, data[position])
        // Applies the binding at once, so a recycled row does not briefly keep the previous item's
        // values.
        holder.binding.executePendingBindings()


    }

    fun addData(list: List<Data>) {
        // Clearing first makes each call a replacement rather than an append, and an empty list
        // empties the view.
        data.clear()
        data.addAll(list)

        notifyDataSetChanged()

    }

    class ClassViewHolder(internal val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
