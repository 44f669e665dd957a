/*
 * Shows a bottom sheet for adding or editing an EPOS category and hands the entered values back to
 * a listener. The category list and the optional category being edited arrive as JSON arguments
 * and are parsed in manageIntents. onViewCreated then runs initView, setListener and updateViews
 * in that order: initView builds the flattened parent list that updateViews searches, and
 * setListener attaches the switch listener before updateViews calls setChecked, so the
 * Active/Inactive label follows the edited value. On confirm the form becomes a string map, passed
 * with any picked image file to the listener. Colours come from a popup picker and the image from
 * ImagePicker through onActivityResult.
 */
package com.garrotra.menu.fragments.epos;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrotra.menu.R;
import com.garrotra.menu.adapters.EposCategoryAutoSuggestedAdapter;
import com.garrotra.menu.base.BaseBottomSheet;
import com.garrotra.menu.common.Validators;
import com.garrotra.menu.fragments.online.CategoryDialog;
import com.garrotra.menu.interfaces.DialogDismissDataListener;
import com.garrotra.menu.models.EposCategory;
import com.garrotra.menu.utils.Constants;
import com.garrotra.menu.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.defaults.colorpicker.ColorPickerPopup;

public class EposAddOrEditCategoryBottomsheetFragment extends BaseBottomSheet {
    /**
     * Receives the form map and the optional image on confirm; while it is null, confirm only
     * dismisses the sheet.
     */
    private DialogDismissDataListener dialogDismissListener;

    private AppCompatEditText etCategory;
    private AppCompatEditText etDescription;
    private TextView tvFontBg, tvImageText;
    private TextView tvTopBg, tvAddImage, tvSwitchText;
    private TextView tvBottomBg;
    private TextView tvTopColor, tvFontColor;
    private SwitchCompat switchCompat;
    private CheckBox cbDinein, cbDelivery, cbCollection, cbBanquet;
    private TextView tvBottomColor;
    private AppCompatEditText etSortOrder;
    private MaterialButton btnCancel;
    private MaterialButton btnConfirm;
    private MaterialAutoCompleteTextView etParentCategory;
    /**
     * Suggestion adapter for the parent field, built over allCategories.
     */
    private ArrayAdapter<EposCategory> autoadapter;
    /**
     * Top-level categories parsed from the arguments; these are the only choices CategoryDialog
     * offers.
     */
    private ArrayList<EposCategory> categories = new ArrayList<>();
    /**
     * Top-level categories followed by their direct children, built in initView; updateViews looks
     * up the edited category's parent here and the autocomplete adapter lists it.
     */
    private ArrayList<EposCategory> allCategories = new ArrayList<>();
    /**
     * Stays -1 until a parent is chosen; it is sent as parent_id only when the parent field shows
     * text.
     */
    private int selectedCategoryId = -1;
    /**
     * Null in add mode, and then updateViews fills nothing and no "id" is sent.
     */
    private EposCategory category;

    private int mDefaultColor;
    /**
     * Set by onActivityResult from the picked result's path and passed to the listener on confirm
     * when not null.
     */
    File userImageFile;

    Uri fileUri;

    private ImageView imgImage;
    private LinearLayout ll_sort;

