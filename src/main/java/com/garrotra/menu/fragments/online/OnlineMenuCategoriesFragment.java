/*
 * Shows the restaurant's online menu categories in a list that can be searched, reordered by drag,
 * added to, edited, deleted and switched between enabled and disabled, with each change sent to
 * the server through Fast Android Networking. Two lists are shared: categories holds what the last
 * fetch returned, and filteredList holds the rows the adapter shows, either all of them or the
 * search matches. Each successful write ends in fetchCategory, which reloads both lists, so after
 * a change the screen shows what the server returns rather than local edits. initViews must run
 * before setListeners and fetchCategory, since both use the views and adapter it assigns, and
 * manageIntents must run before initViews for the title to show.
 */
package com.garrotra.menu.fragments.online;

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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.garrotra.menu.R;
import com.garrotra.menu.adapters.CategoryAdapter;
import com.garrotra.menu.base.BaseFragment;
import com.garrotra.menu.common.Validators;
import com.garrotra.menu.models.Categories;
import com.garrotra.menu.network.ApiEndPoints;
import com.garrotra.menu.utils.LogUtils;
import com.garrotra.menu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineMenuCategoriesFragment extends BaseFragment {
    private LinearLayout llMainSearch, llSearch,llAdd, llData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvMenu;
    private String title;
    private TextView tvMenu, tvCancel;
    private LottieAnimationView animationView;
    private AppCompatEditText etSearch;
    private AppCompatImageView ivSearch;
    private CategoryAdapter categoryAdapter;
    /**
     * Full list from the last successful fetch; search and drag reordering read it, and bulkEdit
     * sends it whole.
     */
    private ArrayList<Categories> categories = new ArrayList<>();
    /**
     * Rows the adapter was built with; it holds Categories objects typed as Object, so each use
     * casts back, and each change to it is followed by a notify call on the adapter.
     */
    private ArrayList<Object> filteredList = new ArrayList<>();

    /**
     * The title goes into the arguments under "title", where manageIntents reads it back, so it
     * survives the fragment being recreated from its arguments.
     */
    public static OnlineMenuCategoriesFragment getInstance(String title) {

        OnlineMenuCategoriesFragment onlineMenuCategoriesFragment = new OnlineMenuCategoriesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);

        onlineMenuCategoriesFragment.setArguments(bundle);

        return onlineMenuCategoriesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_categories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners go on before the first fetch, so a pull-to-refresh or search during loading is
        // already handled.
        setListeners();
        fetchCategory();
    }

    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            fetchCategory();
        });

        // Swaps the header row for the search bar; filtering starts only once text is typed.
        ivSearch.setOnClickListener(view -> {
            llMainSearch.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        });

        // Leaves search mode: the query is emptied, every fetched category is shown again and the
        // header row returns.
        tvCancel.setOnClickListener(view -> {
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

            // Refilters on every edit, including the programmatic setText(null) calls in cancel
            // and fetchCategory.
            @Override
            public void afterTextChanged(Editable editable) {
                filteredList.clear();
                filteredList.addAll(searchCategory());
                categoryAdapter.notifyDataSetChanged();
            }
        });

        llAdd.setOnClickListener(view -> {
            OnlineAddOrEditMenuCategoryDialogFragment addOrEditMenuCategoryDialogFragment = OnlineAddOrEditMenuCategoryDialogFragment.getInstance(null);
            addOrEditMenuCategoryDialogFragment.show(getChildFragmentManager(), "Add Category");
            addOrEditMenuCategoryDialogFragment.setCancelable(false);
            // The dialog hands back a Categories; action "add" marks a new category.
            addOrEditMenuCategoryDialogFragment.setDialogDismissListener(result -> {
                Categories category = (Categories) result;
                addOrEditCategory(category);
            });
        });
    }

    /**
     * Writes one category to the server and, on success, reloads the list instead of patching it
     * locally.
     */
    private void addOrEditCategory(Categories category) {
        // An action of "edit" (any case) posts to the category's own address, e.g. action "Edit"
        // with id "12" posts to online_categories + "12"; any other action, including none, posts
        // to the collection address. The id field is sent as "" when empty, status "active" (any
        // case) becomes "1" and any other status "0", and category_seo is always sent empty.
        AndroidNetworking.post((!Validators.isNullOrEmpty(category.action) && category.action.equalsIgnoreCase("edit")) ? ApiEndPoints.online_categories + category.id : ApiEndPoints.online_categories)
                .addBodyParameter("id", (!Validators.isNullOrEmpty(category.id)) ? category.id : "")
                .addBodyParameter("restaurant_id", myApp.getMyPreferences().getLoggedInRestaurant().id)
                .addBodyParameter("category_name", category.category_name)
                .addBodyParameter("category_seo", "")
                .addBodyParameter("sortorder", category.sortorder)
                .addBodyParameter("description", category.description)
                .addBodyParameter("status", category.status.equalsIgnoreCase("active") ? "1" : "0")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // Success shows no toast; the refetch turns the refresh spinner on and then
                    // off again when the new list arrives.
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    fetchCategory();
                                    categoryAdapter.notifyDataSetChanged();
                                });
                                LogUtils.e("add category responce::" + new Gson().toJson(response));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // A failed write only stops the spinner and toasts the error message; the list
                    // keeps its current rows.
                    @Override
                    public void onError(ANError anError) {
                        try {
                            anError.printStackTrace();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    swipeRefreshLayout.setRefreshing(false);
                                });
                            }
                            ToastUtils.makeToast(getActivity(), anError.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the whole list, with its new sortorder values, in one request, also while a search
     * shows only the matches.
     */
    private void bulkEdit() {
        AndroidNetworking.post(ApiEndPoints.online_categories + "bulk")
                .addBodyParameter("categories", new Gson().toJson(categories))
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    // After the server accepts the new order the list is reloaded, so the
                    // sortorder values shown come from the server.
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    fetchCategory();
                                    categoryAdapter.notifyDataSetChanged();
                                });
                                LogUtils.e("add category responce::" + new Gson().toJson(response));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // On failure the rows stay in the dragged order on screen, though the server
                    // kept its old order until the next fetch.
                    @Override
                    public void onError(ANError anError) {
                        try {
                            anError.printStackTrace();
                            Log.e("TAG", "onError: " + anError.getMessage() + new Gson().toJson(anError));
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    swipeRefreshLayout.setRefreshing(false);
                                });
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void manageIntents() {
        super.manageIntents();
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        llMainSearch = view.findViewById(R.id.llMainSearch);
        llSearch = view.findViewById(R.id.llSearchLayout);
        tvMenu = view.findViewById(R.id.tvMenu);
        ivSearch = view.findViewById(R.id.ivSearch);
        llAdd = view.findViewById(R.id.llAdd);
        etSearch = view.findViewById(R.id.etSearch);
        tvCancel = view.findViewById(R.id.tvCancel);
        rvMenu = view.findViewById(R.id.rvCategories);
        animationView = view.findViewById(R.id.animation_view);
        llData = view.findViewById(R.id.llRootData);

        // An empty or null title keeps the text the layout already sets.
        if (!Validators.isNullOrEmpty(title)) {
            tvMenu.setText(title);
        }


        // Four row callbacks: tap opens the edit dialog, the second asks before deleting, the
        // third toggles enabled state, and the fourth does nothing.
        categoryAdapter = new CategoryAdapter(filteredList, (position, item) -> {
            if (item instanceof Categories) {
                openEditCategoryDialog((Categories) item);
            }
        }, (position, item) -> {
            confirmationDialog(((Categories) item).id);
        }, (position, item) -> {
            itemActiveInactive((Categories) item);
        }, (position, item) -> {

        });

        ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // ItemTouchHelper calls onMove once per step as a row passes a neighbour, so a
                // drag across three rows is three adjacent swaps in filteredList; nothing is saved
                // until the drag ends.
                Collections.swap(filteredList, source.getAdapterPosition(), target.getAdapterPosition());
                categoryAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            // Runs when the dragged row is dropped. Example: categories [A, B, C, D], a search
            // shows [B, D] and D is dragged above B, giving [D, B]. The first loop walks
            // categories and fills each slot holding a shown row with the next row from the new
            // order, so categories becomes [A, D, C, B]. Numbering then gives A=1, D=2, C=3, B=4,
            // filteredList stays [D, B], and bulkEdit sends all four.
            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

                Categories cat = (Categories) filteredList.get(viewHolder.getAdapterPosition());
                int sortOrder = 0;
                // The shown rows take, in their new order, the places the shown rows held among all
                // the categories, so rows hidden by a search keep their places.
                ArrayList<Object> moved = new ArrayList<>(filteredList);
                for (int i = 0; i < categories.size(); i++) {
                    // Membership is checked on the element still in slot i before it is replaced,
                    // and only slot i changes, so each shown row is matched once and moved is
                    // emptied exactly when the last shown slot is filled.
                    if (filteredList.contains(categories.get(i))) categories.set(i, (Categories) moved.remove(0));
                }
//                Iterate through List and update sort order for each object
                ArrayList<Categories> listDataTemp = new ArrayList<>();
                // Every category is numbered; the shown ones (the same objects) stay the shown rows.
                for (Categories category : categories) {
                    category.sortorder = String.valueOf(++sortOrder);
                    if (filteredList.contains(category)) listDataTemp.add(category);
                }

                filteredList.clear();
                filteredList.addAll(listDataTemp);
                bulkEdit();
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                Log.e("TAG", "onSwiped: " + direction);
            }

            // makeFlag with ACTION_STATE_DRAG sets only drag directions, so onSwiped above is not
            // reached by user gestures.
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Drag in all four directions, no swipe
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
            }

        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(rvMenu);

        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvMenu.setNestedScrollingEnabled(false);
        rvMenu.setAdapter(categoryAdapter);
    }

    /**
     * The dialog cannot be dismissed by tapping outside; only OK deletes, and Cancel closes it
     * with no request.
     */
    private void confirmationDialog(String id) {
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
        alertDialog.setMessage("Are you sure delete this category?");
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                (dialog, which) -> {
                    deleteItem(id);
                    dialog.dismiss();
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * The current status decides the request: "true" (any case) calls the disable endpoint, any
     * other value the enable one, and the toast text is chosen with it so success reports which
     * way the category went.
     */
    private void itemActiveInactive(Categories category) {
        String url;
        String message;
        if (category.status.equalsIgnoreCase("true")) {
            message = "Category disable";
            url = ApiEndPoints.online_disable_categories;
        } else {
            message = "Category enable";
            url = ApiEndPoints.online_enable_categories;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                swipeRefreshLayout.setRefreshing(true);
            });
        }
        // The category id goes in as the path parameter named "id" of the chosen endpoint.
        AndroidNetworking.post(url)
                .addPathParameter("id", category.id)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> fetchCategory());
                                LogUtils.e("delete category responce::" + new Gson().toJson(response));
                                ToastUtils.makeToast(getActivity(), message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // On failure the spinner stops and the error text is toasted; the row keeps
                    // its old state since nothing was reloaded.
                    @Override
                    public void onError(ANError anError) {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.makeToast(getActivity(), anError.getMessage());
                    }
                });
    }

    /**
     * The edit dialog returns the edited category; an action of "delete" (any case) removes it
     * without the confirmation dialog, and any other result is saved through addOrEditCategory.
     */
    private void openEditCategoryDialog(Categories category) {
        OnlineAddOrEditMenuCategoryDialogFragment addOrEditMenuCategoryDialogFragment = OnlineAddOrEditMenuCategoryDialogFragment.getInstance(category);
        addOrEditMenuCategoryDialogFragment.show(getChildFragmentManager(), "Edit Category");
        addOrEditMenuCategoryDialogFragment.setCancelable(false);
        addOrEditMenuCategoryDialogFragment.setDialogDismissListener(result -> {
            Categories categorie = (Categories) result;
            if (!Validators.isNullOrEmpty(categorie.action) && categorie.action.equalsIgnoreCase("delete")) {
                deleteItem(categorie.id);
            } else {
                addOrEditCategory(categorie);
            }
        });
    }

    /**
     * Deletes by id with an HTTP DELETE to the category's own address, showing the refresh spinner
     * while the request runs.
     */
    private void deleteItem(String id) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                swipeRefreshLayout.setRefreshing(true);
            });
        }
        AndroidNetworking.delete(ApiEndPoints.online_categories + id)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // Success reloads the list from the server rather than removing the row
                    // locally, then toasts a confirmation.
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> fetchCategory());
                                LogUtils.e("delete category responce::" + new Gson().toJson(response));
                                ToastUtils.makeToast(getActivity(), "Category deleted!");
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
                                getActivity().runOnUiThread(() -> {
                                    progressDialog.dismiss();
                                    swipeRefreshLayout.setRefreshing(false);
                                });
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reloads every category for the logged-in restaurant in one request (nopaginate=1) and
     * replaces both shared lists, clearing any search. On failure, or if building the request
     * throws, the list area is hidden and the animation view is shown in its place.
     */
    private void fetchCategory() {
        try {
            if (getActivity() != null) {
                // The spinner starts before the request and each path below stops it again.
                getActivity().runOnUiThread(() -> {
                    llData.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    animationView.setVisibility(View.GONE);
                });
            }
            AndroidNetworking.get(ApiEndPoints.online_categories)
                    .addQueryParameter("restaurant_id", myApp.getMyPreferences().getLoggedInRestaurant().id)
                    .addQueryParameter("nopaginate", "1")
                    .build()
                    .getAsObjectList(Categories.class, new ParsedRequestListener<List<Categories>>() {
                        @Override
                        public void onResponse(List<Categories> response) {
                            try {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
                                        llData.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setRefreshing(false);
                                        animationView.setVisibility(View.GONE);
                                    });
                                    // The next six lines run on the thread that delivered the
                                    // response, outside runOnUiThread.
                                    etSearch.setText(null);
                                    // Clearing the search text just above fires afterTextChanged,
                                    // which refilters the old list; both lists are then
                                    // overwritten here, so the rows end up as the whole new
                                    // response.
                                    categories.clear();
                                    categories.addAll(response);
                                    filteredList.clear();
                                    filteredList.addAll(response);
                                    categoryAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // A failed fetch leaves both lists as they were but hides them behind the
                        // animation view until a later fetch succeeds.
                        @Override
                        public void onError(ANError anError) {
                            try {
                                anError.printStackTrace();
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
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
     * Case-insensitive substring match on category_name, e.g. "bev" matches "Beverages" and "Hot
     * beverages"; categories with no name never match. An empty query returns categories itself,
     * which the caller copies into filteredList.
     */
    private ArrayList<Categories> searchCategory() {
        if (etSearch.getText().toString().isEmpty()) {
            return categories;
        } else {
            ArrayList<Categories> copyList = new ArrayList<>();
            for (Categories category : categories) {
                if (category.category_name != null) {
                    if (category.category_name.toLowerCase().contains(etSearch.getText().toString().toLowerCase())) {
                        copyList.add(category);
                    }
                }
            }
            return copyList;
        }
    }
}
