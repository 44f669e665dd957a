/*
 * Shows a numbered checkbox list that mixes add-ons and ingredients, and records the user's
 * choices on the items themselves. Add-ons toggle independently through their isVisible flag.
 * Ingredients act as a single choice: tapping one replaces the list with copies in which only that
 * ingredient has isselect set. Callers read the result through subIdList and subWithIdList, which
 * filter the current list again on every access, so they reflect the taps made so far.
 */
package com.garrotra.menu.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.garrotra.menu.R
import com.garrotra.menu.models.AddonsModel
import com.garrotra.menu.models.IngredientsModel

class AssignAddonAdapter(
    var list: List<Any>,
    val onItemClick: (Any) -> Unit
) :
    RecyclerView.Adapter<AssignAddonAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.simple_text_check, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val categoryItem = list[position]
        // The row click reports the item to the caller, while the checkbox has its own listener
        // below that changes the selection.
        holder.itemView.setOnClickListener { onItemClick.invoke(categoryItem) }

        when (categoryItem) {
            is AddonsModel -> {
                // Numbering is one-based, so position 0 shows as "1. " followed by the title.
                holder.checkBox.text =
                    (position + 1).toString() + ". " + categoryItem.title
                holder.checkBox.setChecked(categoryItem.isVisible)

                holder.checkBox.setOnClickListener {
                    // The model is changed in place, so subIdList sees the toggle without
                    // rebuilding the list.
                    categoryItem.isVisible = !categoryItem.isVisible
                    notifyDataSetChanged()
                }
            }
            is IngredientsModel -> {
                holder.checkBox.text =
                    (position + 1).toString() + ". " + categoryItem.name
                holder.checkBox.setChecked(categoryItem.isselect)

                // Single selection: only the tapped ingredient stays selected
                holder.checkBox.setOnClickListener {
                    // Matching is by id, not by reference, because earlier taps have already
                    // replaced the objects with copies; for example, tapping id 7 yields copies
                    // where only id 7 has isselect true and every other ingredient has it false.
                    list = list.filterIsInstance<IngredientsModel>().map {
                        if (it.id == categoryItem.id) {
                            return@map it.copy(isselect = true)
                        } else {
                            return@map it.copy(isselect = false)
                        }
                    }
                    notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Both getters recompute from list on each read and keep the list's order.
     */
    val subIdList get() = list.filterIsInstance<AddonsModel>().filter { it.isVisible }.map { it.id }
    val subWithIdList get() =
        list.filterIsInstance<IngredientsModel>().filter { it.isselect }.map { it.id }

    override fun getItemCount() = list.size

}