    /**
     * Both arguments are stored as JSON strings so they survive fragment recreation. Passing null
     * category gives add mode, because Gson writes "null" and parses it back to null.
     */
    public static EposAddOrEditCategoryBottomsheetFragment getInstance(ArrayList<EposCategory> categories, EposCategory category) {
        EposAddOrEditCategoryBottomsheetFragment fragment = new EposAddOrEditCategoryBottomsheetFragment();
        Bundle args = new Bundle();
        args.putString("category_list", new Gson().toJson(categories));
        args.putString("category", new Gson().toJson(category));
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogDismissListener(DialogDismissDataListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    @Override
    protected void manageIntents() {
        super.manageIntents();
        if (getActivity() != null) {
            // The anonymous TypeToken keeps the generic element type, so Gson builds EposCategory
            // objects rather than maps.
            Type listType = new TypeToken<List<EposCategory>>() {
            }.getType();
            List<EposCategory> list = new Gson().fromJson(getArguments().getString("category_list"), listType);
            categories.addAll(list);

            // A JSON "null" argument parses back to null here, which selects add mode.
            category = new Gson().fromJson(getArguments().getString("category"), EposCategory.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_epos_add_edit_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListener();
        updateViews();
    }

    private void updateViews() {
        if (category != null) {
            if (!Validators.isNullOrEmpty(category.parent_id)) {
                // The loop variable hides the field, so this.category is the category being edited
                // and category is the candidate parent, a listed category or one of its children.
                // If parent_id names none of them, the parent field stays empty. Ids are unique, so the
                // loop stops at the match: setText runs the parent field's filter, which refills allCategories.
                for (EposCategory category : allCategories) {
                    if (this.category.parent_id.equals(category.id)) {
                        etParentCategory.setText(category.name);
                        // Keeping the parsed id means an unchanged parent is sent back as
                        // parent_id on confirm.
                        selectedCategoryId = Integer.parseInt(category.id);
                        break;
                    }
                }
            }
            etCategory.setText(this.category.name);
            if (!Validators.isNullOrEmpty(this.category.image_url)) {
                imgImage.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(this.category.image_url).into(imgImage);
            } else {
                tvImageText.setVisibility(View.VISIBLE);
                imgImage.setVisibility(View.GONE);
            }
            if (!Validators.isNullOrEmpty(this.category.description)) {
                etDescription.setText(this.category.description);
            }
            // The colour strings are shown as text and parsed for the swatches; Color.parseColor
            // accepts the "#AARRGGBB" form that chooseColor writes.
            tvTopColor.setText(this.category.top_color);
            tvBottomColor.setText(this.category.bottom_color);
            tvFontColor.setText(this.category.font_color);

            tvTopBg.setBackgroundColor(Color.parseColor(this.category.top_color));
            tvBottomBg.setBackgroundColor(Color.parseColor(this.category.bottom_color));
            tvFontBg.setBackgroundColor(Color.parseColor(this.category.font_color));

            // sequence is passed to setText as is.
            etSortOrder.setText(this.category.sequence);
            // The switch shows "Active" when checked
            switchCompat.setChecked(!this.category.disabled);
            // Each service flag maps straight onto its checkbox; confirm turns them back into
            // "1"/"0".
            cbDinein.setChecked(this.category.is_dinein);
            cbDelivery.setChecked(this.category.is_delivery);
            cbCollection.setChecked(this.category.is_collection);
            cbBanquet.setChecked(this.category.is_banquet);
            // The sort-order row is shown only when editing, yet its text is still sent as
            // "sequence" in both modes.
            ll_sort.setVisibility(View.VISIBLE);
        } else {
            ll_sort.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // All three swatches share chooseColor, which tells them apart by comparing the clicked
        // view.
        tvTopBg.setOnClickListener(view -> {
            chooseColor(view);
        });
        tvBottomBg.setOnClickListener(view -> {
            chooseColor(view);
        });
        tvFontBg.setOnClickListener(view -> {
            chooseColor(view);
        });
        try {
            tvAddImage.setOnClickListener(view -> {
                pickImage();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing the key listener stops typing, so the parent text only changes through the
        // dialog below or updateViews, and both also set selectedCategoryId.
        etParentCategory.setKeyListener(null);
        etParentCategory.setOnClickListener(view -> {
            // The dialog takes a list of Object, so the top-level categories are copied into one.
            ArrayList<Object> list = new ArrayList<Object>(categories);
            CategoryDialog categoryDialog = new CategoryDialog();
            categoryDialog.show(requireContext(), list, (item) -> {
                // Items that are not EposCategory are ignored and leave the current parent
                // unchanged.
                if (item instanceof EposCategory) {
                    EposCategory data = (EposCategory) item;
                    this.selectedCategoryId = Integer.parseInt(data.id);
                    etParentCategory.setText(data.name);
                }
                return null;
            });
        });

        // Checked means the category is active; the label text and colour follow each change,
        // including the setChecked call in updateViews.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvSwitchText.setText("Active");
                tvSwitchText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chip_green_color));
            } else {
                tvSwitchText.setText("Inactive");
                tvSwitchText.setTextColor(ContextCompat.getColor(getActivity(), R.color.reject_color));
            }
        });
        btnCancel.setOnClickListener(view -> {
            dismiss();
        });
        btnConfirm.setOnClickListener(view -> {
            if (isValid()) {
                HashMap<String, String> data = new HashMap<>();
                // "id" is present only when editing a category that has an id, which lets the
                // receiver tell an update from a new category.
                if (category != null && !Validators.isNullOrEmpty(category.id)) {
                    data.put("id", this.category.id);
                }
                data.put("name", etCategory.getText().toString());
                data.put("top_color", tvTopColor.getText().toString());
                data.put("bottom_color", tvBottomColor.getText().toString());
                data.put("font_color", tvFontColor.getText().toString());
                data.put("description", etDescription.getText().toString());
                data.put("is_dinein", cbDinein.isChecked() ? "1" : "0");
                data.put("is_delivery", cbDelivery.isChecked() ? "1" : "0");
                data.put("is_collection", cbCollection.isChecked() ? "1" : "0");
                data.put("is_banquet", cbBanquet.isChecked() ? "1" : "0");
                data.put("sequence", etSortOrder.getText().toString());
                // For example, with parent "Drinks" chosen as id 7, parent_id is "7"; with an
                // empty field the key is left out rather than sending -1.
                if (!Validators.isNullOrEmpty(etParentCategory.getText().toString())) {
                    data.put("parent_id", String.valueOf(selectedCategoryId));
                }
                // The stored flag is the inverse of the switch: Active (checked) sends "0",
                // Inactive sends "1".
                data.put("disabled", switchCompat.isChecked() ? "0" : "1");

                // Both branches call the listener; the image argument is null when no image was
                // picked.
                if (userImageFile != null) {
                    if (dialogDismissListener != null) {
                        dialogDismissListener.onDialogDismiss(data, userImageFile);
                    }
                } else {
                    if (dialogDismissListener != null) {
                        dialogDismissListener.onDialogDismiss(data, null);
                    }
                }
                // The sheet closes only after the listener has run, and only when the form is
                // valid.
                dismiss();
            }
        });
    }

    /**
     * The popup opens anchored to the clicked swatch and always starts at red, whatever colour the
     * swatch already shows.
     */
    private void chooseColor(View v) {
        new ColorPickerPopup.Builder(requireActivity()).initialColor(Color.RED) // Set initial color
                .enableBrightness(true) // Enable brightness slider or not
                .enableAlpha(true) // Enable alpha slider or not
                .okTitle("Choose").cancelTitle("Cancel").showIndicator(true).showValue(true).build().show(v, new ColorPickerPopup.ColorPickerObserver() {
                    @Override
                    public void onColorPicked(int color) {
                        // Views are compared by reference, so only these three swatches change
                        // anything.
                        if (v == tvTopBg) {
                            tvTopBg.setBackgroundColor(color);
                            // Always 8 hex digits, zero-padded, as Color.parseColor reads them
                            // back: opaque red 0xFFFF0000 becomes "#ffff0000" and a transparent
                            // 0x00ff0000 "#00ff0000".
                            tvTopColor.setText(String.format("#%08x", color));
                        } else if (v == tvBottomBg) {
                            tvBottomBg.setBackgroundColor(color);
                            tvBottomColor.setText(String.format("#%08x", color));
                        } else if (v == tvFontBg) {
                            tvFontBg.setBackgroundColor(color);
                            tvFontColor.setText(String.format("#%08x", color));
                        }
                    }


                });
    }

    /**
     * Errors left from an earlier attempt are cleared first. Only the name is required: an empty
     * name focuses that field, shows the error and returns false, so confirm does nothing.
     */
    private boolean isValid() {
        etCategory.setError(null);
        etDescription.setError(null);
        etSortOrder.setError(null);

        if (Validators.isNullOrEmpty(etCategory.getText().toString())) {
            etCategory.requestFocus();
            etCategory.setError("Please Enter Category name");
            return false;
        }
        return true;
    }

    private void initView(View view) {
        etParentCategory = view.findViewById(R.id.etParentCategory);
        etCategory = view.findViewById(R.id.etCategory);
        etDescription = view.findViewById(R.id.etDescription);
        etSortOrder = view.findViewById(R.id.etSortOrder);
        tvSwitchText = view.findViewById(R.id.tvSwitchStatus);
        switchCompat = view.findViewById(R.id.switchOrders);
        cbDinein = view.findViewById(R.id.cbDinein);
        cbDelivery = view.findViewById(R.id.cbDelivery);
        cbCollection = view.findViewById(R.id.cbCollection);
        cbBanquet = view.findViewById(R.id.cbBanquet);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        tvTopBg = view.findViewById(R.id.tvTopBg);
        tvBottomBg = view.findViewById(R.id.tvBottomBg);
        tvFontBg = view.findViewById(R.id.tvFontBg);
        tvTopColor = view.findViewById(R.id.tvTopColor);
        tvBottomColor = view.findViewById(R.id.tvBottomColor);
        tvFontColor = view.findViewById(R.id.tvFontColor);
        tvImageText = view.findViewById(R.id.tvImageText);
        imgImage = view.findViewById(R.id.imgImage);
        ll_sort = view.findViewById(R.id.ll_sort);
        tvAddImage = view.findViewById(R.id.tvAddImage);


        // Flattening goes one level deep: a category A with children B and C gives [A, B, C], and
        // grandchildren are not added.
        if (this.categories != null) {

            for (EposCategory category : this.categories) {
                allCategories.add(category);
                if (category.children != null && category.children.size() > 0) {
                    for (EposCategory child : category.children) {
                        allCategories.add(child);
                    }
                }
            }
        }

        // Suggestions appear once the field holds at least one character.
        etParentCategory.setThreshold(1);
        autoadapter = new EposCategoryAutoSuggestedAdapter(getActivity(), allCategories);
        etParentCategory.setAdapter(autoadapter);
    }

    /**
     * The picked image is cropped, compressed and limited to 1080 by 1080 pixels, and the result
     * arrives in onActivityResult under CODE_IMAGE_PICKER. Any exception is only printed, and
     * nothing changes on screen.
     */
    private void pickImage() {
        try {
            ImagePicker.Companion.with(this).crop().compress(1024)
                    //Final image size will be less than 1 MB(Optional)
                    .maxResultSize(1080, 1080).start(Constants.CODE_IMAGE_PICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // resultCode is not checked; the data, URI and path checks decide whether anything
            // happens.
            if (requestCode == Constants.CODE_IMAGE_PICKER) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (uri.getPath() != null) {
                            // The URI path is used directly as a file path.
                            String filePath = uri.getPath();
                            userImageFile = new File(filePath);
                            // The preview appears only when the file exists, but userImageFile is
                            // already set and will be sent on confirm either way.
                            if (userImageFile.exists()) {
                                imgImage.setImageURI(Uri.fromFile(userImageFile));
                                imgImage.setVisibility(View.VISIBLE);
                                tvImageText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only the first result is checked; a denial shows a toast and nothing is asked again.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.makeToast(getActivity(), "Permissions denied");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
