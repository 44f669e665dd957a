/*
 * Shows one EPOS product on a three-tab screen: a details form for the product passed in the
 * arguments, the product's addons and the product's ingredients. getInstance stores the product as
 * JSON in the arguments, manageIntents reads it back into eposProduct, and initViews binds the
 * views. onViewCreated then fills the form, starts loading both lists and wires the adapters, the
 * add buttons and the tabs. Each successful add, edit, delete or enable/disable request is
 * followed by a reload of the matching list, which is cleared and refilled in place. Request
 * errors are shown as toasts.
 */
package com.garrotra.menu.fragments.epos

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.garrotra.menu.R
import com.garrotra.menu.adapters.EposCategoryAdapter
import com.garrotra.menu.base.BaseFragment
import com.garrotra.menu.models.AddonsModel
import com.garrotra.menu.models.EposProduct
import com.garrotra.menu.models.IngredientsModel
import com.garrotra.menu.network.ApiEndPoints
import com.garrotra.menu.utils.ToastUtils
import org.json.JSONArray
import org.json.JSONObject

class ViewProduct : BaseFragment() {

    private lateinit var etDineinPrep: MaterialAutoCompleteTextView
    private lateinit var etCollectionPrep: MaterialAutoCompleteTextView
    private lateinit var etDeliveryPrep: MaterialAutoCompleteTextView
    private lateinit var etBanquetPrep: MaterialAutoCompleteTextView

    private lateinit var etDineinPrice: AppCompatEditText
    private lateinit var etCollectionPrice: AppCompatEditText
    private lateinit var etDeliveryPrice: AppCompatEditText
    private lateinit var etBanquetPrice: AppCompatEditText

