package com.garrotra.menu.fragments.online;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.garrotra.menu.R;
import com.garrotra.menu.adapters.CategoryAdapter;
import com.garrotra.menu.base.BaseFragment;
import com.garrotra.menu.common.Validators;
import com.garrotra.menu.models.Product;
import com.garrotra.menu.network.ApiEndPoints;
import com.garrotra.menu.utils.LogUtils;
import com.garrotra.menu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the logged-in restaurant's online menu items, filters them by name, and lets a row be
 * enabled, disabled or deleted. There is no add or edit form for menu items, so the layout has no
 * add entry and the rows show no edit icon. products holds the last server result, and
 * filteredList is what the adapter shows: the full list, or the search matches.
 */
public class MenuProductsFragment extends BaseFragment {
    private LinearLayout llMainSearch, llSearch, llData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvMenu;
    private String title;
    private TextView tvMenu, tvCancel;
    private LottieAnimationView animationView;
    private AppCompatEditText etSearch;
    private AppCompatImageView ivSearch;
    private CategoryAdapter categoryAdapter;
    /**
     * Also only changed in place, because an empty search hands back this same list as the result.
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * The adapter holds this exact list, so it is always cleared and refilled, never reassigned; a
     * new list would leave the adapter showing the old one.
     */
    private ArrayList<Object> filteredList = new ArrayList<>();

    /**
     * Empty public constructor so the fragment manager can recreate the fragment; getInstance is
     * how the title is passed.
     */
    public MenuProductsFragment() {
    }

    /**
     * The title goes through the arguments Bundle so it survives the fragment being recreated;
     * manageIntents reads it back.
     */
    public static MenuProductsFragment getInstance(String title) {
        MenuProductsFragment fragment = new MenuProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_menu_products, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super has already read the title and bound the views, so setListeners and fetchProducts
        // can use them.
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set before the first fetch so a pull-to-refresh during the first load is
        // already handled.
        setListeners();
        fetchProducts();
    }

