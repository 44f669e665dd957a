/*
 * Shows a searchable picker for a list of categories in an Android dialog. One shared instance
 * inflates the layout, lists the given items through CategorySubAdapter, and hands a tapped item
 * to the caller's callback before dismissing. Each edit to the search field swaps the adapter's
 * list for a filtered result built from the list passed to show. Names are matched
 * case-insensitively for Categories items, and through searchCategory for EposCategory items.
 */
package com.garrotra.menu.fragments.online

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrotra.menu.R
import com.garrotra.menu.adapters.CategorySubAdapter
import com.garrotra.menu.models.Categories
import com.garrotra.menu.models.EposCategory
import java.util.Locale

class CategoryDialog {
    companion object {
        /**
         * Created on the first getInstance call and reused afterwards, so each show call
         * overwrites dialog and autoAdapter from the previous call.
         */
        private var instance: CategoryDialog? = null
        fun getInstance(): CategoryDialog? {

            if (instance == null) {
                instance = CategoryDialog()
            }
            return instance
        }
    }

    /**
     * Holds only the most recently shown dialog; dismiss acts on this one.
     */
    private var dialog: Dialog? = null
    private var autoAdapter: CategorySubAdapter? = null


    /**
     * context must be non-null, because the !! throws otherwise. Search filters only when every
     * item is a Categories or every item is an EposCategory.
     */
    fun show(context: Context?,categories: ArrayList<Any>, onItemSelect: (Any) -> Unit) {
        dialog = Dialog(context!!)
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_category,
            null
        )

        // The callback runs before the dialog closes, so the caller receives the item while the
        // dialog is still showing.
        autoAdapter = CategorySubAdapter(list = categories) {
            onItemSelect.invoke(it)
            dismiss()
        }

        dialog?.run {
            setContentView(view)
            setCancelable(true)

            val recyclerCategory = view.findViewById<RecyclerView>(R.id.recycler_cat)
            val etSearch = view.findViewById<AppCompatEditText>(R.id.etSearch)
            val tvCancel = view.findViewById<TextView>(R.id.tvCancel)

            // Clears the search text without closing the dialog; the text change then restores the
            // full list through afterTextChanged.
            tvCancel.setOnClickListener { etSearch.setText("") }
            recyclerCategory.run {
                layoutManager = LinearLayoutManager(context)
                adapter = autoAdapter
            }
            etSearch.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // An empty list or a mix of item types falls through both branches, leaving
                    // the adapter's list as it was.
                    if(categories.isNotEmpty() && categories.all { it is Categories })
                    {
                        (recyclerCategory.adapter as CategorySubAdapter).list = (categories.filter {  (it as Categories).category_name.contains(s.toString(),true) })
                        (recyclerCategory.adapter as CategorySubAdapter).notifyDataSetChanged()
                    }
                    else if(categories.isNotEmpty() && categories.all { it is EposCategory })
                    {
                        // EPoS
                        (recyclerCategory.adapter as CategorySubAdapter).list = (searchCategory(etSearch,categories as ArrayList<EposCategory>))
                        (recyclerCategory.adapter as CategorySubAdapter).notifyDataSetChanged()
                    }
                }

            })

            window?.run {
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.CENTER)
            }

        }
        dialog?.show()
    }
    /**
     * Empty text returns the same list object unfiltered. Otherwise a category is kept if its own
     * name, or any child's name, contains the text. A child match also sets the parent's isVisible
     * to true. For example, the query "tea" keeps a parent "Drinks" that has a child "Green Tea",
     * and marks it visible. This method never sets isVisible back to false.
     */
    private fun searchCategory(edtSearch : EditText, categories : ArrayList<EposCategory>) : ArrayList<EposCategory> {
        if (edtSearch.text.toString().length==0){
            return categories
        }else{
            val lstSearch = ArrayList<EposCategory>()
            for (category in categories) {
                if(category.name != null){
                    if (category.name!!.lowercase(Locale.getDefault()).contains(edtSearch.text.toString().lowercase(Locale.getDefault()))) {
                        lstSearch.add(category)
                    }
                }

                if(category.children != null){
                    for(subCategory in category.children!!){
                        if(subCategory?.name != null){
                            if (subCategory.name!!.lowercase(Locale.getDefault()).contains(edtSearch.text.toString().lowercase(Locale.getDefault()))) {
                                // A matching child adds its parent category (once), expanded
                                category.isVisible = true
                                // Prevents a parent from being added twice when its own name and a
                                // child's name both match, or when several children match.
                                if (!lstSearch.contains(category)) lstSearch.add(category)
                            }
                        }

                    }
                }

            }
            return lstSearch
        }
    }

    /**
     * Does nothing if show has not yet been called.
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    // No-op overload
    fun show(context: Context?) {}
}