    private lateinit var etProductName: AppCompatEditText
    private lateinit var etShortName: AppCompatEditText
    private lateinit var etBarCode: AppCompatEditText
    private lateinit var etCategory: MaterialAutoCompleteTextView
    private lateinit var etDescription: AppCompatEditText
    private lateinit var etSortOrder: AppCompatEditText
    private lateinit var switchCompat: SwitchCompat
    private lateinit var etKds: MaterialAutoCompleteTextView
    private lateinit var tvSwitchText: TextView
    private lateinit var cbDinein: CheckBox
    private lateinit var cbBanquet: CheckBox
    private lateinit var cbCollection: CheckBox
    private lateinit var cbDelivery: CheckBox
    private lateinit var llMainLayout: LinearLayout
    private lateinit var loadingView: LinearLayout
    /**
     * The product being shown, parsed from the "category" argument; it stays null when there are
     * no arguments or the JSON is malformed, and every read goes through ?. so the form and
     * requests then use empty strings.
     */
    private var eposProduct: EposProduct? = null
    lateinit var llData: LinearLayout
    lateinit var tbl: TabLayout
    private lateinit var ll_sort: LinearLayout
    private lateinit var ll_ddon: LinearLayout
    private lateinit var ll_ingr: LinearLayout
    private lateinit var cvAdd: MaterialCardView
    private lateinit var cvInAdd: MaterialCardView
    lateinit var nested_scroll: NestedScrollView
    lateinit var rv_pro: RecyclerView
    lateinit var rv_ingre: RecyclerView
    /**
     * Typed results of the last addon load; the adapter does not show this list but listOfAny,
     * which is refilled from it.
     */
    private var listOfAddonsModel = ArrayList<AddonsModel>()
    private var listOfIngreModel = ArrayList<IngredientsModel>()
    /**
     * The lists the two adapters display, typed Any because EposCategoryAdapter takes a list of
     * Any and each click callback checks the item's type.
     */
    private var listOfAny = ArrayList<Any>()
    private var listOfAnyIngredients = ArrayList<Any>()
    lateinit var eposAdapter: EposCategoryAdapter
    lateinit var eposInAdapter: EposCategoryAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.view_product_fr, container, false)

    /**
     * The lateinit views and eposProduct must already be set by initViews and manageIntents,
     * because updateViews reads them first; an unbound view throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
        fetchAddonProduct()
        fetchingredProduct()
        // Both adapters keep a reference to listOfAny and listOfAnyIngredients, so those lists
        // must be changed in place (clear, then addAll) and never reassigned, or the adapter would
        // keep showing the old list.
        eposAdapter = EposCategoryAdapter(listOfAny, { i: Int, item: Any ->
            if (item is AddonsModel) {
                // Editing an addon opens the same dialog with the existing item, and its result is
                // posted with the item's id as the path suffix so the request addresses that
                // addon.
                AddOrEditAddon.getInstance(item).apply {
                    show(this@ViewProduct.childFragmentManager, "Add Category")
                    isCancelable = true
                    setDialogDismissListener {
                        addAddonProduct(it as HashMap<String, String>, item.id.toString())
                    }
                }
            }

        }, { i: Int, item: Any ->
            if (item is AddonsModel)
                // Deletion goes through a confirmation dialog; ingr defaults to false, so this
                // deletes an addon.
                confirmationDialog(item.id.toString())

        }, { i: Int, item: Any ->
            if (item is AddonsModel) {
                itemActiveInactive(item)

            }
        })
        // The ingredient adapter routes delete and enable/disable the same way as the addon
        // adapter, with ingr set to true for deletion.
        eposInAdapter = EposCategoryAdapter(listOfAnyIngredients, { i: Int, item: Any ->
            if (item is IngredientsModel) {


            }
        }, { i: Int, item: Any ->
            if (item is IngredientsModel) {
                confirmationDialog(item.id.toString(), true)
            }
        }, { i: Int, item: Any ->
            if (item is IngredientsModel) {
                itemActiveInactive(item)
            }
        })

        // An empty path suffix posts to the bare addons endpoint, which creates a new addon
        // instead of editing one.
        cvAdd.setOnClickListener {
            AddOrEditAddon.getInstance(null).apply {
                show(this@ViewProduct.childFragmentManager, "Add Category")
                isCancelable = true
                setDialogDismissListener {
                    addAddonProduct(it as HashMap<String, String>, "")
                }
            }

        }
        // The ingredient dialog gets the current product, and its result is sent through
        // addIngreProduct with an empty suffix.
        cvInAdd.setOnClickListener {
            Ingredients.getInstance(eposProduct).apply {
                show(this@ViewProduct.childFragmentManager, "Add Category")
                isCancelable = true
                setDialogDismissListener {
                    addIngreProduct(it as HashMap<String, String>, "")
                }
            }

        }
        rv_ingre.adapter = eposInAdapter
        rv_pro.adapter = eposAdapter
        tbl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab 0 shows the details form (llData and its scroll view), tab 1 the addons
                // panel and tab 2 the ingredients panel; each branch sets all four containers so
                // only one panel is visible, and any other position changes nothing.
                when (tab?.position) {
                    0 -> {
                        llData.visibility = View.VISIBLE
                        nested_scroll.visibility = View.VISIBLE
                        ll_ddon.visibility = View.GONE
                        ll_ingr.visibility = View.GONE
                    }

                    1 -> {
                        llData.visibility = View.GONE
                        nested_scroll.visibility = View.GONE
                        ll_ddon.visibility = View.VISIBLE
                        ll_ingr.visibility = View.GONE
                    }

                    2 -> {
                        llData.visibility = View.GONE
                        nested_scroll.visibility = View.GONE
                        ll_ddon.visibility = View.GONE
                        ll_ingr.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

    }

    /**
     * Loads every addon of the product in one request (nopaginate=1), filtered by product_id; a
     * null product sends an empty id.
     */
    private fun fetchAddonProduct() {
        AndroidNetworking.get(ApiEndPoints.epos_pro_addons).addQueryParameter("nopaginate", "1")
            .addQueryParameter("product_id", eposProduct?.id.toNonNull()).build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray?) {
                    // A TypeToken is needed because List<AddonsModel> loses its element type at
                    // runtime, and Gson would otherwise build untyped maps.
                    val listType = object : TypeToken<List<AddonsModel>>() {}.type
                    listOfAddonsModel = Gson().fromJson(response.toString(), listType)
                    // The list is cleared and refilled instead of replaced, because the adapter
                    // holds this same list object.
                    listOfAny.clear()
                    listOfAny.addAll(listOfAddonsModel)
                    eposAdapter.notifyDataSetChanged()
                }

                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    // On failure the shown list is emptied, so stale addons are not left on
                    // screen, and the error message is toasted.
                    activity?.runOnUiThread {
                        listOfAny.clear()
                        eposAdapter.notifyDataSetChanged()
                        Toast.makeText(requireContext(), anError?.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    Log.e("TAG", "onError: " + Gson().toJson(anError))
                }
            })
    }

    /**
     * Same flow as fetchAddonProduct, but for ingredients, filling listOfAnyIngredients for
     * eposInAdapter.
     */
    private fun fetchingredProduct() {
        AndroidNetworking.get(ApiEndPoints.epos_pro_ingredients).addQueryParameter("nopaginate", "1")
            .addQueryParameter("product_id", eposProduct?.id.toNonNull()).build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray?) {
                    val listType = object : TypeToken<List<IngredientsModel>>() {}.type
                    listOfIngreModel = Gson().fromJson(response.toString(), listType)
                    listOfAnyIngredients.clear()
                    listOfAnyIngredients.addAll(listOfIngreModel)
                    eposInAdapter.notifyDataSetChanged()
                }

                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    activity?.runOnUiThread {
                        listOfAnyIngredients.clear()
                        eposInAdapter.notifyDataSetChanged()
                        Toast.makeText(requireContext(), anError?.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    Log.e("TAG", "onError: " + Gson().toJson(anError))
                }
            })
    }

    /**
     * Creates an addon when pathSuffix is empty, or edits one when it holds an id, for example an
     * id of 42 posts to epos_pro_addons + "42"; on success the addon list is reloaded.
     */
    private fun addAddonProduct(params: HashMap<String, String>, pathSuffix: String) {
        // product_id is written into the caller's map, so the dialog's map is changed as well as
        // sent.
        params["product_id"] = eposProduct?.id.toNonNull()
        AndroidNetworking.post(ApiEndPoints.epos_pro_addons + pathSuffix).addBodyParameter(params)
            .build().getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    fetchAddonProduct()
                }

                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    ToastUtils.makeToast(activity, anError?.message)
                    Log.e("TAG", "onError: " + Gson().toJson(anError))
                }
            })
    }

    /**
     * Posts the ingredient dialog's fields to the "multiple/" ingredients endpoint; unlike
     * addAddonProduct, no product_id is added here, so the map is sent exactly as the dialog
     * returns it.
     */
    private fun addIngreProduct(params: HashMap<String, String>, pathSuffix: String) {
        AndroidNetworking.post(ApiEndPoints.epos_pro_ingredients + "multiple/" + pathSuffix)
            .addBodyParameter(params)
            .build().getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    fetchingredProduct()
                }

                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    ToastUtils.makeToast(activity, anError?.message)
                    Log.e("TAG", "onError: " + Gson().toJson(anError))
                }
            })

    }

    /**
     * Deletes the addon with this id by sending DELETE to the addons endpoint with the id
     * appended, then reloads the addons.
     */
    private fun deleteItem(id: String) {
        AndroidNetworking.delete(ApiEndPoints.epos_pro_addons + id).build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    fetchAddonProduct()
                }

                override fun onError(anError: ANError) {
                    anError.printStackTrace()
                    ToastUtils.makeToast(activity, anError.message)
                }
            })
    }

    /**
     * Ingredient counterpart of deleteItem; its success reloads the ingredient list instead.
     */
    private fun deleteInItem(id: String) {
        AndroidNetworking.delete(ApiEndPoints.epos_pro_ingredients + id).build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    fetchingredProduct()
                }

                override fun onError(anError: ANError) {
                    anError.printStackTrace()
                    ToastUtils.makeToast(activity, anError.message)
                }
            })
    }

    /**
     * Flips an addon's state: an enabled addon (disabled == false) goes to the disable endpoint,
     * any other to the enable endpoint; disabled must not be null, since the !! throws on null.
     */
    private fun itemActiveInactive(addon: AddonsModel) {

        lateinit var url: String
        lateinit var finalMessage: String
        if (!addon.disabled!!) {
            url = ApiEndPoints.epos_pro_addons_disable
            finalMessage = "addons disable"
        } else {
            url = ApiEndPoints.epos_pro_addons_enable
            finalMessage = "addons enable"
        }
        // addPathParameter puts the id into the {id} placeholder of the chosen URL instead of
        // appending it.
        AndroidNetworking.post(url)
            .addPathParameter("id", addon.id.toString())
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {

                    // The activity check skips the reload and toast once the fragment is detached;
                    // any exception thrown here is only printed.
                    try {
                        if (activity != null) {
                            activity?.runOnUiThread {
                                fetchAddonProduct()
                            }
                            ToastUtils.makeToast(
                                activity,
                                finalMessage
                            )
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

    private fun itemActiveInactive(ingredient: IngredientsModel) {

        // disabled comes as a Boolean or a number (Gson gives a Double): an enabled ingredient goes
        // to the disable endpoint and a disabled one to the enable endpoint.
        var url = ""
        var finalMessage = ""
        // For example, disabled = false or 0.0 takes the disable branch, while true, 1.0 or null
        // takes the enable branch.
        if (ingredient.disabled == false || (ingredient.disabled as? Number)?.toDouble() == 0.0) {
            url = ApiEndPoints.epos_pro_In_disable
            finalMessage = "ingredients disable"
        } else {
            url = ApiEndPoints.epos_pro_In_enable
            finalMessage = "ingredients enable"
        }

        // As for addons, the id fills the {id} path placeholder, and success reloads the
        // ingredients and toasts which action was taken.
        AndroidNetworking.post(url)
            .addPathParameter("id", ingredient.id.toString())
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {

                    try {
                        if (activity != null) {
                            activity?.runOnUiThread {
                                fetchingredProduct()
                            }
                            ToastUtils.makeToast(
                                activity,
                                finalMessage
                            )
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

    /**
     * Asks before deleting; ingr picks the ingredient delete instead of the addon delete, and both
     * use the same message text.
     */
    private fun confirmationDialog(id: String, ingr: Boolean = false) {
        AlertDialog.Builder(requireContext()).create()
            .apply {
                setMessage("Are you sure delete this addons?")
                // Not cancelable, so only OK or Cancel can close the dialog.
                setCancelable(false)
                setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    "OK"
                ) { dialog, _ ->
                    if (ingr) deleteInItem(id) else deleteItem(id)
                    dialog.dismiss()
                }
                setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel") { dialog, _ -> dialog.dismiss() }
            }
            .show()
    }

    /**
     * Fills the details form from eposProduct; every text goes through toNonNull, so missing
     * values show as empty fields instead of "null".
     */
    private fun updateViews() {
        etCategory.setText(eposProduct?.category_name.toNonNull())
        // The tag keeps the category id next to the shown name, so code reading the field can get
        // the id without looking up the name.
        etCategory.tag = eposProduct?.category_id.toNonNull()
        etProductName.setText(eposProduct?.name.toNonNull())
        etShortName.setText(eposProduct?.short_name.toNonNull())
        etBarCode.setText(eposProduct?.barcode.toNonNull())
        etDescription.setText(eposProduct?.description.toNonNull())
        // The switch shows "active" (EposProduct.isEnabled); a null product leaves it unchecked.
        switchCompat.isChecked = eposProduct?.isEnabled == true
        // Each channel is ticked when its flag is on (EposProduct.isOn).
        cbDinein.isChecked = EposProduct.isOn(eposProduct?.is_dinein)
        cbDelivery.isChecked = EposProduct.isOn(eposProduct?.is_delivery)
        cbCollection.isChecked = EposProduct.isOn(eposProduct?.is_collection)
        cbBanquet.isChecked = EposProduct.isOn(eposProduct?.is_banquet)
        // Only the dine-in preparation field is filled, with the product's single preparation
        // location name and its id in the tag.
        etDineinPrep.setText(eposProduct?.preparation_location_name.toNonNull())
        etDineinPrep.tag = eposProduct?.preparation_location_id.toNonNull()
        etDineinPrice.setText(eposProduct?.price.toNonNull())
        // The banquet field shows waiting_price and the collection field takeaway_price; dine-in
        // uses the base price.
        etBanquetPrice.setText(eposProduct?.waiting_price.toNonNull())
        etDeliveryPrice.setText(eposProduct?.delivery_price.toNonNull())
        etCollectionPrice.setText(eposProduct?.takeaway_price.toNonNull())
    }

    /**
     * Turns both null and the text "null" in any letter case into "", for example "NULL" gives ""
     * and "5.00" stays "5.00"; it is declared inside the class, so it can only be used there.
     */
    fun String?.toNonNull(): String = if (this == null || this.equals("null", true)) "" else this

    /**
     * Reads back the JSON that getInstance stored under "category"; getInstance(null) stores
     * "null", which Gson turns back into a null product.
     */
    override fun manageIntents() {
        super.manageIntents()
        try {
                if (arguments != null)
                    // Malformed JSON is caught and printed, leaving eposProduct null, so the
                    // screen opens empty instead of crashing.
                    eposProduct = Gson().fromJson(
                        requireArguments().getString("category"),
                        EposProduct::class.java
                    )
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * Creates or edits an addon from a full AddonsModel and reloads the addon list on success.
     */
    private fun addOrEditAddonsProduct(menuModel: AddonsModel) {
        // A non-null, non-zero id selects the edit URL, for example id 7 gives epos_addons + "7";
        // a null or 0 id posts to the bare endpoint to create.
        val url =
            if (menuModel.id != null && menuModel.id != 0)
                ApiEndPoints.epos_addons + menuModel.id
            else ApiEndPoints.epos_addons
        // Prices are sent as text via toString, and disabled becomes "1" only when it is true, so
        // null and false both send "0".
        val data = hashMapOf(
            "name" to menuModel.name,
            "price" to menuModel.price.toString(),
            "takeaway_price" to menuModel.takeawayPrice.toString(),
            "web_price" to menuModel.webPrice.toString(),
            "delivery_price" to menuModel.deliveryPrice.toString(),
            "waiting_price" to menuModel.waitingPrice.toString(),
            "disabled" to if(menuModel.disabled == true) "1" else "0",
        )
        // sequence is sent only when it is set, and parent_id only when it is non-empty, so an
        // unset value never overwrites the stored one.
        menuModel.sequence?.let {
            data["sequence"] = it.toString()
        }
        (menuModel.parentId ?: "").let {
            if (it.isNotEmpty())
                data["parent_id"] = it
        }
        AndroidNetworking.post(url).addBodyParameter(data).build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    fetchAddonProduct()
                }

                override fun onError(anError: ANError) {
                    anError.printStackTrace()
                    ToastUtils.makeToast(activity, anError.message)
                    Log.e("TAG", "onError: " + Gson().toJson(anError))
                }
            })
    }

    /**
     * Binds every view field; it must run before onViewCreated, which reads these fields.
     */
    override fun initViews(view: View?) {
        super.initViews(view)
        // The !! throws when view is null; after it, Kotlin treats view as non-null, so the later
        // lookups need no safe call.
        tbl = view?.findViewById(R.id.tbl)!!
        llData = view.findViewById(R.id.llData)!!
        nested_scroll = view.findViewById(R.id.nested_scroll)!!
        rv_pro = view.findViewById(R.id.rv_pro)!!
        etProductName = view.findViewById(R.id.etProductName)
        etShortName = view.findViewById(R.id.etShortName)
        etBarCode = view.findViewById(R.id.etBarCode)
        etCategory = view.findViewById(R.id.etCategory)
        etDescription = view.findViewById(R.id.etDescription)
        etSortOrder = view.findViewById(R.id.etSortOrder)
        tvSwitchText = view.findViewById(R.id.tvSwitchStatus)
        switchCompat = view.findViewById(R.id.switchOrders)

        cbDinein = view.findViewById(R.id.cbDinein)
        cbDelivery = view.findViewById(R.id.cbDelivery)
        cbCollection = view.findViewById(R.id.cbCollection)
        cbBanquet = view.findViewById(R.id.cbBanquet)
        etKds = view.findViewById(R.id.etKds)
        llMainLayout = view.findViewById(R.id.llMainLayout)
        loadingView = view.findViewById(R.id.loadingView)
        // Preparation
        etDineinPrep = view.findViewById(R.id.etDineinPrep)
        etCollectionPrep = view.findViewById(R.id.etCollectionPrep)
        etDeliveryPrep = view.findViewById(R.id.etDeliveryPrep)
        etBanquetPrep = view.findViewById(R.id.etBanquetPrep)

        etDineinPrice = view.findViewById(R.id.etDineinPrice)
        etCollectionPrice = view.findViewById(R.id.etCollectionPrice)
        etDeliveryPrice = view.findViewById(R.id.etDeliveryPrice)
        etBanquetPrice = view.findViewById(R.id.etBanquetPrice)
        ll_sort = view.findViewById(R.id.ll_sort)
        ll_ddon = view.findViewById(R.id.ll_ddon)
        ll_ingr = view.findViewById(R.id.ll_ingr)
        cvAdd = view.findViewById(R.id.cvAdd)
        cvInAdd = view.findViewById(R.id.cvInAdd)
        rv_ingre = view.findViewById(R.id.rv_ingre)
    }

    /**
     * Builds the fragment with the product serialized as JSON under "category", the key
     * manageIntents reads back.
     */
    companion object {
        @JvmStatic
        fun getInstance(product: EposProduct?) = ViewProduct()
            .apply {
                val bundle = Bundle()
                bundle.putString("category", Gson().toJson(product))
                arguments = bundle
            }
    }
}
