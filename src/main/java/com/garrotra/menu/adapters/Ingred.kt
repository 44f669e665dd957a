/*
 * A RecyclerView adapter that shows a mixed list of EposCategory and AddonsModel rows, each title
 * prefixed with "- ". Add-on rows with children also show a nested list driven by
 * CategoryChildAdapter. Taps on any row, or on a nested child row, go to the same onItemClick
 * callback with the tapped object. Items of any other type are bound with the holder left as it
 * was.
 */
package com.garrotra.menu.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrotra.menu.R
import com.garrotra.menu.models.AddonsModel
import com.garrotra.menu.models.EposCategory

class Ingred(var list: List<Any>, val onItemClick: (Any) -> Unit):
    RecyclerView.Adapter<Ingred.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_category_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only these two types are handled; a recycled holder bound to any other type keeps its
        // previous text, visibility and click listener.
        if (list[position] is EposCategory) {

            // The nested list is hidden here because a recycled holder may last have shown an
            // add-on with children.
            holder.recyclerView.visibility = View.GONE

            val cat = list[position] as EposCategory
            holder.txtCatName.text = "- " + cat.title


            holder.itemView.setOnClickListener {
                onItemClick(cat)
            }

        } else if (list[position] is AddonsModel){

            val cat = list[position] as AddonsModel
            holder.recyclerView.visibility = if (cat.children != null && cat.children!!.isNotEmpty()) View.VISIBLE else View.GONE
            holder.txtCatName.text = "- " + cat.title

            // With no children, subList keeps the previous row's entries, but the nested view is
            // hidden so they are not shown.
            if (cat.children != null && cat.children!!.isNotEmpty()){
                holder.subList.clear()
                holder.subList.addAll(cat.children!!)
                holder.categoryChildAdapter.notifyDataSetChanged()
            }

            holder.recyclerView.adapter = holder.categoryChildAdapter

            holder.itemView.setOnClickListener {
                onItemClick(cat)
            }

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val txtCatName: TextView = itemView.findViewById(R.id.txt_cat_name)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_sub_cat)

        /**
         * Each holder owns its own sublist and child adapter, so clearing and refilling subList
         * and then notifying the adapter is what refreshes the nested rows on rebind.
         */
        val subList: ArrayList<AddonsModel> = ArrayList()
        val categoryChildAdapter = CategoryChildAdapter(subList){
            onItemClick(it)
        }
    }

}