    private void setListeners() {
        // A pull reloads the whole list from the server, which also clears any search.
        swipeRefreshLayout.setOnRefreshListener(this::fetchProducts);

        // Opening search only swaps the header for the search bar; filtering starts when text is
        // typed.
        ivSearch.setOnClickListener(view -> {
            llMainSearch.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        });

        // Cancel clears the query, shows the full list again and brings the header back.
        tvCancel.setOnClickListener(view -> {
            // Setting the text fires the watcher as well, which refills the list the same way as
            // the lines below.
            etSearch.setText(null);
            filteredList.clear();
            filteredList.addAll(products);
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

            // This also runs when the text is set from code, as on Cancel and after every fetch.
            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds the visible list from the full list on every keystroke.
                filteredList.clear();
                // filteredList is never the list searchProduct returns, so clearing it first does
                // not empty the source.
                filteredList.addAll(searchProduct());
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void manageIntents() {
        // super logs every argument; the title is then read from the Bundle that getInstance
        // built.
        super.manageIntents();
        if (getArguments() != null) {
            // Stays null when no title was passed.
            title = getArguments().getString("title");
        }
    }

    @Override
    protected void initViews(View view) {
        // super creates progressDialog before these views are bound.
        super.initViews(view);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        llMainSearch = view.findViewById(R.id.llMainSearch);
        llSearch = view.findViewById(R.id.llSearchLayout);
        tvMenu = view.findViewById(R.id.tvMenu);
        ivSearch = view.findViewById(R.id.ivSearch);
        etSearch = view.findViewById(R.id.etSearch);
        tvCancel = view.findViewById(R.id.tvCancel);
        rvMenu = view.findViewById(R.id.rvCategories);
        animationView = view.findViewById(R.id.animation_view);
        llData = view.findViewById(R.id.llRootData);

        // An empty or null title keeps whatever text the layout provides.
        if (!Validators.isNullOrEmpty(title)) {
            tvMenu.setText(title);
        }

        // Four callbacks: edit, delete (asks first), toggle active, and open. Menu items have no
        // edit form and no detail screen here, so the first and last do nothing. The list only
        // ever holds Product items, so the casts below are safe.
        categoryAdapter = new CategoryAdapter(filteredList, (position, item) -> {

        }, (position, item) -> {
            confirmationDialog(((Product) item).id);
        }, (position, item) -> {
            itemActiveInactive((Product) item);
        }, (position, item) -> {

        });

        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The list scrolls with its parent container, so its own nested scrolling is off.
        rvMenu.setNestedScrollingEnabled(false);
        rvMenu.setAdapter(categoryAdapter);
    }

    /**
     * The menu item is deleted only after the user confirms with OK. Cancel just closes the
     * dialog.
     */
    private void confirmationDialog(String id) {
        // The product id is captured for the OK handler; no other state is read when OK is
        // pressed.
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
        alertDialog.setMessage("Are you sure delete this product?");
        // Back and outside taps do not close it, so one of the two buttons must be pressed.
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                (dialog, which) -> {
                    // The delete request is only queued here; its result arrives later in
                    // deleteItem's callbacks.
                    deleteItem(id);
                    dialog.dismiss();
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * Status "true", in any letter case, means enabled, so the call disables the item; any other
     * value, null included, enables it. The id is sent as a path parameter in the endpoint URL.
     */
    private void itemActiveInactive(Product product) {
        String url;
        String message;
        // Decided from the status the row was bound with; the switch's new position is not read.
        if ("true".equalsIgnoreCase(product.status)) {
            message = "Product disable";
            url = ApiEndPoints.online_product_disable_categories;
        } else {
            message = "Product enable";
            url = ApiEndPoints.online_product_enable_categories;
        }
        // With no activity the request is still sent, but no spinner shows.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                swipeRefreshLayout.setRefreshing(true);
            });
        }
        AndroidNetworking.post(url)
                .addPathParameter("id", product.id)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // When the fragment has no activity, the result gets no reload and no
                            // toast.
                            if (getActivity() != null) {
                                // The list is reloaded so the toggled status comes from the
                                // server.
                                getActivity().runOnUiThread(() -> fetchProducts());
                                LogUtils.e("product status responce::" + new Gson().toJson(response));
                                ToastUtils.makeToast(getActivity(), message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // As in the sibling screens, a failed toggle shows the error and does not
                        // reload the list; it also stops the spinner.
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.makeToast(getActivity(), anError.getMessage());
                    }
                });
    }

    private void deleteItem(String id) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                swipeRefreshLayout.setRefreshing(true);
            });
        }
        // The id is appended straight onto the products URL, so online_products must end where an
        // id can follow.
        AndroidNetworking.delete(ApiEndPoints.online_products + id)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The reload sets the spinner and list state itself, so it also ends
                            // the spinner started above.
                            if (getActivity() != null) {
                                // After a delete the list is reloaded rather than trimmed locally.
                                getActivity().runOnUiThread(() -> fetchProducts());
                                LogUtils.e("delete product responce::" + new Gson().toJson(response));
                                ToastUtils.makeToast(getActivity(), "Product deleted!");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            anError.printStackTrace();
                            if (getActivity() != null) {
                                // On a failed delete only the refresh spinner is stopped, and the
                                // list is left as it was.
                                getActivity().runOnUiThread(() -> {
                                    swipeRefreshLayout.setRefreshing(false);
                                });
                                ToastUtils.makeToast(getActivity(), anError.getMessage());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads every menu item for the logged-in restaurant unpaged ("nopaginate"=1). It replaces
     * both lists and clears the search. An empty list still shows the data area, not the empty
     * animation.
     */
    private void fetchProducts() {
        // Only a failure while building or queuing the request reaches the outer catch, which
        // shows the same error state as a failed response.
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    llData.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    animationView.setVisibility(View.GONE);
                });
            }
            // If reading the logged-in restaurant's id throws, the outer catch shows the error
            // state and no request is sent.
            AndroidNetworking.get(ApiEndPoints.online_products)
                    .addQueryParameter("restaurant_id", myApp.getMyPreferences().getLoggedInRestaurant().id)
                    .addQueryParameter("nopaginate", "1")
                    .build()
                    .getAsObjectList(Product.class, new ParsedRequestListener<List<Product>>() {
                        @Override
                        public void onResponse(List<Product> response) {
                            try {
                                if (getActivity() != null) {
                                    // Runs only when the fragment still has an activity; otherwise
                                    // the response is dropped.
                                    getActivity().runOnUiThread(() -> {
                                        llData.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setRefreshing(false);
                                        animationView.setVisibility(View.GONE);
                                        // Clearing the search fires the watcher, which briefly
                                        // refills filteredList from the old list; the lines
                                        // below overwrite it with the new response.
                                        etSearch.setText(null);
                                        // Both lists get the same items, so the adapter shows the
                                        // full list after every successful fetch.
                                        products.clear();
                                        products.addAll(response);
                                        filteredList.clear();
                                        filteredList.addAll(response);
                                        categoryAdapter.notifyDataSetChanged();
                                    });
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                anError.printStackTrace();
                                // When the fragment has no activity, the failure changes nothing
                                // on screen.
                                if (getActivity() != null) {
                                    // On failure the list is hidden and the animation is shown in
                                    // its place. A successful fetch reverses this.
                                    getActivity().runOnUiThread(() -> {
                                        // The previous items stay in both lists, only hidden
                                        // behind the animation.
                                        llData.setVisibility(View.GONE);
                                        swipeRefreshLayout.setRefreshing(false);
                                        animationView.setVisibility(View.VISIBLE);
                                    });
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    llData.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    animationView.setVisibility(View.VISIBLE);
                });
            }
        }
    }

    /**
     * Matches menu_name, the name the rows show, by case-insensitive substring. Items with a null
     * name are left out when searching. An empty query returns the products list itself, not a
     * copy, so the caller must not clear products through it.
     */
    private ArrayList<Product> searchProduct() {
        // Only a truly empty query shows everything; a query of spaces is matched as spaces.
        if (etSearch.getText() == null || etSearch.getText().toString().isEmpty()) {
            return products;
        } else {
            // Query and names are lowercased with the default locale, e.g. "pIz" matches "Pizza
            // Margherita".
            String query = etSearch.getText().toString().toLowerCase();
            ArrayList<Product> copyList = new ArrayList<>();
            // Matches keep the order of products.
            for (Product product : products) {
                if (product.menu_name != null) {
                    if (product.menu_name.toLowerCase().contains(query)) {
                        copyList.add(product);
                    }
                }
            }
            return copyList;
        }
    }
}
