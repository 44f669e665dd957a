/*
 * Shows a bottom sheet form for editing one AddonsModel. getInstance packs the model and the addon
 * list as JSON arguments, manageIntents unpacks them into model and list, and initViews binds the
 * views and fills them from those fields through setViews. After loading, the dine-in price field
 * drives the other three price fields. Confirm writes the form back into the same model object,
 * hands it to the listener set by setDialogDismissListener and then dismisses, while Cancel only
 * dismisses.
 */
package com.garrotra.menu.fragments.epos

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.garrotra.menu.R
import com.garrotra.menu.base.BaseBottomSheet
import com.garrotra.menu.fragments.online.CategoryDialog
import com.garrotra.menu.interfaces.DialogDismissListener
import com.garrotra.menu.interfaces.MoneyTextWatcher
import com.garrotra.menu.models.AddonsModel

import java.util.Locale

class EposAddOrEditAddonsBottomsheetFragment : BaseBottomSheet() {

    private var switchOrders: SwitchCompat? = null
    private var btnCancel: MaterialButton? = null
    private var tvImageText: TextView? = null
    private var btnConfirm: MaterialButton? = null
    private var ll_sort: LinearLayout? = null
    private var cvNoImage: MaterialCardView? = null
    private var roundedImageView: RoundedImageView? = null
    private var tvAddImage: TextView? = null
    private var etAddonName: AppCompatEditText? = null
    private var etParentAddon: MaterialAutoCompleteTextView? = null
    private var etSortOrder: AppCompatEditText? = null
    private var etBanquetPrice: AppCompatEditText? = null
    private var etDeliveryPrice: AppCompatEditText? = null
    private var etCollectionPrice: AppCompatEditText? = null
    private var etDineinPrice: AppCompatEditText? = null
    private var tvSwitchStatus: TextView? = null
    private var tvSortOrder: AutoCompleteTextView? = null
    /**
     * Must be set through setDialogDismissListener before Confirm is tapped, or reading this
     * lateinit field throws UninitializedPropertyAccessException.
     */
    private lateinit var dialogDismissListener: DialogDismissListener

    /**
     * getAddonsModel edits this object in place, so the listener receives this same instance.
     */
    var model: AddonsModel? = null

