/*
 * Lists EPOS add-ons in a RecyclerView and filters them locally by name as the user types. It also
 * sends create, edit, delete and enable/disable requests to the add-on endpoints. fetchAddon
 * stores the full server list in listOfAddonsModel and copies it into listOfAny, which is the list
 * the adapter actually shows. After any successful change request, fetchAddon runs again, so the
 * screen always comes from a fresh server list. init must run before fetchAddon, because the
 * response handler uses eposAdapter and progressCircular.
 */
package com.garrotra.menu.fragments.epos

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrotra.menu.R
import com.garrotra.menu.adapters.EposCategoryAdapter
import com.garrotra.menu.base.BaseFragment
import com.garrotra.menu.models.AddonsModel
import com.garrotra.menu.network.ApiEndPoints
import com.garrotra.menu.utils.ToastUtils

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class AddOnFragment : BaseFragment() {
    lateinit var progressCircular: ProgressBar
    lateinit var recyclerAdd: RecyclerView
    lateinit var llMainSearch: LinearLayout
    lateinit var llSearchLayout: LinearLayout
    lateinit var tvCancel: TextView
    lateinit var etSearch: AppCompatEditText
    lateinit var cvAdd: MaterialCardView
    lateinit var eposAdapter: EposCategoryAdapter
    /**
     * This exact list instance is handed to EposCategoryAdapter, so it is only ever changed in
     * place with clear and addAll, never reassigned; reassigning it would leave the adapter
     * showing the old list.
     */
    private var listOfAny = ArrayList<Any>()
    /**
     * Holds the unfiltered server result and is replaced on every fetch. The search reads from it,
     * and it is passed to the add/edit bottom sheet.
     */
    private var listOfAddonsModel = ArrayList<AddonsModel>()
    companion object {

        @JvmStatic
        fun getInstance(): AddOnFragment {
            val fragment = AddOnFragment()
            val args = Bundle()
            // The Bundle carries no arguments; it only ensures arguments is non-null.
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.epos_addon_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
        fetchAddon()
    }
    private fun init(v: View) {
        progressCircular = v.findViewById(R.id.progress_circular)
        recyclerAdd = v.findViewById(R.id.recycle_add)
        llMainSearch = v.findViewById(R.id.llMainSearch)
        llSearchLayout = v.findViewById(R.id.llSearchLayout)
        tvCancel = v.findViewById(R.id.tvCancel)
        etSearch = v.findViewById(R.id.etSearch)
        cvAdd = v.findViewById(R.id.cvAdd)

        llMainSearch.setOnClickListener {
            llMainSearch.visibility = View.GONE
            llSearchLayout.visibility = View.VISIBLE
        }
        // Clearing the text fires afterTextChanged with an empty query, which puts the full list
        // back before the search bar is hidden.
        tvCancel.setOnClickListener {
            etSearch.setText("")
            llMainSearch.visibility = View.VISIBLE
            llSearchLayout.visibility = View.GONE
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                listOfAny.clear()
                // searchAddons() can return listOfAddonsModel itself. That is safe here because
                // only listOfAny is cleared.
                listOfAny.addAll(searchAddons())
                eposAdapter.notifyDataSetChanged()
            }
        })
        cvAdd.setOnClickListener {
            // A fresh AddonsModel has no usable id, so the save in addOrEditAddonsProduct goes
            // down the create path.
            addOrEditAddons(AddonsModel())
        }
        // The three lambdas are the edit, delete and enable/disable callbacks, in that order. Each
        // one ignores items that are not AddonsModel.
        eposAdapter = EposCategoryAdapter(listOfAny, { _, item ->
            if (item is AddonsModel) {
                addOrEditAddons(item)
            }
        }, { _, item ->
            if (item is AddonsModel) {
                confirmationDialog(item.id.toString())
            }
        }, { _, item ->
            if (item is AddonsModel) {
                itemActiveInactive(item)
            }

        })
        recyclerAdd.adapter = eposAdapter
    }
    private fun fetchAddon() {
        progressCircular.visibility = View.VISIBLE
        // With nopaginate=1 the whole collection is read as one JSON array, which Gson then maps
        // to the model list.
        AndroidNetworking.get(ApiEndPoints.epos_addons)
            .addQueryParameter("nopaginate", "1")
            .build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray?) {
                    val collectionType = object : TypeToken<List<AddonsModel>?>() {}.type
                    listOfAddonsModel = Gson().fromJson(response.toString(), collectionType)
                    // The refreshed list is copied in unfiltered, even if search text is still in
                    // etSearch.
                    listOfAny.clear()
                    listOfAny.addAll(listOfAddonsModel)
                    eposAdapter.notifyDataSetChanged()
                    progressCircular.visibility = View.GONE
                }

                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    progressCircular.visibility = View.GONE
                    ToastUtils.makeToast(activity, anError?.message)
                    Log.e("TAG", "onError: ${Gson().toJson(anError)}")
                }

            })
    }
    private fun deleteItem(id: String) {
        // The id is appended straight to the endpoint string. Unlike the other requests, no
        // progress indicator is shown here.
        AndroidNetworking.delete(ApiEndPoints.epos_addons + id)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    fetchAddon()
                }

                override fun onError(anError: ANError) {
                    anError.printStackTrace()
                    ToastUtils.makeToast(activity, anError.message)
                }
            })
    }
    private fun itemActiveInactive(addon: AddonsModel) {
        val url: String
        val finalMessage: String

        // An enabled add-on (disabled == false) is sent to the disable endpoint, and a disabled
        // one to the enable endpoint. The toast text records which action was taken.
        if (!addon.disabled!!) {
            url = ApiEndPoints.epos_addons_disable
            finalMessage = "addons disable"
        } else {
            url = ApiEndPoints.epos_addons_enable
            finalMessage = "addons enable"
        }
        // addPathParameter fills an {id} placeholder in the chosen endpoint URL rather than adding
        // a query string.
        AndroidNetworking.post(url)
            .addPathParameter("id", addon.id.toString())
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    try {
                        // The refresh and the toast both happen only while the fragment is still
                        // attached to an activity.
                        activity?.let {
                            it.runOnUiThread {
                                fetchAddon()
                            }
                            ToastUtils.makeToast(activity, finalMessage)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(error: ANError) {
                    ToastUtils.makeToast(activity, error.message)

                }
            })
    }
    private fun confirmationDialog(id: String) {
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        alertDialog.setMessage("Are you sure delete this addons?")
        // Because the dialog is not cancelable, it can only be closed by OK, which deletes, or
        // Cancel, which does nothing.
        alertDialog.setCancelable(false)
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK") { alertDialog, _ ->
            deleteItem(id)
            alertDialog.dismiss()
        }
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel") { alertDialog, _ ->
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun addOrEditAddons(model: AddonsModel) {
        // The bottom sheet gets the current full list along with the model being edited. When it
        // is dismissed with a result, that result is cast back to AddonsModel and saved.
        val bottomSheetDialog =
            EposAddOrEditAddonsBottomsheetFragment.getInstance(listOfAddonsModel, model)
        bottomSheetDialog.show(childFragmentManager, "Add Category")
        bottomSheetDialog.setDialogDismissListener { anyModel ->
            addOrEditAddonsProduct(anyModel as AddonsModel)
        }
        bottomSheetDialog.isCancelable = true
    }

    private fun addOrEditAddonsProduct(model: AddonsModel) {
        // An id of null or 0 means create: a POST to the base endpoint. Any other id is appended
        // for an update; for example, id 7 posts to epos_addons + 7.
        val url = if (model.id != null && model.id != 0) ApiEndPoints.epos_addons + model.id
        else ApiEndPoints.epos_addons
        var parentId: String? = model.parentId
        // A null parent becomes an empty string, so the check further down leaves parent_id out of
        // the body.
        if (parentId == null) parentId = ""
        val hashMap: HashMap<String, String?> = hashMapOf(
            "name" to model.name,
            "price" to model.price.toString(),
            "takeaway_price" to model.takeawayPrice.toString(),
            "web_price" to model.webPrice.toString(),
            "delivery_price" to model.deliveryPrice.toString(),
            "waiting_price" to model.waitingPrice.toString(),
            "disabled" to if (model.disabled == true) "1" else "0",
        )

        // sequence is sent only when the model has one, so a null value is never posted.
        if (model.sequence != null) hashMap["sequence"] = model.sequence.toString()
        if (parentId.isNotEmpty()) hashMap["parent_id"] = parentId
        AndroidNetworking.post(url)
            .addBodyParameter(hashMap)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    fetchAddon()
                }

                override fun onError(anError: ANError) {
                    anError.printStackTrace()
                    ToastUtils.makeToast(activity, anError.message)
                    Log.e("TAG", "onError: ${Gson().toJson(anError)}")
                }
            })
    }

    /**
     * Matching is a case-insensitive substring test using the default locale. An empty query
     * returns listOfAddonsModel itself rather than a copy.
     */
    private fun searchAddons(): ArrayList<AddonsModel> {
        return if (etSearch.text.toString().isEmpty()) listOfAddonsModel
        else {
            val filteredList = ArrayList<AddonsModel>()
            listOfAddonsModel.forEach { addonModel ->
                if (addonModel.name?.lowercase(Locale.getDefault())
                        ?.contains(etSearch.text.toString().lowercase(Locale.getDefault())) == true
                ) {
                    filteredList.add(addonModel)
                }
                // A parent is also kept when any of its children matches, and it is then flagged
                // isVisible on the shared model object. The remove-then-add step keeps one entry
                // per parent. For example, with the query "che", a parent "Cheddar" that has a
                // child "Cheese" is added once for its name, then removed and re-added for the
                // child, so it still appears only once. Because that parent was the last item
                // added, the list keeps its source order.
                addonModel.children?.forEach { childModel ->
                    if (childModel?.name?.lowercase(Locale.getDefault())?.contains(
                            etSearch.text.toString().lowercase(Locale.getDefault())
                        ) == true
                    ) {
                        addonModel.isVisible = true
                        filteredList.remove(addonModel)
                        filteredList.add(addonModel)
                    }
                }
            }
            filteredList
        }
    }

}
