/*
 * A dialog that picks a parent add-on, its minimum and maximum quantity and which of its
 * sub-add-ons to attach, then hands the values to a listener as a map of strings. The add-on to
 * edit arrives as JSON in the arguments and is decoded before the view is inflated. Once the view
 * exists, the fields are filled from that model and every add-on is fetched from the server. The
 * fetched list feeds both the picker opened from the parent field and the sub-add-on rows, which
 * live in `addonlist`, a list shared with the adapter.
 */
package com.garrotra.menu.fragments.epos

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrotra.menu.R
import com.garrotra.menu.adapters.AssignAddonAdapter
import com.garrotra.menu.fragments.online.CategoryDialog
import com.garrotra.menu.interfaces.DialogDismissListener
import com.garrotra.menu.models.AddonsModel
import com.garrotra.menu.network.ApiEndPoints
import com.garrotra.menu.utils.ToastUtils

import org.json.JSONArray

class AddOrEditAddon : DialogFragment() {

    /**
     * Receives the map built on confirm; when null, confirm only dismisses the dialog.
     */
    var listner: DialogDismissListener? = null
    fun setDialogDismissListener(dialogDismissListener: DialogDismissListener?) {
        listner = dialogDismissListener
    }

    /**
     * Null when `getInstance` got no add-on, so `updateViews` leaves the fields blank.
     */
    private var model: AddonsModel? = null
    var assignAddonAdapter: AssignAddonAdapter? = null
    var etParentAddon: MaterialAutoCompleteTextView? = null
    private var rv_mh: RecyclerView? = null
    private var listOfAddonsModel: ArrayList<AddonsModel> = arrayListOf()
    /**
     * Holds the same items as `listOfAddonsModel` typed as `Any`, because `CategoryDialog` takes a
     * list of `Any`.
     */
    private var listOfAny: ArrayList<Any> = arrayListOf()
    /**
     * The adapter holds this exact list object, so change it in place and notify; reassigning it
     * would leave the adapter showing the old rows.
     */
    var addonlist: ArrayList<AddonsModel> = arrayListOf()
    private var btnCancel: MaterialButton? = null
    private var btnConfirm: MaterialButton? = null
    private var etPriceWithout: AppCompatEditText? = null
    private var etPriceWith: AppCompatEditText? = null


