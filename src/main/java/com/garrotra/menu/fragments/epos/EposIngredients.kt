/*
 * Shows the ingredients held on a server in a searchable list and lets the user add, edit, delete
 * and enable or disable them. fetchIngredients loads the whole list into listOfIngredientsModel,
 * then copies it into listOfAny, which is the list the adapter was built on. The search watcher
 * filters listOfIngredientsModel into listOfAny in the same way. After each successful create,
 * update, delete or toggle, the list is fetched again rather than patched locally. init must run
 * before fetchIngredients, because the request callbacks use the lateinit views and adapter that
 * init assigns.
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
import com.garrotra.menu.models.IngredientsModel
import com.garrotra.menu.network.ApiEndPoints
import com.garrotra.menu.utils.ToastUtils

import org.json.JSONArray
import org.json.JSONObject

class EposIngredients : BaseFragment() {

    lateinit var progressCircular: ProgressBar
    lateinit var recyclerAdd: RecyclerView
    lateinit var llMainSearch: LinearLayout
    lateinit var llSearchLayout: LinearLayout
    lateinit var tvCancel: TextView
    lateinit var eposAdapter: EposCategoryAdapter
    lateinit var etSearch: AppCompatEditText
    lateinit var cvAdd: MaterialCardView

    /**
     * Master copy of the last fetch; it is replaced on each fetch and is the source for search
     * filtering.
     */
    private var listOfIngredientsModel = ArrayList<IngredientsModel>()
    /**
     * The list shown on screen. It is declared val and only ever cleared and refilled, with
     * notifyDataSetChanged after each change, so it stays the same instance the adapter was given.
     */
    private val listOfAny = ArrayList<Any>()

    companion object {
        @JvmStatic
        fun getInstance(): EposIngredients {
            // The arguments bundle stays empty; the fragment takes no parameters.
            val args = Bundle()
            val fragment = EposIngredients()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.epos_ingredients,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order matters: fetchIngredients touches progressCircular at once, and a lateinit
        // property read before init would throw UninitializedPropertyAccessException.
        init(view)
        fetchIngredients()
    }

    private fun fetchIngredients() {
        progressCircular.visibility = View.VISIBLE
        // The response is read as a JSON array, with the nopaginate query parameter set to "1".
        AndroidNetworking.get(ApiEndPoints.epos_ingredients)
            .addQueryParameter("nopaginate", "1")
            .build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray?) {
                    // The anonymous TypeToken subclass keeps the generic List<IngredientsModel>
                    // type at runtime, so Gson builds model objects rather than plain maps.
                    val listType = object : TypeToken<List<IngredientsModel>?>() {}.type
                    // Replaces the master list with a new instance; the search filter reads
                    // listOfIngredientsModel, so later searches see the freshly fetched data. A JSON
                    // null response would give a null list here, which the non-null declared type
                    // does not guard against.
                    listOfIngredientsModel = Gson().fromJson(response.toString(), listType)
                    // Resets the shown list to the full fetch, so any active filter is dropped
                    // even if the search field still holds text.
                    listOfAny.clear()
                    listOfAny.addAll(listOfIngredientsModel)
                    eposAdapter.notifyDataSetChanged()
                    progressCircular.visibility = View.GONE
                }

                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    progressCircular.visibility = View.GONE
                    // No toast once the screen has been left (activity is null then).
                    ToastUtils.makeToast(activity, anError?.message)
                }
            })
    }

    private fun init(v: View) {
        progressCircular = v.findViewById(R.id.progress_circular)
        recyclerAdd = v.findViewById(R.id.recycle_add)
        llMainSearch = v.findViewById(R.id.llMainSearch)
        llSearchLayout = v.findViewById(R.id.llSearchLayout)
        tvCancel = v.findViewById(R.id.tvCancel)
        etSearch = v.findViewById(R.id.etSearch)
        cvAdd = v.findViewById(R.id.cvAdd)

        // The adapter works on a list of Any, so each of its three callbacks checks for
        // IngredientsModel before opening the edit dialog, asking to confirm a delete, or toggling
        // enabled state.
        eposAdapter = EposCategoryAdapter(listOfAny, { _, item ->
            if (item is IngredientsModel)
                addOrEditIngredients(item)
        }, { _, item ->
            if (item is IngredientsModel)
                confirmationDialog(item.id.toString())
        }, { _, item ->
            if (item is IngredientsModel)
                itemActiveInactive(item)
        })

        cvAdd.setOnClickListener {
            // A fresh model has id 0, which addOrEditIngredient treats as a create.
            addOrEditIngredients(IngredientsModel())
        }

        // Tapping the collapsed search bar swaps it for the text input row. tvCancel swaps the two
        // back.
        llMainSearch.setOnClickListener {
            llMainSearch.visibility = View.GONE
            llSearchLayout.visibility = View.VISIBLE
        }
        tvCancel.setOnClickListener {
            // Clearing the text fires afterTextChanged with an empty query, which restores every
            // named item.
            etSearch.setText("")
            llMainSearch.visibility = View.VISIBLE
            llSearchLayout.visibility = View.GONE
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The match ignores case. For example, the query "tom" keeps "Tomato" and "Custom
                // Sauce" but drops "Basil".
                val list =
                    listOfIngredientsModel.filter {
                        it.name?.contains(s.toString(), true) == true
                    }
                listOfAny.clear()
                listOfAny.addAll(list)
                eposAdapter.notifyDataSetChanged()
            }
        })
        recyclerAdd.adapter = eposAdapter
    }

    private fun addOrEditIngredients(data: IngredientsModel) {
        val ingredientDialogFragment =
            EposAddOrEditMenuIngrediantDialogFragment.getInstance(data)
        // The same tag is used whether the dialog adds or edits.
        ingredientDialogFragment.show(childFragmentManager, "Add Category")

        // Confirm passes back the IngredientsModel; Delete passes the id, which goes to the
        // confirmation dialog.
        ingredientDialogFragment.setDialogDismissListener {
            if (it is IngredientsModel) addOrEditIngredient(it) else confirmationDialog(it.toString())
        }
        ingredientDialogFragment.isCancelable = true
    }

    private fun addOrEditIngredient(model: IngredientsModel) {
        // A null or 0 id posts to the base endpoint. Any other id is appended, so id 12 posts to
        // epos_ingredients followed by "12".
        val endPoint =
            if (model.id == null) {
                ApiEndPoints.epos_ingredients
            } else {
                if (model.id == 0) {
                    ApiEndPoints.epos_ingredients
                } else {
                    ApiEndPoints.epos_ingredients + model.id
                }
            }
        val params = hashMapOf<String, String?>(
            "name" to model.name,
            "price" to model.price.toString(),
            "price_without" to model.priceWithout.toString(),
            "disabled" to model.disabled.toString()
        )
        // The sequence field is only sent when the model has one.
        if (model.sequence != null)
            params["sequence"] = model.sequence.toString()
        AndroidNetworking.post(endPoint)
            .addBodyParameter(params)
            .build().getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    // The response body is not read; a fresh fetch redraws the list.
                    fetchIngredients()
                }

                override fun onError(anError: ANError) {
                    anError.printStackTrace()
                    // The toast is posted to the UI thread, and the safe call skips it when the
                    // fragment has no activity.
                    activity?.runOnUiThread {
                        ToastUtils.makeToast(activity, anError.message)
                    }
                    Log.e("TAG", "onError: ${Gson().toJson(anError)}")
                }
            })
    }

    private fun confirmationDialog(id: String) {
        // With setCancelable(false), a tap outside or the back key does not close the dialog; only
        // OK or Cancel does.
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        alertDialog.setMessage("Are you sure delete this Ingredients?")
        alertDialog.setCancelable(false)
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE, "OK"
        ) { dialog, which ->
            deleteItem(id)
            dialog.dismiss()
        }
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE, "Cancel"
        ) { dialog, which ->
            dialog.dismiss()
        }
        alertDialog.show()
    }

    private fun deleteItem(id: String) {
        // The id is already a string here and is appended to the base endpoint, for example "12".
        AndroidNetworking.delete(ApiEndPoints.epos_ingredients + id)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    fetchIngredients()
                }

                override fun onError(anError: ANError) {
                    // A failed delete shows its error; the list is not refreshed and the row stays
                    // visible.
                    anError.printStackTrace()
                    ToastUtils.makeToast(activity, anError.message)
                }
            })
    }

    private fun itemActiveInactive(ingredient: IngredientsModel) {
        val finalUrl: String

        val finalMessage: String

        // A disabled value of 0 (Gson gives a Double) or false counts as enabled and triggers the
        // disable call; any other value, including null, triggers enable.
        if ((ingredient.disabled as? Number)?.toInt() == 0 || ingredient.disabled == false) {
            finalUrl = ApiEndPoints.epos_ingre_disable
            finalMessage = "Ingredients disable"
        } else {
            finalUrl = ApiEndPoints.epos_ingre_enable
            finalMessage = "Ingredients enable"
        }
        // The library fills the {id} placeholder in the chosen URL with the ingredient id.
        AndroidNetworking.post(finalUrl).addPathParameter("id", ingredient.id.toString()).build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    try {
                        // If the fragment has been detached, both the refresh and the toast are
                        // skipped.
                        if (activity != null) {
                            activity!!.runOnUiThread {
                                fetchIngredients()
                            }
                            ToastUtils.makeToast(activity, finalMessage)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(error: ANError) {
                    // A failed toggle leaves the list unchanged; only the error message is shown.
                    ToastUtils.makeToast(activity, error.message)
                }
            })
    }
}
