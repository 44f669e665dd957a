/*
 * Shows a searchable, pull-to-refresh list of EPOS products loaded from the server, and lets the
 * user add, edit, delete, enable or disable a product, or open it in a detail screen. A fetch
 * parses the JSON array into products, the full list in reversed order, and copies it into
 * filteredList, the list the adapter renders; search text rebuilds filteredList from products.
 * Each write posts to the server and then calls fetchProduct, so the whole list is reloaded rather
 * than patched locally. setListeners and fetchProduct dereference the view fields, so initViews
 * must have bound them before onViewCreated reaches those calls.
 */
package com.garrotra.menu.fragments.epos;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrotra.menu.R;
import com.garrotra.menu.adapters.CategoryAdapter;
import com.garrotra.menu.base.BaseFragment;
import com.garrotra.menu.common.CommonFunctions;
import com.garrotra.menu.common.Validators;
import com.garrotra.menu.models.EposProduct;
import com.garrotra.menu.network.ApiEndPoints;
import com.garrotra.menu.utils.LogUtils;
import com.garrotra.menu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EposMenuProductsFragment extends BaseFragment {

    private LinearLayout llMainSearch, llSearch, llAdd;
    private SwipeRefreshLayout swipeRefreshLayout;

    private String title;
    private TextView tvMenu, tvCancel;
    private AppCompatImageView ivSearch;
    private AppCompatEditText etSearch;
    /**
     * Full result of the latest successful fetch, reversed; it is replaced wholesale on each fetch
     * and is the only source the search filter reads.
     */
    private ArrayList<EposProduct> products = new ArrayList<>();
    /**
     * The adapter was built around this exact list object, so it is always changed in place with
     * clear and addAll followed by notifyDataSetChanged, never reassigned. It is typed as Object,
     * so the adapter callbacks check or cast items to EposProduct.
     */
    private ArrayList<Object> filteredList = new ArrayList<>();
    private CategoryAdapter productAdapter;

    private RecyclerView rvMenu;
    private LinearLayoutManager menuLayoutManager;
    private LottieAnimationView animationView;
    private LinearLayout llData;

    public EposMenuProductsFragment() {
    }

    /**
     * The title travels in the arguments bundle under "title", is read back in manageIntents and
     * is shown in tvMenu by initViews when it is not null or empty.
     */
    public static EposMenuProductsFragment getInstance(String title) {
        EposMenuProductsFragment fragment = new EposMenuProductsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_categories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because this runs on every view creation, coming back from the detail screen through the
        // back stack rebuilds the view and fetches the list again.
        setListeners();
        fetchProduct();
    }

    /**
     * Shows the refresh spinner, GETs every product and, on success, replaces products and
     * filteredList with the result; on failure it hides the data area and shows the animation,
     * leaving the old lists in place.
     */
    private void fetchProduct() {
        try {
            if (getActivity() != null) {
                // fetchProduct is also called from network callbacks, so view changes are posted
                // to the UI thread; when already on it, runOnUiThread runs the block at once.
                getActivity().runOnUiThread(() -> {
                    llData.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    animationView.setVisibility(View.GONE);
                });
            }
            // The response is parsed as a bare JSON array, so with these query parameters the
            // endpoint must return the list without any wrapping object.
            AndroidNetworking.get(ApiEndPoints.epos_products)
                    .addQueryParameter("nopaginate", "1")
                    .addQueryParameter("per_page", "20")
                    .build().getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
                                        llData.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setRefreshing(false);
                                        animationView.setVisibility(View.GONE);
                                    });
                                    // Gson needs the TypeToken to know the element type, since
                                    // List<EposProduct> is erased at runtime.
                                    Type type = new TypeToken<List<EposProduct>>() {
                                    }.getType();
                                    etSearch.setText(null);
                                    products.clear();
                                    products.addAll(new Gson().fromJson(response.toString(), type));
                                    // Shows the server order backwards, for example a response of
                                    // A, B, C appears as C, B, A.
                                    Collections.reverse(products);
                                    filteredList.clear();
                                    filteredList.addAll(products);
                                    productAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                anError.printStackTrace();
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
                                        // On failure the list is hidden and the animation shown in
                                        // its place; products and filteredList keep their previous
                                        // contents.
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
            // Reached only if building or enqueuing the request throws, so the spinner started
            // above is stopped here as no callback will stop it.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
            }
        }
    }


    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this::fetchProduct);
        // The search icon swaps the title header for the search bar; the text itself is only
        // filtered by the watcher below.
        ivSearch.setOnClickListener(v ->
        {
            llMainSearch.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        });
        tvCancel.setOnClickListener(v ->
        {
            llMainSearch.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        });
        llAdd.setOnClickListener(v ->
        {
            // Passing null opens the bottom sheet in add mode. The sheet cannot be cancelled by
            // back or outside taps, and whatever it hands to the dismiss listener is cast to
            // EposProduct and posted as an add.
            EposAddOrEditProductBottomsheetFragment bottomsheet = EposAddOrEditProductBottomsheetFragment.getInstance(null);
            bottomsheet.show(getChildFragmentManager(), "add product");
            bottomsheet.setCancelable(false);
            bottomsheet.setDialogDismissListener(item ->
            {
                EposProduct product = ((EposProduct) item);
                LogUtils.e("MENU DETAILS::" + new Gson().toJson(item));
                addOrEditProduct(product, "add");
            });
        });
        // Leaves search mode: clears the text, restores the full list and shows the header again.
        // setText(null) already triggers the watcher with empty text, so the explicit refill
        // repeats that result.
        tvCancel.setOnClickListener(v ->
        {
            etSearch.setText(null);
            filteredList.clear();
            filteredList.addAll(products);
            productAdapter.notifyDataSetChanged();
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
                try {
                    filteredList.clear();
                    filteredList.addAll(searchProduct());
                    productAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The type "edit", in any letter case, posts to epos_products with the product id appended
     * directly, for example id "42" gives epos_products + "42"; any other type posts to
     * epos_products itself. Fields go as form body parameters from buildProductParams, and only
     * the "add" type shows a success toast.
     */
    private void addOrEditProduct(EposProduct product, String type) {
        try {
            String baseUrl = type.equalsIgnoreCase("edit") ? ApiEndPoints.epos_products + product.id : ApiEndPoints.epos_products;

            HashMap<String, String> productHash = buildProductParams(product);

            AndroidNetworking.post(baseUrl)
                    .addBodyParameter(productHash)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
                                        // fetchProduct is asynchronous, so this
                                        // notifyDataSetChanged only redraws the current data; the
                                        // reloaded list arrives later through fetchProduct's own
                                        // callback.
                                        fetchProduct();
                                        productAdapter.notifyDataSetChanged();
                                    });
                                    if (type.equalsIgnoreCase("add")) {
                                        ToastUtils.makeToast(getActivity(), "Product added!!");
                                    }
                                    LogUtils.e("add product responce::" + new Gson().toJson(response));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                anError.printStackTrace();
                                if (getActivity() != null) {
                                    // A failed write also triggers a reload, so the list shows
                                    // what the server actually holds after the failed attempt.
                                    getActivity().runOnUiThread(() -> {
                                        swipeRefreshLayout.setRefreshing(false);
                                        CommonFunctions.hideKeyboard(getActivity(), etSearch);
                                        LogUtils.e("ERROR IN ADDING OR EDIT PRODUCT::" + new Gson().toJson(anError.getErrorBody()));
                                        fetchProduct();
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private static HashMap<String, String> buildProductParams(EposProduct product) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", product.name);
        params.put("short_name", product.short_name);
        params.put("description", product.description);
        params.put("top_color", "#333333");
        params.put("font_color", "#333333");
        params.put("category_id", product.category_id);
        params.put("preparation_location_id", product.preparation_location_id);
        params.put("collection_preparation_location_id", product.collection_preparation_location_id);
        params.put("delivery_preparation_location_id", product.delivery_preparation_location_id);
        params.put("banquet_preparation_location_id", product.banquet_preparation_location_id);
        params.put("price", product.price);
        params.put("takeaway_price", product.takeaway_price);
        params.put("delivery_price", product.delivery_price);
        params.put("waiting_price", product.waiting_price);
        params.put("barcode", product.barcode);
        params.put("sequence", product.sequence);
        params.put("is_dinein", product.is_dinein);
        params.put("is_delivery", product.is_delivery);
        params.put("is_collection", product.is_collection);
        params.put("is_banquet", product.is_banquet);

        params.put("favourite", "0");
        params.put("bar_favourite", "0");
        params.put("tax_included", "0");
        params.put("taxable", "0");
        params.put("auto_modify", "0");

        params.put("auto_addon", product.auto_addon);
        params.put("stockable", "0");
        params.put("misc", "0");
        params.put("disabled", product.disabled);
        // kds_id is left out when it is null, empty or the literal text "null"; a value such as
        // "3" is sent as is.
        if (!(product.kds_id == null || product.kds_id.isEmpty() || product.kds_id.equals("null"))) {
            params.put("kds_id", product.kds_id);
        }
        return params;
    }

    @Override
    protected void manageIntents() {
        // Runs the base hook first, then keeps the title from the arguments; with no arguments,
        // title stays null and the layout's own header text remains.
        super.manageIntents();
        try {
            if (getArguments() != null) {
                title = getArguments().getString("title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        llMainSearch = view.findViewById(R.id.llMainSearch);
        llSearch = view.findViewById(R.id.llSearchLayout);
        tvMenu = view.findViewById(R.id.tvMenu);
        ivSearch = view.findViewById(R.id.ivSearch);
        llAdd = view.findViewById(R.id.llAdd);
        etSearch = view.findViewById(R.id.etSearch);
        tvCancel = view.findViewById(R.id.tvCancel);
        rvMenu = view.findViewById(R.id.rvCategories);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        animationView = view.findViewById(R.id.animation_view);
        llData = view.findViewById(R.id.llRootData);
        try {
            if (!Validators.isNullOrEmpty(title)) {
                tvMenu.setText(title);
            }
            // The adapter gets four callbacks, in this order: open the edit sheet, ask to delete,
            // toggle enabled state, open the detail screen. The first two check the item type
            // before casting; the last two cast directly.
            productAdapter = new CategoryAdapter(filteredList, (position, item) -> {
                if (item instanceof EposProduct) {
                    openEditProductDialog((EposProduct) item);
                }
            }, (position, item) -> {
                if (item instanceof EposProduct) {
                    EposProduct product = (EposProduct) item;
                    confirmationDialog(product.id);
                }
            }, (position, item) -> {
                itemActiveInactive((EposProduct) item);
            }, (position, item) -> {
                Log.e("TAG", "initViews: ");
                changeFragment((EposProduct) item);
            });
            menuLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvMenu.setLayoutManager(menuLayoutManager);
            rvMenu.setNestedScrollingEnabled(false);
            rvMenu.setAdapter(productAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmationDialog(String productId) {
        // The dialog is not cancellable, so only OK, which deletes, or Cancel closes it.
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).create();
        dialog.setMessage("Are you sure delete this Product?");
        dialog.setCancelable(false);

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                (dialogInterface, which) -> {
                    deleteProduct(productId);
                    dialogInterface.dismiss();
                });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
    }

    /**
     * Chooses the disable or enable endpoint from the current disabled value, sends a POST with
     * the id as path parameter "id", so the chosen endpoint URL must hold an {id} placeholder,
     * then reloads the list.
     */
    private void itemActiveInactive(EposProduct product) {
        String baseUrl;
        String message;
        // "0" (as the edit sheet writes it) or "false", in any letter case, counts as enabled and
        // sends a disable request. Any other value sends an enable request. disabled must not be
        // null here.
        if (product.disabled.equals("0") || product.disabled.equalsIgnoreCase("false")) {
            baseUrl = ApiEndPoints.epos_product_disable;
            message = "Product disable";
        } else {
            baseUrl = ApiEndPoints.epos_product_enable;
            message = "Product enable";
        }
        // The spinner stays on until the reload triggered on success finishes or the error handler
        // below stops it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(true));
        }
        AndroidNetworking.post(baseUrl)
                .addPathParameter("id", product.id)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (getActivity() != null) {
                                // Success reloads the full list instead of flipping the flag
                                // locally, so the row reflects the server's stored state.
                                getActivity().runOnUiThread(() -> fetchProduct());
                                LogUtils.e("delete Product response ::" + new Gson().toJson(response));
                                ToastUtils.makeToast(getActivity(), message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only the spinner is stopped and the library's error message
                        // is toasted; the list is not reloaded.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(getActivity(), anError.getMessage(), Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                });
    }


    /**
     * Opens the same bottom sheet filled with the chosen product; the product handed back on
     * dismiss is posted as an edit, so its id picks the URL.
     */
    private void openEditProductDialog(EposProduct product) {
        try {
            EposAddOrEditProductBottomsheetFragment bottomsheet = EposAddOrEditProductBottomsheetFragment.getInstance(product);
            bottomsheet.show(getChildFragmentManager(), "add product");
            bottomsheet.setCancelable(false);
            bottomsheet.setDialogDismissListener(item ->
            {
                EposProduct editedProduct = ((EposProduct) item);
                LogUtils.e("MENU DETAILS::" + new Gson().toJson(editedProduct));
                addOrEditProduct(editedProduct, "edit");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the content of nav_host_fragment with the detail screen and adds the change to the
     * back stack, so back returns to this list.
     */
    private void changeFragment(EposProduct product) {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.nav_host_fragment, ViewProduct.getInstance(product), "");
            ft.addToBackStack("let_go_back");
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a DELETE to epos_products with the id appended directly. Success reloads the list and
     * shows a toast; failure only logs the error and stops the spinner, leaving the row in place.
     */
    private void deleteProduct(String id) {
        try {
            AndroidNetworking.delete(ApiEndPoints.epos_products + id)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> fetchProduct());
                                    ToastUtils.makeToast(getActivity(), "Product Deleted!");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                Log.e("TAG", "onError: " + new Gson().toJson(anError));
                                anError.printStackTrace();
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With empty text this returns the products list itself, not a copy, so callers must only read
     * it. Otherwise a product matches when its name, short name or category name contains the
     * text, ignoring case; for example "chi" matches a name "Chips" or a category "Chinese".
     */
    private ArrayList<EposProduct> searchProduct() {
        ArrayList<EposProduct> filteredProducts = null;
        try {
            if (etSearch.getText().toString().isEmpty()) {
                return products;
            } else {
                filteredProducts = new ArrayList<>();
                for (EposProduct product : products) {
                    // && binds tighter than ||, so each null check guards only its own field's
                    // contains call, and a product with a null name can still match on short name
                    // or category.
                    if ((product.name != null) && product.name.toLowerCase().contains(etSearch.getText().toString().toLowerCase()) ||
                            (product.short_name != null) && product.short_name.toLowerCase().contains(etSearch.getText().toString().toLowerCase()) ||
                            (product.category_name != null) && product.category_name.toLowerCase().contains(etSearch.getText().toString().toLowerCase())) {
                        filteredProducts.add(product);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filteredProducts;
    }

}
