/*
 * Shows the EPOS category list from the server, lets the user search it, and opens a bottom sheet
 * to add or edit a category, with row actions to delete or enable/disable one. initViews binds the
 * views and creates the adapter over filteredList. onViewCreated then wires the listeners and
 * starts fetchCategory. The fragment keeps two lists: categories holds the full server result and
 * filteredList is what the adapter draws, so every change refills filteredList and calls
 * notifyDataSetChanged. Each create, update, delete or toggle that succeeds ends in fetchCategory,
 * which replaces both lists and clears the search box.
 */
package com.garrotra.menu.fragments.epos;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrotra.menu.R;
import com.garrotra.menu.adapters.EposCategoryAdapter;
import com.garrotra.menu.base.BaseFragment;
import com.garrotra.menu.common.Validators;
import com.garrotra.menu.interfaces.DialogDismissDataListener;
import com.garrotra.menu.models.EposCategory;
import com.garrotra.menu.network.ApiEndPoints;
import com.garrotra.menu.utils.LogUtils;
import com.garrotra.menu.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EposCategoryFragment extends BaseFragment {
    /**
     * Full category tree from the last successful fetch. searchCategory reads it, and the add/edit
     * sheet receives it.
     */
    private ArrayList<EposCategory> categories = new ArrayList<>();
    /**
     * This is the list handed to the adapter, so it is changed in place and then notified rather
     * than replaced.
     */
    private ArrayList<Object> filteredList = new ArrayList<>();
    private String title;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llData, llMainSearch, llSearch, llAdd;
    private TextView tvMenu;
    private AppCompatImageView ivSearch;
    private AppCompatEditText etSearch;
    private TextView tvCancel;
    private RecyclerView rvMenu;
    private LottieAnimationView animationView;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    int page = 1;
    int per_page = 2;

    private EposCategoryAdapter categoryAdapter;
    LinearLayoutManager categoryLayoutManager;

    /**
     * Stores the label under "title", the key manageIntents reads back into title for the header.
     */
    public static EposCategoryFragment getInstance(String type) {
        EposCategoryFragment fragment = new EposCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_categories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setListeners dereferences the views bound in initViews, so those must already be set
        // here. The first load starts only after the listeners are in place.
        setListeners();
        fetchCategory();
    }

    @Override
    protected void manageIntents() {
        super.manageIntents();
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
    }

    private void setListeners() {
        // Pull-to-refresh reloads the whole list through the same path as the first load.
        swipeRefreshLayout.setOnRefreshListener(this::fetchCategory);

        // The search icon only swaps the header row for the search row. Filtering happens in the
        // text watcher below.
        ivSearch.setOnClickListener(v -> {
            llMainSearch.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        });

        // Cancel restores the full list itself, although the watcher on setText(null) already did.
        tvCancel.setOnClickListener(v -> {
            etSearch.setText(null);
            filteredList.clear();
            filteredList.addAll(categories);
            categoryAdapter.notifyDataSetChanged();
            llMainSearch.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, rebuilds filteredList from categories.
                // An empty box gives back every category.
                filteredList.clear();
                filteredList.addAll(searchCategory());
                categoryAdapter.notifyDataSetChanged();
            }
        });
        llAdd.setOnClickListener(view -> {
            // The add path passes null as the category, where the row-click path passes the tapped
            // one. The current list goes along in both cases.
            EposAddOrEditCategoryBottomsheetFragment fragment = EposAddOrEditCategoryBottomsheetFragment.getInstance(categories, null);
            fragment.show(getChildFragmentManager(), "Add Category");
            fragment.setCancelable(true);
            fragment.setDialogDismissListener(new DialogDismissDataListener() {
                @Override
                public void onDialogDismiss(Object data, File imagePath) {
                    // The sheet is expected to return a String map. A map of other values fails
                    // this unchecked cast later, at the first get, with a ClassCastException.
                    HashMap<String, String> categoryData = (HashMap<String, String>) data;
                    addOrEditCategory(categoryData, imagePath);
                }
            });
        });
    }

    /**
     * Posts a multipart form to create a category, or to update one when "id" is present. On
     * success it reloads the list, and on error it stops the spinner and shows the error.
     */
    private void addOrEditCategory(HashMap<String, String> categoryData, File imagePath) {
        // Both response callbacks turn this spinner off again.
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(true));
            }
            // A non-empty "id" selects an update, posted to epos_categories with that id appended,
            // and the id is also sent as a form field below. A missing or empty id posts to the
            // bare endpoint.
            String url = (!Validators.isNullOrEmpty(categoryData.get("id"))) ? ApiEndPoints.epos_categories + categoryData.get("id") : ApiEndPoints.epos_categories;
            ANRequest.MultiPartBuilder multiPartBuilder = AndroidNetworking
                    .upload(url)
                    .addMultipartParameter("name", categoryData.get("name"))
                    .addMultipartParameter("top_color", categoryData.get("top_color"))
                    .addMultipartParameter("bottom_color", categoryData.get("bottom_color"))
                    .addMultipartParameter("font_color", categoryData.get("font_color"))
                    .addMultipartParameter("description", categoryData.get("description"))
                    .addMultipartParameter("is_dinein", categoryData.get("is_dinein"))
                    .addMultipartParameter("is_delivery", categoryData.get("is_delivery"))
                    .addMultipartParameter("is_collection", categoryData.get("is_collection"))
                    .addMultipartParameter("is_banquet", categoryData.get("is_banquet"))
                    .addMultipartParameter("disabled", categoryData.get("disabled"))
                    .addMultipartParameter("sequence", categoryData.get("sequence"));
            if (!Validators.isNullOrEmpty(categoryData.get("id"))) {
                multiPartBuilder.addMultipartParameter("id", categoryData.get("id"));
            }
            // parent_id is sent only when non-empty, so a category without one carries no parent
            // field.
            if (!Validators.isNullOrEmpty(categoryData.get("parent_id"))) {
                multiPartBuilder.addMultipartParameter("parent_id", categoryData.get("parent_id"));
            }
            // The image part is attached only when the sheet returned a file. Otherwise the form
            // holds text fields only.
            if (imagePath != null) {
                multiPartBuilder.addMultipartFile("image", imagePath);
            }
            multiPartBuilder.build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
                            }
                            LogUtils.e("Add Epos Category Responce:::::" + new Gson().toJson(response.toString()));
                            // Resets paging before reloading. fetchCategory then increments page,
                            // so page is 2 once that reload starts.
                            per_page = 20;
                            page = 1;
                            fetchCategory();
                        }

                        @Override
                        public void onError(ANError anError) {
                            anError.printStackTrace();
                            Log.e("TAG", "onError: " + new Gson().toJson(anError));
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
                            }
                            ToastUtils.makeToast(getActivity(), anError.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads all categories in one request and replaces categories and filteredList with the
     * result. It shows the spinner first. Success hides the spinner and shows the data, and
     * failure hides the data area and shows the animation instead.
     */
    private void fetchCategory() {
        page++;
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    llData.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    animationView.setVisibility(View.GONE);
                });
            }
            // The request carries nopaginate=1 and prefilled=1 and reads the reply as a JSON
            // array, not an object.
            AndroidNetworking
                    .get(ApiEndPoints.epos_categories)
                    .addQueryParameter("nopaginate", "1")
                    .addQueryParameter("prefilled", "1")
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                // With no activity attached, the whole response is dropped,
                                // including the list update.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
                                        isLoading = false;
                                        llData.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setRefreshing(false);
                                        animationView.setVisibility(View.GONE);
                                    });
                                    // Clearing the box fires the watcher, which briefly refills
                                    // filteredList from the old categories. The lines below then
                                    // replace both lists, so the shown list ends unfiltered with
                                    // the new data.
                                    etSearch.setText(null);
                                    Type listType = new TypeToken<List<EposCategory>>() {
                                    }.getType();
                                    LogUtils.e("CAtegory responce:::::::::::" + response.toString());
                                    categories.clear();
                                    // The TypeToken keeps the List<EposCategory> element type for
                                    // Gson, which a plain class literal would lose to erasure. If
                                    // parsing throws, the catch below runs after categories was
                                    // already cleared, while filteredList still holds the previous
                                    // rows.
                                    categories.addAll(new Gson().fromJson(response.toString(), listType));
                                    filteredList.clear();
                                    filteredList.addAll(categories);
                                    categoryAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                anError.printStackTrace();
                                Log.e("TAG", "onEhsrror: " + new Gson().toJson(anError));
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
                                        // Failure swaps the list area for the animation view. The
                                        // outer catch shows the same state if building the request
                                        // throws.
                                        llData.setVisibility(View.GONE);
                                        swipeRefreshLayout.setRefreshing(false);
                                        animationView.setVisibility(View.VISIBLE);
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    llData.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    animationView.setVisibility(View.VISIBLE);
                });
            }
        }

    }

    private void confirmationDialog(String id) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).create();
        dialog.setMessage("Are you sure delete this category?");
        // Taps outside and Back do not close the dialog, so it ends only through OK or Cancel.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialogInterface, which) -> {
            // OK starts the delete and closes the dialog at once. The result arrives later through
            // deleteItem's callbacks.
            deleteItem(id);
            dialogInterface.dismiss();
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        llMainSearch = rootView.findViewById(R.id.llMainSearch);
        llSearch = rootView.findViewById(R.id.llSearchLayout);
        tvMenu = rootView.findViewById(R.id.tvMenu);
        ivSearch = rootView.findViewById(R.id.ivSearch);
        llAdd = rootView.findViewById(R.id.llAdd);
        etSearch = rootView.findViewById(R.id.etSearch);
        tvCancel = rootView.findViewById(R.id.tvCancel);
        rvMenu = rootView.findViewById(R.id.rvCategories);
        animationView = rootView.findViewById(R.id.animation_view);
        llData = rootView.findViewById(R.id.llRootData);
        // title comes from manageIntents. When it is null or empty, the header keeps the layout's
        // own text.
        if (!Validators.isNullOrEmpty(title)) {
            tvMenu.setText(title);
        }
        // The adapter gets filteredList itself plus three row callbacks. The first opens the edit
        // sheet for the tapped category, the second asks to confirm a delete, and the third
        // toggles the enabled state.
        categoryAdapter = new EposCategoryAdapter(filteredList, (position, data) -> {
            // Only EposCategory rows open the sheet. This callback ignores any other object.
            if (data instanceof EposCategory) {
                EposCategory category = (EposCategory) data;
                EposAddOrEditCategoryBottomsheetFragment fragment = EposAddOrEditCategoryBottomsheetFragment.getInstance(categories, category);
                fragment.show(getChildFragmentManager(), "Add Category");
                fragment.setCancelable(true);
                fragment.setDialogDismissListener(new DialogDismissDataListener() {
                    @Override
                    public void onDialogDismiss(Object data, File imagePath) {
                        HashMap<String, String> categoryData = (HashMap<String, String>) data;
                        addOrEditCategory(categoryData, imagePath);
                    }
                });
            }
        }, (position, dataObj) -> {
            // The delete and toggle callbacks cast without a check, so they rely on rows being
            // EposCategory.
            EposCategory category = (EposCategory) dataObj;
            confirmationDialog(category.id);
        }, (position, dataObj) -> {
            EposCategory category = (EposCategory) dataObj;
            itemActiveInactive(category);
        });
        categoryLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvMenu.setLayoutManager(categoryLayoutManager);
        rvMenu.setAdapter(categoryAdapter);

    }

    /**
     * On success the list reloads. On failure the error is shown and the list keeps the row.
     */
    private void deleteItem(String id) {
        // The delete URL is the endpoint with the category id appended directly.
        AndroidNetworking.delete(ApiEndPoints.epos_categories + id)

                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        fetchCategory();

                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        ToastUtils.makeToast(getActivity(), anError.getMessage());
                    }
                });
    }

    /**
     * Sends the opposite of the current state. An enabled category (disabled false) goes to the
     * disable endpoint with the toast "Category disable", and a disabled one goes to the enable
     * endpoint with "Category enable".
     */
    private void itemActiveInactive(EposCategory category) {
        String url;
        String message;
        if (!category.disabled) {
            url = ApiEndPoints.epos_category_disable;
            message = "Category disable";
        } else {
            url = ApiEndPoints.epos_category_enable;
            message = "Category enable";
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(true));
        }
        Log.e("TAG", "itemActiveInactive: " + new Gson().toJson(category));
        // addPathParameter fills the {id} placeholder of the chosen endpoint with the category id.
        // The post carries no other parameters.
        AndroidNetworking.post(url)
                .addPathParameter("id", category.id)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (getActivity() != null) {
                                // fetchCategory turns the spinner on and its own callbacks turn it
                                // off, so this success path leaves the spinner to it.
                                getActivity().runOnUiThread(() -> fetchCategory());
                                ToastUtils.makeToast(getActivity(), message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (getActivity() != null) {
                            // On failure only the spinner is reset. The row keeps its old state
                            // and the list is not reloaded.
                            getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
                        }
                        ToastUtils.makeToast(getActivity(), error.getMessage());
                    }
                });
    }

    /**
     * Returns the categories whose own name or any child's name contains the search text, ignoring
     * case. For an empty box it returns the categories list itself, not a copy, so callers copy it
     * into filteredList rather than keep it.
     */
    private ArrayList<EposCategory> searchCategory() {
        if (etSearch.getText().toString().isEmpty()) {
            return categories;
        } else {
            ArrayList<EposCategory> matches = new ArrayList<>();
            for (EposCategory category : categories) {
                // Lowercasing both sides makes "PIZ" match "Pizza". A null name never matches.
                if (category.name != null && category.name.toLowerCase().contains(etSearch.getText().toString().toLowerCase())) {
                    matches.add(category);
                }
                if (category.children != null) {
                    for (EposCategory child : category.children) {
                        // A matching child adds its parent (once), shown expanded
                        if (child.name != null && child.name.toLowerCase().contains(etSearch.getText().toString().toLowerCase())) {
                            category.isVisible = true;
                            // contains prevents duplicates. For parent "Food" with children
                            // "Pizza" and "Pitta", the text "pi" matches both children but adds
                            // Food once, and a parent already added for its own name is skipped.
                            if (!matches.contains(category)) matches.add(category);
                        }
                    }
                }
            }
            return matches;

        }
    }
}