    var list: List<AddonsModel>? = null
    companion object {
        fun getInstance(list: List<AddonsModel>?, model: AddonsModel): EposAddOrEditAddonsBottomsheetFragment {
            val frag = EposAddOrEditAddonsBottomsheetFragment()
            val bundle = Bundle()
            // The keys "model" and "list" must match the ones read back in manageIntents.
            bundle.putString("model", Gson().toJson(model))
            bundle.putString("list", Gson().toJson(list))
            frag.arguments = bundle
            return frag
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_epos_add_edit_addon, container, false)


    override fun initViews(view: View) {
        super.initViews(view)
        cvNoImage = view.findViewById(R.id.cvNoImage)
        tvImageText = view.findViewById(R.id.tvImageText)
        tvAddImage = view.findViewById(R.id.tvAddImage)
        tvSwitchStatus = view.findViewById(R.id.tvSwitchStatus)

        tvSortOrder = view.findViewById(R.id.tvSortOrder)

        roundedImageView = view.findViewById(R.id.ivImage)

        etParentAddon = view.findViewById(R.id.etParentAddon)
        etSortOrder = view.findViewById(R.id.etSortOrder)
        etAddonName = view.findViewById(R.id.etAddonName)

        switchOrders = view.findViewById(R.id.switchOrders)

        etBanquetPrice = view.findViewById(R.id.etBanquetPrice)
        etDeliveryPrice = view.findViewById(R.id.etDeliveryPrice)
        etCollectionPrice = view.findViewById(R.id.etCollectionPrice)
        etDineinPrice = view.findViewById(R.id.etDineinPrice)
        btnCancel = view.findViewById(R.id.btnCancel)
        ll_sort = view.findViewById(R.id.ll_sort)
        btnConfirm = view.findViewById(R.id.btnConfirm)

        // These watchers are attached before setViews, so the values loaded there pass through
        // them too.
        etBanquetPrice!!.addTextChangedListener(MoneyTextWatcher(etBanquetPrice))
        etDeliveryPrice!!.addTextChangedListener(MoneyTextWatcher(etDeliveryPrice))
        etCollectionPrice!!.addTextChangedListener(MoneyTextWatcher(etCollectionPrice))
        etDineinPrice!!.addTextChangedListener(MoneyTextWatcher(etDineinPrice))
        // setViews runs before the copying watcher below is added, so loading the stored dine-in
        // price leaves the stored collection, delivery and banquet prices as they are. After that,
        // each edit to dine-in replaces all three.
        setViews()
        // The dine-in price is copied into the other price fields
        etDineinPrice?.let {etD->
            etD.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Copies the whole text, so typing 3.50 sets all three fields to 3.50. They can
                // still be edited afterwards, until dine-in changes again.
                override fun afterTextChanged(s: Editable?) {
                    etCollectionPrice?.setText(s.toString())
                    etDeliveryPrice?.setText(s.toString())
                    etBanquetPrice?.setText(s.toString())
                }
            })
        }
        // The sort row is hidden when the id is null or 0, and shown for an id such as 12.
        ll_sort?.visibility = if (model?.id==null || model?.id==0) View.GONE else View.VISIBLE
    }

    /**
     * Returns null when model is null. Otherwise it overwrites the model's fields from the form
     * and returns that same object.
     */
    private fun getAddonsModel(): AddonsModel? {
        model?.apply {
            name = etAddonName?.text.toString()
            // Commas are removed before parsing, so "1,250.00" becomes 1250.0. Each price field
            // must hold a number once commas are removed, because toFloat accepts nothing else.
            // Both price and webPrice take the dine-in value.
            price = etDineinPrice?.text.toString().replace(",", "").toFloat()
            webPrice = etDineinPrice?.text.toString().replace(",", "").toFloat()
            takeawayPrice = etCollectionPrice?.text.toString().replace(",", "").toFloat()
            deliveryPrice = etDeliveryPrice?.text.toString().replace(",", "").toFloat()
            waitingPrice = etBanquetPrice?.text.toString().replace(",", "").toFloat()
            // An empty or non-numeric sort order gives null instead of failing.
            sequence = etSortOrder?.text.toString().toIntOrNull()
            // The switch shows the enabled state, so disabled is its inverse.
            disabled = !(switchOrders!!.isChecked)
            // The tag holds either the loaded parentId or the id of the addon picked in the
            // dialog. toString turns either into a string, and a missing tag gives null.
            parentId = (etParentAddon?.tag?.toString())
        }
        return model
    }

    private fun setViews() {
        // The parent is found by comparing each addon's id, as a string, with parentId. With no
        // match, the field is left empty.
        etParentAddon?.setText(list?.firstOrNull { it.id.toString() == model?.parentId }?.name)
        etParentAddon?.tag = model?.parentId
        etAddonName?.setText(model?.name)
        // Locale.US keeps a period as the decimal separator, so 4.5 shows as "4.50" and toFloat
        // can read it back in getAddonsModel.
        etDineinPrice?.setText(String.format(Locale.US, "%.2f", model?.price))
        etCollectionPrice?.setText(String.format(Locale.US, "%.2f", model?.takeawayPrice))
        etDeliveryPrice?.setText(String.format(Locale.US, "%.2f", model?.deliveryPrice))
        etBanquetPrice?.setText(String.format(Locale.US, "%.2f", model?.waitingPrice))
        etSortOrder?.setText(model?.sequence.toString())
        // The !! requires model and its disabled value to be non-null here.
        switchOrders?.isChecked = !model?.disabled!!
        btnCancel?.setOnClickListener { dismiss() }
        btnConfirm?.setOnClickListener {
            dialogDismissListener.onDialogDismiss(getAddonsModel())
            dismiss()
        }
        // With no key listener the field can't be typed into, so the parent changes only through
        // the dialog.
        etParentAddon?.keyListener =null
        // The !! requires list to be non-null. Any result that isn't an AddonsModel is ignored.
        etParentAddon?.setOnClickListener { CategoryDialog().show(requireContext(), ArrayList<Any>(list!!)){cat->
            if(cat is AddonsModel){
                etParentAddon?.setText(cat.name)
                etParentAddon?.tag=cat.id
            }
        } }

    }

    fun setDialogDismissListener(dialogDismissListener: DialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener
    }

    override fun manageIntents() {
        super.manageIntents()
        val modelJson = requireArguments().getString("model")
        val listJson = requireArguments().getString("list")
        // The TypeToken keeps the generic element type, so Gson builds AddonsModel items for list
        // rather than untyped maps.
        model = Gson().fromJson(modelJson, object : TypeToken<AddonsModel>() {}.type)
        list = Gson().fromJson(listJson, object : TypeToken<List<AddonsModel>>() {}.type)
    }
}