    override fun onStart() {
        super.onStart()
        // Runs in `onStart` because the dialog window exists by then; it makes the dialog full
        // width and sizes its height to the content.
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Decoded here so that `model` is set before `onViewCreated` calls `updateViews`;
        // `requireArguments` throws if the fragment was not built through `getInstance`.
        model = Gson().fromJson(
            requireArguments()
                .getString("category_data"),
            object : TypeToken<AddonsModel>() {}.type
        )
        return inflater.inflate(R.layout.dialog_addon_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `initViews` must run first, because it finds the fields used by `updateViews` and
        // creates the adapter that `fetchAddon` notifies.
        initViews(view)
        setListeners()
        updateViews()
        fetchAddon()
    }

    private fun fetchAddon() {

        // `nopaginate=1` asks for every add-on in a single array.
        AndroidNetworking.get(ApiEndPoints.epos_addons).addQueryParameter("nopaginate", "1").build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray) {
                    listOfAddonsModel = Gson().fromJson(
                        response.toString(),
                        object : TypeToken<List<AddonsModel?>?>() {}.type
                    )
                    listOfAny.clear()
                    listOfAny.addAll(listOfAddonsModel)
                    // In edit mode the parent's sub-add-ons are listed as a pick lists them, the
                    // ones already attached (named by addon_id, else id) ticked.
                    val attached = model?.children.orEmpty().map { it.addonId ?: it.id }
                    // Rows are added only when a fetched add-on has the model's `addonId`. For
                    // example, with attached ids [4, 7] and parent children 4, 5 and 7, rows 4 and
                    // 7 get `isVisible` true and row 5 gets false.
                    listOfAddonsModel.find { it.id == model?.addonId }?.children?.forEach {
                        addonlist.add(it.copy(isVisible = it.id in attached))
                    }
                    assignAddonAdapter?.notifyDataSetChanged()
                }

                // On failure the lists keep their earlier contents, so the picker may be empty.
                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    ToastUtils.makeToast(activity, anError?.message)
                    Log.e("TAG", "onError: " + Gson().toJson(anError))

                }
            })
    }

    private fun updateViews() {
        model?.let {
            etParentAddon?.setText(it.name.toString())
            // The tag holds the id that is sent as `addon_id`.
            etParentAddon?.tag = it.addonId
            // `etPriceWithout` holds the maximum and `etPriceWith` the minimum, matching the keys
            // built on confirm.
            etPriceWithout?.setText(
                model!!.maxQuantity.toString()
            )
            etPriceWith?.setText(
                model!!.minQuantity.toString()
            )

        }

    }

    private fun initViews(view: View) {
        etParentAddon = view.findViewById(R.id.etParentAddon)
        rv_mh = view.findViewById(R.id.rv_mh)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnConfirm = view.findViewById(R.id.btnConfirm)
        etPriceWithout = view.findViewById(R.id.etPriceWithout)
        etPriceWith = view.findViewById(R.id.etPriceWith)


        btnCancel!!.setOnClickListener {
            this.dismiss()
        }
        btnConfirm!!.setOnClickListener {
            // Every value is text; if no parent was ever set, the tag is null and `addon_id`
            // becomes the string "null".
            val updatedItem: HashMap<String, String> = hashMapOf(
                "addon_id" to etParentAddon?.tag.toString(),
                "min_quantity" to etPriceWith!!.text.toString(),
                "max_quantity" to etPriceWithout!!.text.toString(),
                "disabled" to "0",
                "contain" to "0"
            )

            // `subaddon_ids` is added as JSON array text only when the adapter's `subIdList` has
            // entries; otherwise the key is absent.
            if (assignAddonAdapter?.subIdList.isNullOrEmpty().not()) {
                updatedItem["subaddon_ids"] = Gson().toJson(assignAddonAdapter?.subIdList)

            }
            listner?.onDialogDismiss(updatedItem)
            this.dismiss()


        }

        // Removing the key listener stops typing, so the parent can only be set through the
        // picker.
        etParentAddon?.keyListener = null
        assignAddonAdapter = AssignAddonAdapter(addonlist) {

        }
        rv_mh!!.adapter = assignAddonAdapter
        etParentAddon?.setOnClickListener {
            // The picker gets copies with `isAddon = true`, which leaves the fetched models
            // unchanged.
            val categoriesList = arrayListOf<Any>()
            categoriesList.addAll(
                listOfAny.filterIsInstance<AddonsModel>().map { it.copy(isAddon = true) }
                    .toMutableList())
            CategoryDialog().show(requireContext(), categoriesList) {
                if (it is AddonsModel) {
                    etParentAddon?.setText(it.name)
                    etParentAddon?.tag = it.id
                    // Choosing a parent replaces the rows with its children as fetched, without
                    // setting the `isVisible` flags that edit mode sets.
                    addonlist.clear()
                    it.children?.let { children ->
                        for (i in children.indices) {
                            addonlist.add(it.children!![i]!!)
                        }
                    }
                    assignAddonAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Empty; all listeners are set in `initViews`.
     */
    private fun setListeners() {

    }

    companion object {
        /**
         * Stores the add-on as JSON under the key that `onCreateView` reads.
         */
        fun getInstance(addon: AddonsModel?) = AddOrEditAddon().apply {
            this.arguments = Bundle().apply {
                putString("category_data", Gson().toJson(addon))
            }
        }
    }


    override fun getTheme(): Int {
        return R.style.MyDialog
    }


}
