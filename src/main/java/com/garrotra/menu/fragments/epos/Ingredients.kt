/*
 * Shows a product's ingredients in a dialog with two lists, one for the "with" requirement and one
 * for "without". getInstance stores the product as JSON in the arguments, and onCreateView reads
 * it back into model. onViewCreated then builds the adapters and starts two GET requests. Each
 * response refills the list its adapter shows. Confirm passes the selected id lists and the
 * product id to the dismiss listener.
 */
package com.garrotra.menu.fragments.epos

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrotra.menu.R
import com.garrotra.menu.adapters.AssignAddonAdapter
import com.garrotra.menu.interfaces.DialogDismissListener
import com.garrotra.menu.models.EposProduct
import com.garrotra.menu.models.IngredientsModel
import com.garrotra.menu.network.ApiEndPoints
import com.garrotra.menu.utils.ToastUtils
import org.json.JSONArray

class Ingredients : DialogFragment() {
    /**
     * Receives the map built on confirm; when null, confirm only dismisses the dialog.
     */
    var listner: DialogDismissListener? = null
    override fun onStart() {
        super.onStart()
        // The dialog and its window are expected to exist by onStart, and the !! calls throw if
        // they do not; the dialog takes full width and only the height of its content.
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setDialogDismissListener(dialogDismissListener: DialogDismissListener?) {
        listner = dialogDismissListener
    }

    var rv_without: RecyclerView? = null
    var rv_eith: RecyclerView? = null
    var btnCancel: MaterialButton? = null
    var btnConfirm: MaterialButton? = null
    private var model: EposProduct? = null
    /**
     * This same instance is handed to adapterWith in initViews, and responses change it in place
     * with clear/addAll rather than replacing it.
     */
    var listOfWith: ArrayList<Any> = ArrayList()
    /**
     * Holds the parsed "with" response and is replaced on each response; listOfWith gets a copy of
     * its items.
     */
    var listOfWithIngredientsModel: ArrayList<IngredientsModel> = ArrayList()
    var listOfWithoutIngredientsModel: ArrayList<IngredientsModel> = ArrayList()
    var listOfWithout: ArrayList<Any> = ArrayList()
    var adapterWith: AssignAddonAdapter? = null
    var adapterWithout: AssignAddonAdapter? = null


    companion object {
        /**
         * Gson writes a null product as "null" and reads that back as null, so model is then null
         * and model?.id.toString() sends the text "null" as product_id.
         */
        fun getInstance(product: EposProduct?): Ingredients {
            val fragment: Ingredients = Ingredients()
            val bundle: Bundle = Bundle()
            bundle.putString("category_data", Gson().toJson(product))
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws unless the fragment was built through getInstance. model is set
        // here, before onViewCreated uses its id in both requests.
        val type = object : TypeToken<EposProduct>() {}.type
        model = Gson().fromJson(requireArguments().getString("category_data"), type)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ingredient, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // Both requests run at once, and their responses may arrive in either order; each one
        // updates only its own list and adapter.
        fetchWith()
        fetchWithout()
        updateViews()
        btnCancel?.setOnClickListener { dismiss() }
        btnConfirm?.setOnClickListener {
            // Every value is a String, and the four flags are fixed at "0". For product id 12 with
            // nothing selected, the map has only those five keys.
            val hashMap: HashMap<String, Any?> = hashMapOf<String, Any?>(
                "product_id" to model?.id.toString(),
                "with" to "0", "without" to "0", "disabled" to "0", "contain" to "0"
            )
            // Each id list is sent when it has a selection, so both may go together.
            if (!adapterWith?.subWithIdList.isNullOrEmpty()) {
                // isNullOrEmpty also covers a null adapter. The ids go as one JSON array string,
                // such as "[3,5]" when the list holds 3 and 5.
                hashMap["with_ids"] = Gson().toJson(adapterWith?.subWithIdList)
            }
            if (!adapterWithout?.subWithIdList.isNullOrEmpty()) {
                hashMap["without_ids"] = Gson().toJson(adapterWithout?.subWithIdList)
            }
            Log.e("TAG", "onViewCreated: " + Gson().toJson(adapterWith?.subWithIdList))
            Log.e("TAG", "onViewCreated: " + Gson().toJson(adapterWithout?.subWithIdList))

            // The listener gets the map before the dialog closes.
            listner?.onDialogDismiss(hashMap)
            dismiss()
        }
    }

    private fun initViews(view: View) {
        rv_eith = view.findViewById(R.id.rv_eith)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnConfirm = view.findViewById(R.id.btnConfirm)
        rv_without = view.findViewById(R.id.rv_without)
        adapterWith = AssignAddonAdapter(
            listOfWith,
            onItemClick = {
            }
        )
        adapterWithout = AssignAddonAdapter(
            listOfWithout,
            onItemClick = {
            }
        )
        // Throws if the layout has no view with this id.
        rv_eith!!.adapter = adapterWith
        rv_without!!.adapter = adapterWithout
    }

    private fun fetchWith() {
        // nopaginate=1 asks for the whole list as one JSON array. This request differs from
        // fetchWithout only in the requirement value.
        AndroidNetworking.get(ApiEndPoints.epos_ingredients)
            .addQueryParameter("nopaginate", "1")
            .addQueryParameter("requirement", "with")
            .addQueryParameter("product_id", model?.id.toString())
            .build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray?) {
                    listOfWithIngredientsModel = Gson().fromJson(
                        response.toString(),
                        object : TypeToken<List<IngredientsModel>?>() {}.type,
                    )
                    // Clearing the adapter's own list and refilling it is what lets
                    // notifyDataSetChanged show the new rows.
                    listOfWith.clear()
                    listOfWith.addAll(listOfWithIngredientsModel)
                    adapterWith?.notifyDataSetChanged()
                }

                override fun onError(anError: ANError?) {
                    // On failure the list keeps its earlier contents, which are empty on first
                    // load.
                    anError?.printStackTrace()
                    // No toast once the dialog has been dismissed (activity is null then).
                    ToastUtils.makeToast(activity, anError?.message)
                    Log.e("TAG", "onError: " + Gson().toJson(anError))
                }
            })
    }

    private fun fetchWithout() {
        AndroidNetworking.get(ApiEndPoints.epos_ingredients)
            .addQueryParameter("nopaginate", "1")
            .addQueryParameter("requirement", "without")
            .addQueryParameter("product_id", model?.id.toString())
            .build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray?) {
                    listOfWithoutIngredientsModel = Gson().fromJson(
                        response.toString(),
                        object : TypeToken<List<IngredientsModel>?>() {}.type
                    )
                    listOfWithout.clear()
                    listOfWithout.addAll(listOfWithoutIngredientsModel)
                    adapterWithout?.notifyDataSetChanged()
                }

                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    // Same handling as the "with" request; a failure in one request does not
                    // affect the other list.
                    ToastUtils.makeToast(activity, anError?.message)
                    Log.e("TAG", "onError: " + Gson().toJson(anError))
                }
            })
    }

    private fun updateViews() {

    }

    override fun getTheme(): Int {
        // Applies the MyDialog style to this dialog.
        return R.style.MyDialog
    }
}
