/*
 * Binds the top level of a category screen whose rows may be plain categories, epos categories or
 * add-ons, each drawn with a name, an expand arrow and an inner list. Epos and add-on rows build a
 * new CategoryChildAdapter over their children on every bind, and child taps go to the same
 * onItemClick as the row itself. Expansion state lives on the models (isVisible, and isHideSubC
 * for add-ons). The arrow listeners flip isVisible and redraw the whole list, so the state
 * survives scrolling and view recycling.
 */
package com.garrotra.menu.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrotra.menu.R
import com.garrotra.menu.models.AddonsModel
import com.garrotra.menu.models.Categories
import com.garrotra.menu.models.EposCategory

class CategorySubAdapter(
    var list: List<Any>,
    val onItemClick: (Any) -> Unit
) :
    RecyclerView.Adapter<CategorySubAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtCatName: TextView = itemView.findViewById(R.id.txt_cat_name)
        val imgHideCat: ImageView = itemView.findViewById(R.id.img_hide_cat)
        val recyclerSubCat: RecyclerView = itemView.findViewById(R.id.recycler_sub_cat)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_category_item, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val categoryItem = list[position]
        holder.itemView.setOnClickListener { onItemClick.invoke(categoryItem) }

        when (categoryItem) {
            is Categories -> {
                // Categories rows have no children: a recycled holder's arrow and sub-list are hidden.
                holder.txtCatName.text = categoryItem.category_name
                holder.imgHideCat.visibility = View.GONE
                holder.recyclerSubCat.visibility = View.GONE
                holder.imgHideCat.setOnClickListener(null)
            }

            is EposCategory -> {
                holder.txtCatName.text = categoryItem.name
                holder.recyclerSubCat.visibility = View.VISIBLE

                // The arrow points down while isVisible is true, meaning the children are shown;
                // false collapses the inner list and shows the up arrow.
                if (categoryItem.isVisible) {
                    holder.imgHideCat.setImageResource(android.R.drawable.arrow_down_float)
                    holder.recyclerSubCat.visibility = View.VISIBLE
                } else {
                    holder.imgHideCat.setImageResource(android.R.drawable.arrow_up_float)
                    holder.recyclerSubCat.visibility = View.GONE
                }

                val children = categoryItem.children
                // Clearing the adapter first stops a recycled holder from keeping the previous
                // row's children when this row has none.
                holder.recyclerSubCat.adapter = null
                if (children != null) {
                    // The arrow shows only when there is at least one child, since an empty list
                    // has nothing to expand.
                    if (children.isNotEmpty()) {
                        holder.imgHideCat.visibility = View.VISIBLE
                        val categoryChildAdapter = CategoryChildAdapter(children) {
                            onItemClick.invoke(it)
                        }
                        holder.recyclerSubCat.adapter = categoryChildAdapter
                    } else {
                        holder.imgHideCat.visibility = View.GONE
                    }
                } else {
                    holder.imgHideCat.visibility = View.GONE
                }


                holder.imgHideCat.setOnClickListener {
                    // Flipping the flag on the model and calling notifyDataSetChanged rebinds
                    // every row, which redraws this row's arrow and inner list from the new value.
                    categoryItem.isVisible = !categoryItem.isVisible
                    notifyDataSetChanged()
                }
            }

            is AddonsModel -> {
                holder.txtCatName.text = categoryItem.title
                // For add-on rows, the inner list's visibility follows isHideSubC, while isVisible
                // here sets only the arrow image.
                holder.recyclerSubCat.visibility =
                    if (categoryItem.isHideSubC) View.GONE else View.VISIBLE

                if (categoryItem.isVisible) {
                    holder.imgHideCat.setImageResource(android.R.drawable.arrow_down_float)
                } else {
                    holder.imgHideCat.setImageResource(android.R.drawable.arrow_up_float)
                }

                // Add-on rows always show the arrow, even when children is null or empty.
                holder.imgHideCat.visibility = View.VISIBLE
                val children = categoryItem.children
                holder.recyclerSubCat.adapter = null
                if (children != null) {
                    val categoryChildAdapter = CategoryChildAdapter(children) {
                        onItemClick.invoke(it)
                    }
                    holder.recyclerSubCat.adapter = categoryChildAdapter
                }

                holder.imgHideCat.setOnClickListener {
                    categoryItem.isVisible = !categoryItem.isVisible
                    notifyDataSetChanged()
                }
            }
        }

    }

    override fun getItemCount() = list.size
}
