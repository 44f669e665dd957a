/*
 * An ArrayAdapter for an auto-complete dropdown of LocationsModel entries that shows each entry's
 * name in custom_auto_text_layout. updateData swaps the list and posts notifyDataSetChanged
 * through the activity to the UI thread, so it can be called from another thread. Item lookup and
 * view binding read the items field, not the list given to the superclass.
 */
package com.garrotra.menu.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garrotra.menu.R
import com.garrotra.menu.models.LocationsModel

class LocationAutoAdapter(context: Activity, items: List<LocationsModel>): ArrayAdapter<LocationsModel>(context, 0, items) {

    private val activity: Activity = context
    var items: List<LocationsModel> = items
    var tempItems: List<LocationsModel> = ArrayList(items)
    var suggestions: List<LocationsModel> = ArrayList()

     fun updateData(items: List<LocationsModel>) {
         this.items = items
         // tempItems is kept as a separate copy of the new list.
         tempItems = ArrayList(items)

         activity.runOnUiThread {
             notifyDataSetChanged()
         }
     }

    // Count and items follow items, which updateData replaces, as getView does.
    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused when one is given; otherwise a new row is inflated.
        val cell = convertView?:
        LayoutInflater.from(context).inflate(R.layout.custom_auto_text_layout, parent, false)

        val model = items[position]

        cell.findViewById<TextView>(R.id.tvCategoryName).text = model.name

        return cell
    }
}
