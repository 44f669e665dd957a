/*
 * Shows a dialog for editing one ingredient. getInstance turns the model into JSON, onCreateView
 * parses it back into a fresh copy, and onViewCreated then finds the views, sets the listeners and
 * fills the fields, in that order. The edit fields hold the working values, and getModel copies
 * them into that copy only when Confirm passes isValid. That copy is what the listener receives.
 * Delete sends the id as text instead, and Cancel closes with no callback.
 */
package com.garrotra.menu.fragments.epos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.garrotra.menu.R
import com.garrotra.menu.common.Validators
import com.garrotra.menu.interfaces.DialogDismissListener
import com.garrotra.menu.interfaces.MoneyTextWatcher
import com.garrotra.menu.models.IngredientsModel
import com.garrotra.menu.utils.ToastUtils
import java.util.Locale

/**
 * Edits one IngredientsModel passed in as JSON under "category_data"; Confirm, once isValid passes,
 * hands the model and Delete its id back through DialogDismissListener, and both then dismiss.
 */
class EposAddOrEditMenuIngrediantDialogFragment : DialogFragment() {
    private var btnCancel: MaterialButton? = null
    private var btnConfirm: MaterialButton? = null
    private var btnDelete: MaterialButton? = null
    private var switchCategory: SwitchCompat? = null
    private var tvSwitch: TextView? = null
    private var etIngredient: AppCompatEditText? = null
    private var etPriceWith: EditText? = null
    private var etPriceWithout: EditText? = null
    private var tvTitle: TextView? = null
    private var llEdit: LinearLayout? = null
    private var ll_sort: LinearLayout? = null
    private val sortorder = arrayOf(
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
    )
    private var tvSortOrder: AutoCompleteTextView? = null
    private var etSort: AppCompatEditText? = null
    /**
     * The parsed copy from the arguments. getModel writes the edited fields into this same
     * instance and returns it, so it is never the object the caller passed to getInstance.
     */
    private var ingredient: IngredientsModel? = null

