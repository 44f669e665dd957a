/*
 * Shows a bottom-sheet form for creating or editing an EPOS product, and on Confirm passes the
 * filled product to a listener. getInstance stores the product as JSON in the arguments, and
 * manageIntents reads it back; a null product means add mode. onViewCreated binds the views, then
 * starts three separate requests: categories, the KDS list and preparation locations. Only when
 * the locations arrive does fetchProduct run; it either reveals the empty form or reloads the
 * product by id and fills it in through updateViews. Selected categories, locations and KDS are
 * held as ids in view tags, which getProduct copies back into the product.
 */
package com.garrotra.menu.fragments.epos

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.garrotra.menu.R
import com.garrotra.menu.adapters.LocationAutoAdapter
import com.garrotra.menu.base.BaseBottomSheet
import com.garrotra.menu.fragments.online.CategoryDialog
import com.garrotra.menu.interfaces.DialogDismissListener
import com.garrotra.menu.interfaces.MoneyTextWatcher
import com.garrotra.menu.models.EposCategory
import com.garrotra.menu.models.EposProduct
import com.garrotra.menu.models.LocationsModel
import com.garrotra.menu.network.ApiEndPoints
import com.garrotra.menu.utils.ToastUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Form for one product; the same sheet serves add mode (no product) and edit mode (a product
 * passed to getInstance).
 */
class EposAddOrEditProductBottomsheetFragment : BaseBottomSheet() {

    /**
     * Product being edited, or null in add mode. fetchProduct replaces it with the server copy,
     * and getProduct writes the form into it.
     */
    private var eposProduct: EposProduct? = null
    /**
     * Receives the built product when Confirm is pressed; Cancel never calls it.
     */
    private var dialogDismissListener: DialogDismissListener? = null
    private lateinit var etProductName: AppCompatEditText
    private lateinit var etShortName: AppCompatEditText
    private lateinit var etSortOrder: AppCompatEditText
    private lateinit var etBarCode: AppCompatEditText
    private lateinit var etDescription: AppCompatEditText
    private lateinit var switchCompat: SwitchCompat
    private lateinit var tvSwitchText: TextView
    private lateinit var etKds: MaterialAutoCompleteTextView
    private lateinit var etDineinPrep: MaterialAutoCompleteTextView
    private lateinit var etCollectionPrep: MaterialAutoCompleteTextView
    private lateinit var etDeliveryPrep: MaterialAutoCompleteTextView
    private lateinit var etBanquetPrep: MaterialAutoCompleteTextView
    private lateinit var etDineinPrice: AppCompatEditText
    private lateinit var etBanquetPrice: AppCompatEditText
    private lateinit var etCollectionPrice: AppCompatEditText
    private lateinit var etDeliveryPrice: AppCompatEditText
    private lateinit var cbDinein: CheckBox
    private lateinit var cbDelivery: CheckBox
    private lateinit var cbCollection: CheckBox
    private lateinit var cbAddon: CheckBox
    /**
     * Sort-order row, shown only in edit mode.
     */
    private lateinit var ll_sort: LinearLayout
    private lateinit var cbBanquet: CheckBox
    private lateinit var btnConfirm: MaterialButton
    private lateinit var btnCancel: MaterialButton
    /**
     * loadingView and llMainLayout are swapped by fetchProduct once there is something to show.
     */
    private lateinit var loadingView: LinearLayout
    private lateinit var llMainLayout: LinearLayout
    /**
     * Its tag holds the chosen category id, and its text holds the category name.
     */
    lateinit var etCategory: MaterialAutoCompleteTextView
    /**
     * Filled by fetchCategory and offered by the category dialog; it stays empty if that request
     * fails.
     */
    private var categories = ArrayList<EposCategory>()
    /**
     * Replaced as a whole when fetchKds succeeds, so kdsAdapter is rebuilt around the new list.
     */
    private var kdsList = ArrayList<LocationsModel>()
    /**
     * One location list shared by all four preparation fields; updateViews also uses it to turn
     * stored ids into names.
     */
    private var dienInLocationsList = ArrayList<LocationsModel>()
    /**
     * A single adapter backs the dine-in, collection, delivery and banquet preparation dropdowns.
     */
    private lateinit var dienInAdapter: LocationAutoAdapter
    private lateinit var kdsAdapter: LocationAutoAdapter

