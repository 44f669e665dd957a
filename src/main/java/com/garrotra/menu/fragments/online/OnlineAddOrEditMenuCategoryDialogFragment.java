package com.garrotra.menu.fragments.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.garrotra.menu.R;
import com.garrotra.menu.common.Validators;
import com.garrotra.menu.interfaces.DialogDismissListener;
import com.garrotra.menu.models.Categories;

/**
 * Adds an online menu category (no category passed) or edits one (category passed as JSON under
 * "category_data"). It saves nothing itself: Confirm hands a Categories with action "add" or
 * "edit", and Delete (edit mode only) one with action "delete", to the DialogDismissListener and
 * then dismisses. status is "active" when the switch is on, which is what
 * OnlineMenuCategoriesFragment.addOrEditCategory sends as "1".
 */
public class OnlineAddOrEditMenuCategoryDialogFragment extends DialogFragment {
    /**
     * A plain field rather than an argument, so a dialog the system recreates after a
     * configuration change has no listener and its buttons only dismiss.
     */
    private DialogDismissListener dialogDismissListener;

    private TextView tvTitle, tvSwitchText;
    private AppCompatEditText etCategory, etSort, etDescription;
    private SwitchCompat switchCompat;
    private LinearLayout ll_sort;
    private MaterialButton btnCancel, btnConfirm, btnDelete;
    /**
     * Null in add mode. In edit mode it is the object parsed from the arguments, which getModel
     * and Delete change and hand back.
     */
    private Categories category;

    /**
     * Serialises the category to JSON so it survives as a fragment argument. Passing null gives
     * add mode, because Gson writes "null" and parses it back to null.
     */
    public static OnlineAddOrEditMenuCategoryDialogFragment getInstance(Categories category) {
        OnlineAddOrEditMenuCategoryDialogFragment fragment = new OnlineAddOrEditMenuCategoryDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_data", new Gson().toJson(category));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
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
        if (getArguments() != null) {
            // With no arguments, or "null", category stays null and the dialog is in add mode.
            category = new Gson().fromJson(getArguments().getString("category_data"), Categories.class);
        }
        return inflater.inflate(R.layout.dialog_add_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
        // Views must be found before listeners attach, and listeners attach before updateViews, so
        // its setChecked already updates the switch text.
        updateViews();
    }

    private void initViews(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        etCategory = view.findViewById(R.id.etCategory);
        etSort = view.findViewById(R.id.etSortOrder);
        ll_sort = view.findViewById(R.id.ll_sort);
        etDescription = view.findViewById(R.id.etDescription);
        switchCompat = view.findViewById(R.id.switchOrders);
        tvSwitchText = view.findViewById(R.id.tvSwitchStatus);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnDelete = view.findViewById(R.id.btnDelete);
    }

    /**
     * Edit mode fills the form from the category and shows the sort order row and Delete. The
     * list marks an active category with status "true", so only that value starts the switch on.
     * A new category starts active.
     */
    private void updateViews() {
        if (category != null) {
            tvTitle.setText("Edit Category");
            etCategory.setText(category.category_name);
            // A null field shows as empty text.
            etSort.setText(category.sortorder);
            etDescription.setText(category.description);
            switchCompat.setChecked("true".equalsIgnoreCase(category.status));
            ll_sort.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("Add Category");
            switchCompat.setChecked(true);
            // In add mode the sort order is still sent, as the empty text of the hidden field.
            ll_sort.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
        // setChecked does not call the listener when the value is unchanged, so the text is set
        // here as well.
        updateSwitchText(switchCompat.isChecked());
    }

    private void setListeners() {
        // Keeps the label and colour in step with the switch as the user flips it.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> updateSwitchText(isChecked));

        btnCancel.setOnClickListener(view -> dismiss());

        btnConfirm.setOnClickListener(view -> {
            // An invalid form leaves the dialog open with the error on the name field.
            if (isValid()) {
                if (dialogDismissListener != null) {
                    // The listener runs before dismiss, while the fragment is still attached.
                    dialogDismissListener.onDialogDismiss(getModel());
                }
                dismiss();
            }
        });

        // Delete hands back the category with action "delete"; the caller deletes it by id with
        // no further confirmation.
        btnDelete.setOnClickListener(view -> {
            if (category != null) {
                // This changes the parsed category itself. Edits in the form are not copied, so
                // only action differs from what was passed in.
                category.action = "delete";
                if (dialogDismissListener != null) {
                    dialogDismissListener.onDialogDismiss(category);
                }
            }
            // Dismisses even with no category, though the button is shown only in edit mode.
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
     * Edit mode changes the parsed category in place, so its id and other fields go back with it;
     * add mode builds a new one with no id.
     */
    private Categories getModel() {
        Categories model;
        if (category != null) {
            model = category;
            model.action = "edit";
        } else {
            model = new Categories();
            model.action = "add";
        }
        // Trimmed, so surrounding spaces are never sent; a null Editable becomes an empty string.
        model.category_name = etCategory.getText() != null ? etCategory.getText().toString().trim() : "";
        model.sortorder = etSort.getText() != null ? etSort.getText().toString().trim() : "";
        model.description = etDescription.getText() != null ? etDescription.getText().toString().trim() : "";
        model.status = switchCompat.isChecked() ? "active" : "inactive";
        return model;
    }

    /**
     * Only the name is required.
     */
    private boolean isValid() {
        // Clears the error from an earlier attempt before checking again.
        etCategory.setError(null);
        // Because of the trim, a name of only spaces counts as empty.
        if (etCategory.getText() == null || Validators.isNullOrEmpty(etCategory.getText().toString().trim())) {
            etCategory.requestFocus();
            etCategory.setError("Please Enter Category name");
            return false;
        }
        return true;
    }
}
