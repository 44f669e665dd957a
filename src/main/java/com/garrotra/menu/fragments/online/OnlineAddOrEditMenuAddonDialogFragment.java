package com.garrotra.menu.fragments.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.gson.Gson;
import com.garrotra.menu.MyApp;
import com.garrotra.menu.R;
import com.garrotra.menu.adapters.SubAddonListAdapter;
import com.garrotra.menu.common.Validators;
import com.garrotra.menu.interfaces.DialogDismissListener;
import com.garrotra.menu.models.Addon;
import com.garrotra.menu.models.Categories;
import com.garrotra.menu.models.EditSubAddon;
import com.garrotra.menu.models.SubAddon;
import com.garrotra.menu.network.ApiEndPoints;
import com.garrotra.menu.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adds an online add-on group (no group passed) or edits one (group passed as JSON under
 * "addon_data"): its name, admin name, category (picked in CategoryDialog from the restaurant's
 * online categories), minimum and maximum count, sort order, active switch and sub-add-ons. It
 * saves nothing itself: Confirm hands an EditSubAddon to the save listener, and Delete (edit mode
 * only) hands the Addon to the delete listener, then the dialog dismisses.
 */
public class OnlineAddOrEditMenuAddonDialogFragment extends DialogFragment {
    /**
     * Either listener may be null; each is checked before it is called.
     */
    private DialogDismissListener saveListener, deleteListener;

    private TextView tvTitle, tvSwitchText;
    private AppCompatEditText etAddonName, etAddonAdmin, etMinCount, etMaxCount, etSort;
    private AppCompatEditText etName, etPrice;
    private MaterialAutoCompleteTextView etCategory;
    private SwitchCompat switchCompat;
    private RecyclerView rvSubAddon;
    private MaterialButton btnAdd, btnCancel, btnConfirm, btnDelete;

    /**
     * Null in add mode; set from the arguments each time onCreateView runs.
     */
    private Addon addon;
    /**
     * Filled by fetchCategory; stays empty until the request returns, or for good if it fails.
     */
    private ArrayList<Categories> categories = new ArrayList<>();
    /**
     * The adapter holds this exact list, and its required tick writes into these objects, so it
     * is only ever changed in place.
     */
    private ArrayList<SubAddon> subAddons = new ArrayList<>();
    private SubAddonListAdapter subAddonListAdapter;
    /**
     * The sub-add-on whose edit link was tapped; the next Add writes into it instead of adding a
     * new one. Null when adding.
     */
    private SubAddon editingSubAddon;
    /**
     * -1 means no category; isValid blocks Confirm while it holds -1.
     */
    private int selectedCategoryId = -1;

