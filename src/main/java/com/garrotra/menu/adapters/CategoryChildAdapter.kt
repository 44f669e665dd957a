/*
 * Renders a nested category tree in which each row shows a dash-prefixed name. Add-on rows with
 * children host another instance of this same adapter in their inner RecyclerView, so the tree can
 * nest to any depth. A tap at any level is passed up through each onItemClick to the callback
 * given to the outermost adapter.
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

class CategoryChildAdapter(var list: List<Any>, val onItemClick: (Any) -> Unit) : RecyclerView.Adapter<CategoryChildAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
        val txtCatName: TextView = itemView.findViewById(R.id.txt_cat_name)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_sub_cat)
        /**
         * Each holder owns one child list and one nested adapter over it, and binding refills
         * subList in place instead of creating a new adapter.
         */
        val subList: ArrayList<AddonsModel> = arrayListOf()

        val categoryChildAdapter = CategoryChildAdapter(subList) {
            onItemClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val  layout = LayoutInflater.from(parent.context).inflate(R.layout.row_category_item, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (list[position] is EposCategory){
            // Epos categories are drawn as leaves here, so the inner list of a recycled holder is
            // hidden.
            holder.recyclerView.visibility = View.GONE
            val categoryChildModel = (list[position] as EposCategory)
            holder.txtCatName.text = "- ${categoryChildModel.name}"

            holder.itemView.setOnClickListener {
                onItemClick.invoke(categoryChildModel)
            }
        } else if (list[position] is AddonsModel) {
            val categoryChildModel = (list[position] as AddonsModel)
            holder.recyclerView.visibility = if (categoryChildModel.children.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.txtCatName.text = "- ${categoryChildModel.title}"

            val children = categoryChildModel.children
            if (!children.isNullOrEmpty()){
                // Clearing first stops the holder's list from gathering children left over from a
                // row it showed earlier.
                holder.subList.clear()
                holder.subList.addAll(children)
                holder.categoryChildAdapter.notifyDataSetChanged()
            }

            holder.recyclerView.adapter = holder.categoryChildAdapter
            holder.itemView.setOnClickListener {
                onItemClick.invoke(categoryChildModel)
            }
        }

    }

    override fun getItemCount() = list.size
}