    override fun onStart() {
        super.onStart()
        // Runs on each start, making the dialog window full width and as tall as its content.
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun getTheme(): Int {
        return R.style.MyDialog
    }

    /**
     * Held only in this field and not in the arguments, so an instance rebuilt by the framework
     * has no listener until the setter is called again.
     */
    private var dialogDismissListener: DialogDismissListener? = null

    fun setDialogDismissListener(dialogDismissListener: DialogDismissListener?) {
        this.dialogDismissListener = dialogDismissListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        arguments?.let {
            // With no arguments, ingredient stays null, so only the name field starts blank (the
            // price and sort fields show "null") and getModel returns null.
            ingredient = Gson().fromJson(it.getString("category_data"), IngredientsModel::class.java)
        }
        return inflater.inflate(R.layout.dialog_epos_ingrediants_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must come first, since setListeners and updateViews dereference the views it
        // finds.
        initViews(view)
        setListeners()
        updateViews()
        // Sort order is only shown for an existing ingredient (non-zero id)
        ll_sort?.visibility = if (ingredient?.id != null && ingredient!!.id!! != 0)
            View.VISIBLE else View.GONE
    }


    private fun updateViews() {
        etIngredient?.setText(ingredient?.name)
        // Two decimals, since MoneyTextWatcher reads the last two digits as pence; a null price
        // shows as the text "null".
        etPriceWith?.setText(String.format(Locale.US, "%.2f", ingredient?.price))
        etPriceWithout?.setText(String.format(Locale.US, "%.2f", ingredient?.priceWithout))
        etSort?.setText(ingredient?.sequence.toString())
        // Stored disabled 0 (Gson gives a Double) or false means active.
        switchCategory?.isChecked = (ingredient?.disabled as? Number)?.toInt() == 0 || ingredient?.disabled == false
    }

    private fun getModel(): IngredientsModel? {
        // Each block is skipped when ingredient is null, so the method then returns null with
        // nothing copied.
        ingredient?.let {
            // The watcher's grouping commas are dropped; isValid has already refused a blank price.
            it.priceWithout = etPriceWithout?.text.toString().replace(",", "").toFloat()
        }
        ingredient?.let {
            // Text that isn't a whole number, such as "1.5", stores a null sequence, as isValid
            // only checks for blank.
            it.sequence = etSort?.text.toString().toIntOrNull()
        }
        ingredient?.let {
            // Checked is written back as 0 and unchecked as 1, the same encoding updateViews
            // reads, so a reopened ingredient shows the switch as it was saved.
            it.disabled = if (switchCategory!!.isChecked) 0 else 1
        }
        ingredient?.let {
            // For example, "1,234.50" becomes "1234.50" and is stored as 1234.5.
            it.price = etPriceWith?.text.toString().replace(",", "").toFloat()
        }
        ingredient?.let {
            it.name = etIngredient?.text.toString()
        }
        return ingredient
    }

    private fun setListeners() {
        // The listener is set before updateViews runs, so an inactive ingredient's label already
        // shows Inactive when the dialog opens.
        switchCategory!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tvSwitch!!.text = "Active"
                tvSwitch!!.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.chip_green_color,
                    ),
                )
            } else {
                tvSwitch!!.text = "Inactive"
                tvSwitch!!.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.reject_color,
                    ),
                )
            }
        }

        btnCancel!!.setOnClickListener {
            this.dismiss()

        }
        btnConfirm!!.setOnClickListener {
            // A failed check leaves the dialog open with the error shown, and no callback is made.
            if (isValid()) {
                // The listener gets the edited model only once isValid's checks pass.
                dialogDismissListener?.onDialogDismiss(getModel())
                this.dismiss()
            }
        }

        btnDelete!!.setOnClickListener {
            if (dialogDismissListener != null) {
                // Delete passes the id as a String, so the receiver can tell it from Confirm's model.
                dialogDismissListener?.onDialogDismiss(ingredient?.id.toString())
            }
            // The dialog closes even when no listener is set. With a null ingredient or id, the
            // text sent is "null".
            this.dismiss()
        }
    }

    private fun isValid(): Boolean {
        // Errors from an earlier attempt are cleared first, so only the current failure is marked.
        etIngredient!!.error = null
        etPriceWith!!.error = null
        etPriceWithout!!.error = null
        // Checks run top to bottom and stop at the first failure: with both name and price blank,
        // only the name gets an error. Only the name field takes focus, and a blank sort order is
        // reported by a toast rather than on the field.
        if (Validators.isNullOrEmpty(etIngredient!!.text.toString())) {
            etIngredient!!.error = "Please enter category name"
            etIngredient!!.requestFocus()
            return false
        } else if (Validators.isNullOrEmpty(etPriceWith!!.text.toString())) {
            etPriceWith!!.error = "Please enter price"
            return false
        } else if (Validators.isNullOrEmpty(etPriceWithout!!.text.toString())) {
            etPriceWithout!!.error = "Please enter price without"
            return false
        } else if (Validators.isNullOrEmpty(etSort!!.text.toString())) {
            ToastUtils.makeToast(activity, "Please enter sort order")
            return false
        }
        return true
    }

    private fun initViews(view: View) {
        switchCategory = view.findViewById(R.id.switchCategory)
        tvSwitch = view.findViewById(R.id.tvSwitchStatus)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnConfirm = view.findViewById(R.id.btnConfirm)
        etIngredient = view.findViewById(R.id.etIngredient)
        etPriceWith = view.findViewById(R.id.etPriceWith)
        etPriceWithout = view.findViewById(R.id.etPriceWithout)
        tvSortOrder = view.findViewById(R.id.tvSortOrder)
        etSort = view.findViewById(R.id.etSortOrder)
        tvTitle = view.findViewById(R.id.tvTitle)
        llEdit = view.findViewById(R.id.llEdit)
        ll_sort = view.findViewById(R.id.ll_sort)
        btnDelete = view.findViewById(R.id.btnDelete)
        // The watchers are added here, before updateViews runs, so the prices it sets also pass
        // through them.
        etPriceWith?.addTextChangedListener(MoneyTextWatcher(etPriceWith!!))
        etPriceWithout?.addTextChangedListener(MoneyTextWatcher(etPriceWithout!!))
        val sortorderadpter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, sortorder)
    }

    companion object {
        /**
         * Uses the same "category_data" key that onCreateView reads. Since the dialog edits a
         * parsed copy, data itself is left untouched.
         */
        fun getInstance(
            data: IngredientsModel,
        ): EposAddOrEditMenuIngrediantDialogFragment {
            val fragment = EposAddOrEditMenuIngrediantDialogFragment()
            val bundle = Bundle()
            bundle.putString("category_data", Gson().toJson(data))
            fragment.arguments = bundle
            return fragment
        }
    }
}