    /**
     * Serialises the group to JSON so it survives as a fragment argument. Passing null gives add
     * mode, because Gson writes "null" and parses it back to null.
     */
    public static OnlineAddOrEditMenuAddonDialogFragment getInstance(Addon addon) {
        OnlineAddOrEditMenuAddonDialogFragment fragment = new OnlineAddOrEditMenuAddonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("addon_data", new Gson().toJson(addon));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Confirm hands an EditSubAddon to onSave; Delete hands the Addon being edited to onDelete.
     */
    public void setDialogDismissListener(DialogDismissListener onSave, DialogDismissListener onDelete) {
        this.saveListener = onSave;
        this.deleteListener = onDelete;
    }

    @Override
    public int getTheme() {
        return R.style.MyDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Widens the dialog to full width each time it starts; this must run after the window
        // exists, hence onStart rather than onCreateView.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Parsed on every onCreateView, so a recreated dialog rebuilds the group from the same
        // JSON.
        if (getArguments() != null) {
            // With no arguments, or "null", addon stays null and the dialog is in add mode.
            addon = new Gson().fromJson(getArguments().getString("addon_data"), Addon.class);
        }
        return inflater.inflate(R.layout.fragment_add_addon_bottomsheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first, listeners are set before updateViews fills the fields, and
        // categories load last.
        initViews(view);
        setListeners();
        updateViews();
        // Loads in the background, so the picker is empty until the response arrives.
        fetchCategory();
    }

    private void initViews(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        etAddonName = view.findViewById(R.id.etAddonName);
        etAddonAdmin = view.findViewById(R.id.etAddonAdmin);
        etCategory = view.findViewById(R.id.etCategory);
        etMinCount = view.findViewById(R.id.etMinCount);
        etMaxCount = view.findViewById(R.id.etMaxCount);
        etSort = view.findViewById(R.id.etSortOrder);
        switchCompat = view.findViewById(R.id.switchOrders);
        tvSwitchText = view.findViewById(R.id.tvSwitchStatus);
        etName = view.findViewById(R.id.etName);
        etPrice = view.findViewById(R.id.etPrice);
        btnAdd = view.findViewById(R.id.btnAdd);
        rvSubAddon = view.findViewById(R.id.rvSubAddon);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnDelete = view.findViewById(R.id.btnDelete);

        // The edit link refills the sub-add-on fields for change. The required tick is written
        // into the SubAddon's status by the adapter itself, so its listener has nothing to do.
        subAddonListAdapter = new SubAddonListAdapter(subAddons, (position, item) -> {
            editSubAddon((SubAddon) item);
        }, null);
        // The layout manager comes from the layout.
        rvSubAddon.setNestedScrollingEnabled(false);
        rvSubAddon.setAdapter(subAddonListAdapter);
    }

    /**
     * Edit mode fills the form from the group and its sub_addonses, and shows Delete. The list
     * marks an active group with status "true", so only that value starts the switch on. A new
     * group starts active.
     */
    private void updateViews() {
        if (addon != null) {
            tvTitle.setText("Edit Addon");
            etAddonName.setText(addon.mainaddons_name);
            etAddonAdmin.setText(addon.admin_name);
            etCategory.setText(addon.category_name);
            // A missing or non-numeric category_id gives -1, so such a group must pick a category
            // again before Confirm.
            selectedCategoryId = parseId(addon.category_id);
            etMinCount.setText(addon.mainaddons_mini_count);
            etMaxCount.setText(addon.mainaddons_count);
            etSort.setText(addon.sortorder);
            switchCompat.setChecked("true".equalsIgnoreCase(addon.status));
            if (addon.sub_addonses != null) {
                // The group's own sub-add-on objects are added, not copies, so edits here also
                // change them inside addon.
                subAddons.addAll(addon.sub_addonses);
            }
            subAddonListAdapter.notifyDataSetChanged();
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("Add Addon");
            switchCompat.setChecked(true);
            btnDelete.setVisibility(View.GONE);
        }
        // Called directly because setChecked fires the listener only when the state actually
        // changes.
        updateSwitchText(switchCompat.isChecked());
    }

    private void setListeners() {
        // Only the label follows the switch; getModel reads the switch itself.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> updateSwitchText(isChecked));

        // A null key listener makes the field read-only for typing. The category can only be
        // chosen through the dialog.
        etCategory.setKeyListener(null);
        etCategory.setOnClickListener(view -> {
            // CategoryDialog receives a copy typed as a list of Object, so it cannot change
            // categories.
            ArrayList<Object> list = new ArrayList<Object>(categories);
            CategoryDialog categoryDialog = new CategoryDialog();
            categoryDialog.show(requireContext(), list, (item) -> {
                // An item of any other class is ignored and the current choice stays.
                if (item instanceof Categories) {
                    Categories data = (Categories) item;
                    selectedCategoryId = parseId(data.id);
                    etCategory.setText(data.category_name);
                    etCategory.setError(null);
                }
                // The callback must return a value; null is returned.
                return null;
            });
        });

        btnAdd.setOnClickListener(view -> addSubAddon());

        btnCancel.setOnClickListener(view -> dismiss());

        btnConfirm.setOnClickListener(view -> {
            // An invalid form stays open, with the error shown on the failing field.
            if (isValid()) {
                EditSubAddon model = getModel();
                LogUtils.e("Addon dialog ::" + new Gson().toJson(model));
                if (saveListener != null) {
                    saveListener.onDialogDismiss(model);
                }
                // Dismissed whether or not a save listener is set.
                dismiss();
            }
        });

        // Delete hands back the group as it was passed in; the caller deletes it by id with no
        // further confirmation.
        btnDelete.setOnClickListener(view -> {
            if (addon != null && deleteListener != null) {
                deleteListener.onDialogDismiss(addon);
            }
            dismiss();
        });
    }

    private void updateSwitchText(boolean isChecked) {
        if (isChecked) {
            tvSwitchText.setText("Active");
            tvSwitchText.setTextColor(ContextCompat.getColor(requireContext(), R.color.chip_green_color));
        } else {
            tvSwitchText.setText("Inactive");
            tvSwitchText.setTextColor(ContextCompat.getColor(requireContext(), R.color.reject_color));
        }
    }

    /**
     * Refills the name and price fields from the row, and the next Add writes them back into it.
     */
    private void editSubAddon(SubAddon subAddon) {
        // Holds the row object itself, so the next Add changes the list entry in place.
        editingSubAddon = subAddon;
        etName.setText(subAddon.subaddons_name);
        etPrice.setText(subAddon.subaddons_price);
        etName.setError(null);
        etPrice.setError(null);
        btnAdd.setText("Update");
        etName.requestFocus();
    }

    /**
     * Adds one sub-add-on from the name and price fields, or changes the one being edited. Both
     * fields are required, and the price must be a number.
     */
    private void addSubAddon() {
        // Both values are trimmed, so " 2.50 " is stored as "2.50".
        String name = etName.getText() != null ? etName.getText().toString().trim() : "";
        String price = etPrice.getText() != null ? etPrice.getText().toString().trim() : "";
        etName.setError(null);
        etPrice.setError(null);
        if (Validators.isNullOrEmpty(name)) {
            etName.requestFocus();
            etName.setError("Please enter sub addon name");
            return;
        }
        // Float.parseFloat accepts "2.5", "-1" or "1e3", so those pass; "2,50" does not.
        if (Validators.isNullOrEmpty(price) || !isNumber(price)) {
            etPrice.requestFocus();
            etPrice.setError("Please enter price");
            return;
        }
        // The row keeps its id and required tick, so getModel still sends it as the same
        // sub-add-on.
        if (editingSubAddon != null) {
            editingSubAddon.subaddons_name = name;
            editingSubAddon.subaddons_price = price;
            // Cleared so the next Add creates a new row, and the button label goes back to Add.
            editingSubAddon = null;
            btnAdd.setText("Add");
        } else {
            SubAddon subAddon = new SubAddon();
            subAddon.subaddons_name = name;
            subAddon.subaddons_price = price;
            subAddons.add(subAddon);
        }
        // The fields are emptied only after a valid Add, so a rejected entry stays for correction.
        subAddonListAdapter.notifyDataSetChanged();
        etName.setText(null);
        etPrice.setText(null);
    }

    /**
     * The group's name and its category are required.
     */
    private boolean isValid() {
        etAddonName.setError(null);
        etCategory.setError(null);
        // A name of only spaces counts as missing.
        if (etAddonName.getText() == null || Validators.isNullOrEmpty(etAddonName.getText().toString().trim())) {
            etAddonName.requestFocus();
            etAddonName.setError("Please enter addon name");
            return false;
        }
        // No focus request here, since the category field cannot be typed into.
        if (selectedCategoryId == -1) {
            etCategory.setError("Please select category");
            return false;
        }
        return true;
    }

    /**
     * Builds what OnlineMenuAddonFragment.addAddon sends. Each sub-add-on becomes a map with
     * subaddons_name, subaddons_price and status ("1" when its required tick is on, else "0"),
     * plus id for one that already exists on the server. The group's status is "1" when the
     * switch is on, else "0".
     */
    private EditSubAddon getModel() {
        EditSubAddon model = new EditSubAddon();
        if (addon != null) {
            model.id = addon.id;
        }
        // Needs a logged-in restaurant; the id is read at Confirm, not when the dialog opened.
        model.restaurant_id = MyApp.getInstance().getMyPreferences().getLoggedInRestaurant().id;
        // Sent as an int, while the Addon and Categories models hold ids as strings.
        model.category_id = selectedCategoryId;
        model.category_name = textOf(etCategory);
        model.mainaddons_name = textOf(etAddonName);
        model.admin_name = textOf(etAddonAdmin);
        model.mainaddons_mini_count = textOf(etMinCount);
        model.mainaddons_count = textOf(etMaxCount);
        model.sortorder = textOf(etSort);
        // The request takes "1" or "0", while groups in the list carry "true" when active.
        model.status = switchCompat.isChecked() ? "1" : "0";
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        for (SubAddon subAddon : subAddons) {
            HashMap<String, String> map = new HashMap<>();
            // A sub-add-on made in this dialog has id 0, so it carries no id.
            if (subAddon.id != 0) {
                map.put("id", String.valueOf(subAddon.id));
            }
            map.put("subaddons_name", subAddon.subaddons_name);
            map.put("subaddons_price", subAddon.subaddons_price);
            // SubAddon.status is a boolean, written out here as "1" or "0".
            map.put("status", subAddon.status ? "1" : "0");
            maps.add(map);
        }
        model.sub_addons = maps;
        return model;
    }

    /**
     * Loads the restaurant's online categories for the picker. In edit mode a group whose
     * category_name came back empty gets the name of its category once the list arrives.
     */
    private void fetchCategory() {
        try {
            AndroidNetworking.get(ApiEndPoints.online_categories)
                    .addQueryParameter("restaurant_id", MyApp.getInstance().getMyPreferences().getLoggedInRestaurant().id)
                    .addQueryParameter("nopaginate", "1")
                    .build()
                    .getAsObjectList(Categories.class, new ParsedRequestListener<List<Categories>>() {
                        @Override
                        public void onResponse(List<Categories> response) {
                            try {
                                // When the dialog has no activity, the list is dropped and the
                                // picker stays empty.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
                                        categories.clear();
                                        categories.addAll(response);
                                        // Only fills an empty field, so a name already shown or
                                        // picked is left alone; with duplicate ids, the last
                                        // match's name stays.
                                        if (selectedCategoryId != -1 && Validators.isNullOrEmpty(textOf(etCategory))) {
                                            for (Categories category : categories) {
                                                if (parseId(category.id) == selectedCategoryId) {
                                                    etCategory.setText(category.category_name);
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The picker then opens empty; the rest of the form still works.
                            anError.printStackTrace();
                            LogUtils.e("addon dialog categories error::" + anError.getMessage());
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static String textOf(TextView textView) {
        // Null text becomes "", and the text is trimmed, so an all-space field reads as empty.
        return textView.getText() != null ? textView.getText().toString().trim() : "";
    }

    /**
     * Category ids are numeric strings; a missing or non-numeric id counts as no category (-1).
     */
    private static int parseId(String id) {
        try {
            // " 12 " gives 12; null, "12a" or a value beyond int range all give -1.
            return Integer.parseInt(id.trim());
        } catch (Exception ex) {
            return -1;
        }
    }

    private static boolean isNumber(String value) {
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