    /**
     * Reads the product JSON that getInstance put under the "category" key.
     */
    override fun manageIntents() {
        super.manageIntents()
        try {
            // Gson reads the JSON text "null", which getInstance writes for a null product, as
            // null. Malformed JSON is caught, so either case leaves eposProduct null and the sheet
            // opens in add mode.
            if (arguments != null) {
                eposProduct = Gson().fromJson(
                    requireArguments().getString("category"),
                    EposProduct::class.java
                )
            }
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * Set this before the sheet is shown; with no listener, Confirm only dismisses.
     */
    fun setDialogDismissListener(dialogDismissListener: DialogDismissListener?) {
        this.dialogDismissListener = dialogDismissListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_epos_add_edit_product, container, false)
    }

    /**
     * initView has to run first because every later step and each request callback touches the
     * bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        fetchKds()
        fetchLocation()
        fetchCategory()
        // Attaches the shared adapter over the current location list; fetchLocation attaches a new
        // one once the real list arrives.
        initAdapter()
        setListener()
        ll_sort.visibility = if (eposProduct != null) View.VISIBLE else View.GONE
    }

    private fun setListener() {
        btnCancel.setOnClickListener { dismiss() }
        // The product is built from the form and handed to the listener before the sheet closes.
        btnConfirm.setOnClickListener {
            dialogDismissListener?.onDialogDismiss(getProduct(eposProduct))
            dismiss()
        }
    }

    /**
     * Writes the form into the given product, or into a new EposProduct in add mode. In edit mode
     * the fetched object is changed in place, so fields with no input here keep their loaded
     * values.
     */
    private fun getProduct(eposProduct: EposProduct?): EposProduct {
        val product = eposProduct ?: EposProduct()
        product.name = etProductName.text.toString()
        product.short_name = etShortName.text.toString()
        product.description = etDescription.text.toString()
        // Category and location ids come from view tags, not from the visible text, which holds
        // only names.
        product.category_id = etCategory.tag.toString()
        product.barcode = etBarCode.text.toString()
        product.sequence = etSortOrder.text.toString()
        // The stored flag is inverted from the switch: "0" means enabled. Switch on gives disabled
        // = "0".
        product.disabled = if (switchCompat.isChecked) "0" else "1"
        product.preparation_location_id = etDineinPrep.tag.toString()
        product.banquet_preparation_location_id = etBanquetPrep.tag.toString()
        product.collection_preparation_location_id = etCollectionPrep.tag.toString()
        product.delivery_preparation_location_id = etDeliveryPrep.tag.toString()
        // Commas are stripped from the typed amount, so "1,250.00" is saved as "1250.00".
        product.price = etDineinPrice.text.toString().replace(",", "")
        product.takeaway_price = etCollectionPrice.text.toString().replace(",", "")
        product.is_dinein = if (cbDinein.isChecked) "1" else "0"
        product.is_delivery = if (cbDelivery.isChecked) "1" else "0"
        product.is_collection = if (cbCollection.isChecked) "1" else "0"
        product.auto_addon = if (cbAddon.isChecked) "1" else "0"
        product.is_banquet = if (cbBanquet.isChecked) "1" else "0"
        product.delivery_price = etDeliveryPrice.text.toString().replace(",", "")
        product.waiting_price = etBanquetPrice.text.toString().replace(",", "")
        // The KDS tag may be null when nothing was chosen or the product had no kds_id; it is
        // saved as "".
        product.kds_id = etKds.tag?.toString() ?: ""
        return product
    }

    /**
     * Binds every view and wires the listeners that keep names in the text and ids in the tags.
     */
    private fun initView(view: View) {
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
        cbAddon = view.findViewById(R.id.cbAddon)
        cbBanquet = view.findViewById(R.id.cbBanquet)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnConfirm = view.findViewById(R.id.btnConfirm)
        etKds = view.findViewById(R.id.etKds)
        llMainLayout = view.findViewById(R.id.llMainLayout)
        loadingView = view.findViewById(R.id.loadingView)
        etDineinPrep = view.findViewById(R.id.etDineinPrep)
        etCollectionPrep = view.findViewById(R.id.etCollectionPrep)
        etDeliveryPrep = view.findViewById(R.id.etDeliveryPrep)
        etBanquetPrep = view.findViewById(R.id.etBanquetPrep)
        etDineinPrice = view.findViewById(R.id.etDineinPrice)
        etCollectionPrice = view.findViewById(R.id.etCollectionPrice)
        etDeliveryPrice = view.findViewById(R.id.etDeliveryPrice)
        etBanquetPrice = view.findViewById(R.id.etBanquetPrice)
        ll_sort = view.findViewById(R.id.ll_sort)

        etDineinPrice.addTextChangedListener(MoneyTextWatcher(etDineinPrice))
        etCollectionPrice.addTextChangedListener(MoneyTextWatcher(etCollectionPrice))
        etDeliveryPrice.addTextChangedListener(MoneyTextWatcher(etDeliveryPrice))
        etBanquetPrice.addTextChangedListener(MoneyTextWatcher(etBanquetPrice))

        // Copy the dine-in price into the other price fields
        etDineinPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                etCollectionPrice.setText(s.toString())
                etDeliveryPrice.setText(s.toString())
                etBanquetPrice.setText(s.toString())
            }

        })
        // With no key listener the field cannot be typed into, so a category can only come from
        // the dialog, and the tag always matches the text.
        etCategory.keyListener = null
        etKds.keyListener = null
        etCategory.setOnClickListener {
            // The dialog takes a list of Any, so the categories are copied into one.
            val list = ArrayList<Any>(categories)
            CategoryDialog().show(requireContext(), list, { item ->
                if (item is EposCategory) {
                    etCategory.setText(item.name)
                    etCategory.tag = item.id
                }
            })
        }
        // The position indexes kdsList, the same list kdsAdapter was built on. Clearing the filter
        // afterwards keeps the full list for the next time the dropdown opens.
        etKds.setOnItemClickListener { parent, view, i, id ->
            etKds.setText(kdsList[i].name)
            etKds.tag = kdsList[i].id
            kdsAdapter.filter.filter(null)
        }
        // Picking a dine-in location sets all four preparation fields, both names and ids, to the
        // same location as a default.
        etDineinPrep.setOnItemClickListener { parent, view, i, id ->
            etDineinPrep.setText(dienInLocationsList[i].name)
            etCollectionPrep.setText(dienInLocationsList[i].name)
            etDeliveryPrep.setText(dienInLocationsList[i].name)
            etBanquetPrep.setText(dienInLocationsList[i].name)
            etDineinPrep.tag = dienInLocationsList[i].id
            etBanquetPrep.tag = dienInLocationsList[i].id
            etDeliveryPrep.tag = dienInLocationsList[i].id
            etCollectionPrep.tag = dienInLocationsList[i].id
            dienInAdapter.filter.filter(null)
        }
        // The collection, delivery and banquet pickers change only their own field, so they can
        // differ from dine-in after it has been set.
        etCollectionPrep.setOnItemClickListener { parent, view, i, id ->
            etCollectionPrep.setText(dienInLocationsList[i].name)
            etCollectionPrep.tag = dienInLocationsList[i].id
            dienInAdapter.filter.filter(null)
        }
        etDeliveryPrep.setOnItemClickListener { parent, view, i, id ->
            etDeliveryPrep.setText(dienInLocationsList[i].name)
            etDeliveryPrep.tag = dienInLocationsList[i].id
            dienInAdapter.filter.filter(null)
        }
        etBanquetPrep.setOnItemClickListener { parent, view, i, id ->
            etBanquetPrep.setText(dienInLocationsList[i].name)
            etBanquetPrep.tag = dienInLocationsList[i].id
            dienInAdapter.filter.filter(null)
        }
        // Preparation fields take no typing, so they accept only dropdown choices and their tags
        // stay valid ids.
        etDineinPrep.keyListener = null
        etCollectionPrep.keyListener = null
        etDeliveryPrep.keyListener = null
        etBanquetPrep.keyListener = null
        etDineinPrep.setOnClickListener {
            etDineinPrep.showDropDown()
        }
        etKds.setOnClickListener {
            etKds.showDropDown()
        }
        // The dine-in and collection fields also open their dropdowns on gaining focus, not just
        // on click.
        etDineinPrep.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                etDineinPrep.showDropDown()
            }
        }
        etCollectionPrep.setOnClickListener {
            etCollectionPrep.showDropDown()
        }
        etCollectionPrep.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                etCollectionPrep.showDropDown()
            }
        }
        etDeliveryPrep.setOnClickListener {
            etDeliveryPrep.showDropDown()
        }
        etBanquetPrep.setOnClickListener {
            etBanquetPrep.showDropDown()
        }
    }

    /**
     * All four preparation fields share one adapter. It is rebuilt here because fetchLocation
     * replaces dienInLocationsList, and an adapter built earlier still holds the old list.
     */
    private fun initAdapter() {
        dienInAdapter = LocationAutoAdapter(requireActivity(), dienInLocationsList)
        etDineinPrep.setAdapter(dienInAdapter)
        etCollectionPrep.setAdapter(dienInAdapter)
        etDeliveryPrep.setAdapter(dienInAdapter)
        etBanquetPrep.setAdapter(dienInAdapter)
    }

    /**
     * Called only after the locations have loaded, so updateViews can turn stored location ids
     * into names.
     */
    private fun fetchProduct() {
        // Add mode has no product to load: the empty form shows at once.
        if (eposProduct == null) {
            activity?.runOnUiThread {
                llMainLayout.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
            }
            return
        }
        try {
            // The product is fetched again by id, so the form shows the server copy, not just what
            // was passed in.
            AndroidNetworking.get(ApiEndPoints.epos_products + eposProduct?.id).build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        // Visibility changes are posted to the UI thread because the callback
                        // thread is not guaranteed here; after a dismiss there is no activity.
                        activity?.runOnUiThread {
                            llMainLayout.visibility = View.VISIBLE
                            loadingView.visibility = View.GONE
                        }
                        try {
                            // The server copy replaces eposProduct, so Confirm edits and returns
                            // this object.
                            eposProduct = Gson().fromJson<EposProduct>(
                                response.toString(),
                                object : TypeToken<EposProduct?>() {}.type
                            )
                            updateViews()
                            Log.e("TAG", "onResponse: ${Gson().toJson(eposProduct)}")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            requireActivity().runOnUiThread {
                                llMainLayout.visibility = View.VISIBLE
                                loadingView.visibility = View.GONE
                            }
                            // The form shows the product as it was passed in, not an empty one
                            // that Confirm would save over it.
                            updateViews()
                            ToastUtils.makeToast(activity, anError.message)
                            anError.printStackTrace()
                            Log.e("TAG", "onError: ${Gson().toJson(anError)}")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the full, unpaged category list for the category dialog. On failure the list stays
     * empty and only the error is logged.
     */
    private fun fetchCategory() {
        try {
            AndroidNetworking.get(ApiEndPoints.epos_categories)
                .addQueryParameter("nopaginate", "1")
                .addQueryParameter("prefilled", "1")
                .build()
                .getAsJSONArray(object : JSONArrayRequestListener {
                    override fun onResponse(response: JSONArray) {
                        categories = Gson().fromJson(
                            response.toString(),
                            object : TypeToken<List<EposCategory>>() {}.type
                        )
                    }

                    override fun onError(anError: ANError) {
                        try {
                            anError.printStackTrace()
                            Log.e("TAG", "onError: ${Gson().toJson(anError)}")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the full KDS list and attaches its adapter. Nothing here waits on the other
     * requests.
     */
    private fun fetchKds() {
        AndroidNetworking.get(ApiEndPoints.epos_kds)
            .addQueryParameter("nopaginate", "1")
            .build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray?) {
                    // kdsAdapter is only assigned here; updateViews clears its filter only once it
                    // exists.
                    kdsList = Gson().fromJson(
                        response.toString(),
                        object : TypeToken<List<LocationsModel>?>() {}.type
                    )
                    // If the sheet has no activity any more, the callback returns before building
                    // the adapter.
                    kdsAdapter = LocationAutoAdapter(activity ?: return, kdsList)
                    etKds.setAdapter(kdsAdapter)
                    // The product may have loaded first: its KDS name is looked up now.
                    etKds.setText(kdsList.filter { it.id == etKds.tag }.map { it.name }
                        .toString().replace("[", "").replace("]", ""))
                    kdsAdapter.filter.filter(null)
                }

                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    Log.e("TAG", "onError: ${Gson().toJson(anError)}")
                }
            })
    }

    /**
     * Loads the preparation locations. This success path is the only one that leads to
     * fetchProduct, and through it to the form being shown.
     */
    private fun fetchLocation() {
        try {
            AndroidNetworking.get(ApiEndPoints.epos_pre_locations)
                .addQueryParameter("nopaginate", "1")
                .build()
                .getAsJSONArray(object : JSONArrayRequestListener {
                    override fun onResponse(response: JSONArray) {
                        try {
                            // Gson returns a new list, so the reference is replaced, not filled
                            // in.
                            dienInLocationsList = Gson().fromJson(
                                response.toString(),
                                object : TypeToken<List<LocationsModel>>() {}.type
                            )
                            // The adapters are rebuilt on the UI thread before the product loads,
                            // so the dropdowns offer the new list.
                            requireActivity().runOnUiThread { initAdapter() }
                            fetchProduct()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            anError.printStackTrace()
                            Log.e("TAG", "onError: ${Gson().toJson(anError)}")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills every field from eposProduct; a null product or missing values give empty text through
     * toNonNull.
     */
    private fun updateViews() {
        etCategory.setText(toNonNull(eposProduct?.category_name))
        etCategory.tag = toNonNull(eposProduct?.category_id)
        // Text fields take their plain values; "null" strings from the server show as empty.
        etProductName.setText(toNonNull(eposProduct?.name))
        etShortName.setText(toNonNull(eposProduct?.short_name))
        etBarCode.setText(toNonNull(eposProduct?.barcode))
        etSortOrder.setText(toNonNull(eposProduct?.sequence))
        etDescription.setText(toNonNull(eposProduct?.description))
        // The switch shows "enabled" (EposProduct.isEnabled); a null product leaves it off.
        switchCompat.isChecked = eposProduct?.isEnabled == true
        // Each channel and auto add-on box is ticked when its flag is on (EposProduct.isOn).
        cbDinein.isChecked = EposProduct.isOn(eposProduct?.is_dinein)
        cbDelivery.isChecked = EposProduct.isOn(eposProduct?.is_delivery)
        cbCollection.isChecked = EposProduct.isOn(eposProduct?.is_collection)
        cbBanquet.isChecked = EposProduct.isOn(eposProduct?.is_banquet)
        cbAddon.isChecked = EposProduct.isOn(eposProduct?.auto_addon)

        // The dine-in location name comes straight from the product, while the other preparation
        // fields look their names up in dienInLocationsList.
        etDineinPrep.setText(toNonNull(eposProduct?.preparation_location_name))
        etDineinPrep.tag = toNonNull(eposProduct?.preparation_location_id)
        // The dine-in price is set before the other three prices because its watcher copies it
        // into them; the lines that follow then put back each field's own stored value.
        etDineinPrice.setText(toNonNull(eposProduct?.price))
        etBanquetPrice.setText(toNonNull(eposProduct?.waiting_price))
        etDeliveryPrice.setText(toNonNull(eposProduct?.delivery_price))
        etCollectionPrice.setText(toNonNull(eposProduct?.takeaway_price))
        etCollectionPrep.setText(
            dienInLocationsList.filter { it.id == eposProduct?.collection_preparation_location_id }
                .map { it.name }
                .toString().replace("[", "").replace("]", "")
        )
        // The raw id (null as "") is kept as the tag even when no location matched it, so saving
        // does not change the stored id.
        etCollectionPrep.tag = toNonNull(eposProduct?.collection_preparation_location_id)
        // Finds the KDS name by id the same way; if kdsList has not arrived yet this shows "", and
        // fetchKds fills it in later from the tag.
        etKds.setText(
            kdsList.filter { it.id == eposProduct?.kds_id }
                .map { it.name }
                .toString().replace("[", "").replace("]", "")
        )
        // The tag is left null when kds_id is null; getProduct turns that into "".
        etKds.tag = eposProduct?.kds_id
        etDeliveryPrep.setText(
            dienInLocationsList.filter { it.id == eposProduct?.delivery_preparation_location_id }
                .map { it.name }
                .toString().replace("[", "").replace("]", "")
        )
        etDeliveryPrep.tag = toNonNull(eposProduct?.delivery_preparation_location_id)
        etBanquetPrep.setText(
            dienInLocationsList.filter { it.id == eposProduct?.banquet_preparation_location_id }
                .map { it.name }
                .toString().replace("[", "").replace("]", "")
        )
        etBanquetPrep.tag = toNonNull(eposProduct?.banquet_preparation_location_id)
        // Clearing any filter left over from earlier selections so every dropdown lists all
        // entries again.
        dienInAdapter.filter.filter(null)
        if (::kdsAdapter.isInitialized) kdsAdapter.filter.filter(null)
    }

    /**
     * Maps null and the literal text "null" (in any case) to "", so "NULL" gives "", while "12"
     * comes back unchanged.
     */
    fun toNonNull(value: String?): String {
        return if (value == null || value.equals("null", true)) "" else value
    }

    companion object {
        @JvmStatic
        fun getInstance(product: EposProduct?): EposAddOrEditProductBottomsheetFragment {
            val editProductBottomsheetFragment = EposAddOrEditProductBottomsheetFragment()
            val bundle = Bundle()
            bundle.putString("category", Gson().toJson(product))
            editProductBottomsheetFragment.arguments = bundle
            return editProductBottomsheetFragment
        }
    }
}
