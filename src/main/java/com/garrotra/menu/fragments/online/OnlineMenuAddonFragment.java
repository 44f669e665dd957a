/*
 * Shows the logged-in restaurant's online add-ons in a list and lets the user search them by name,
 * add, edit, delete and enable or disable them through the server. The addons list holds the last
 * server result, and filteredList is the adapter's backing list, rebuilt from addons by the search
 * box or replaced after each fetch. Every request that changes data ends by calling fetchAddons,
 * so the screen always redraws from a fresh server list rather than patching local items. Network
 * callbacks reach the UI through getActivity().runOnUiThread only while the fragment still has an
 * activity.
 */
package com.garrotra.menu.fragments.online;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.garrotra.menu.common.CommonFunctions;
import com.garrotra.menu.common.Validators;
import com.garrotra.menu.models.Addon;
import com.garrotra.menu.models.EditSubAddon;
import com.garrotra.menu.network.ApiEndPoints;
import com.garrotra.menu.utils.LogUtils;
import com.garrotra.menu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads its title from arguments, binds views in initViews, then wires listeners and loads data
 * once the view exists.
 */
public class OnlineMenuAddonFragment extends BaseFragment {


    /**
     * Set from the "title" argument in manageIntents and shown in tvMenu only when
     * Validators.isNullOrEmpty is false for it.
     */
    private String title;
    private TextView tvMenu, tvEditDelete, tvCancel;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvMenu;
    private LinearLayout llMainSearch, llSearch, llAdd, llData;
    private AppCompatImageView ivSearch;
    private AppCompatEditText etSearch;
    private LottieAnimationView animationView;
    private ArrayList<String> menus = new ArrayList<>();
    /**
     * Full list from the latest successful fetch; searchAddon filters this, never filteredList.
     */
    private ArrayList<Addon> addons = new ArrayList<>();
    /**
     * The adapter was built over this exact list instance, so it is only ever cleared and refilled
     * in place followed by notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private ArrayList<Object> filteredList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;

    public OnlineMenuAddonFragment() {
    }

    /**
     * Stores the title under "title", the same key manageIntents reads back; a null title is
     * allowed and just leaves the layout's default text.
     */
    public static OnlineMenuAddonFragment getInstance(String title) {
        OnlineMenuAddonFragment fragment = new OnlineMenuAddonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setListeners dereferences the views assigned in initViews, so those must be bound before
        // this point; the first fetchAddons then fills the list.
        setListeners();
        fetchAddons();

    }

    private void setListeners() {
        // Pull-to-refresh reruns the full fetch, which on success also clears the search box.
        swipeRefreshLayout.setOnRefreshListener(this::fetchAddons);
        ivSearch.setOnClickListener(v -> {
            llMainSearch.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        });

        tvCancel.setOnClickListener(v -> {
            // Clearing the text fires afterTextChanged, which already refills filteredList from
            // addons; the lines below set the same contents and then swap the search bar back for
            // the main header.
            etSearch.setText(null);
            filteredList.clear();
            filteredList.addAll(addons);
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
                // searchAddon can return the addons list itself when the query is empty, so its
                // result is copied into filteredList instead of being assigned, keeping the two
                // lists separate.
                filteredList.clear();
                filteredList.addAll(searchAddon());
                categoryAdapter.notifyDataSetChanged();
            }
        });

        llAdd.setOnClickListener(v -> {
            // A null item opens the dialog in add mode; its confirm callback delivers an
            // EditSubAddon that is posted as a new add-on with type "Add", and the delete callback
            // is given an empty handler here.
            OnlineAddOrEditMenuAddonDialogFragment addonDialog = OnlineAddOrEditMenuAddonDialogFragment.getInstance(null);
            addonDialog.show(getChildFragmentManager(), "Add Category");
            addonDialog.setCancelable(false);
            addonDialog.setDialogDismissListener(item -> {
                EditSubAddon updatedAddon = (EditSubAddon) item;
                LogUtils.e("Add Addon ::" + new Gson().toJson(updatedAddon));
                addAddon(updatedAddon, "Add");
            }, item -> {
            });
        });
    }


    /**
     * Chooses the target by type: "edit" in any letter case posts to online_addons plus the id and
     * also sends the id in the body, any other type posts to online_addons alone. For example type
     * "Edit" with id "7" posts to online_addons + "7". The fields travel as one JSON body built
     * from the map.
     */
    private void addAddon(EditSubAddon addon, String type) {
        if (getActivity() != null) {
            // Network callbacks may arrive after the fragment is detached, so each UI update here
            // checks getActivity() and posts to the UI thread.
            getActivity().runOnUiThread(() -> {
                swipeRefreshLayout.setRefreshing(true);
            });
        }
        HashMap<String, Object> map = new HashMap<>();
        String endPoint;
        if (type.equalsIgnoreCase("edit")) {
            endPoint = ApiEndPoints.online_addons + addon.id;
            map.put("id", addon.id);
        } else {
            endPoint = ApiEndPoints.online_addons;
        }
        map.put("restaurant_id",addon.restaurant_id);
        // category_id is turned into a string before sending, while the other fields go as the
        // EditSubAddon holds them.
        map.put("category_id", String.valueOf(addon.category_id));
        map.put("admin_name", addon.admin_name);
        map.put("mainaddons_name", addon.mainaddons_name);
        map.put("mainaddons_count", addon.mainaddons_count);
        map.put("mainaddons_mini_count", addon.mainaddons_mini_count);
        map.put("sortorder", addon.sortorder);
        map.put("status", addon.status);
        // Gson turns sub_addons into a JSON string, so the body carries this field as text
        // containing JSON rather than as a nested array.
        map.put("sub_addons", new Gson().toJson(addon.sub_addons));
        AndroidNetworking.post(endPoint).addApplicationJsonBody(map).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // A successful save reloads the whole list; fetchAddons turns the
                            // spinner off when its own request finishes.
                            fetchAddons();
                            categoryAdapter.notifyDataSetChanged();
                        });
                        LogUtils.e("add addons responce::" + new Gson().toJson(response));

                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                try {
                    anError.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // On failure the spinner is stopped and the keyboard hidden, and the
                            // list is still reloaded so the screen matches the server.
                            swipeRefreshLayout.setRefreshing(false);
                            CommonFunctions.hideKeyboard(getActivity(), etSearch);
                            LogUtils.e("ERROR IN ADDING OR EDIT ADDON::" + new Gson().toJson(anError.getErrorBody()));
                            fetchAddons();
                        });

                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });
    }

    private void editAddon(EditSubAddon addon, String type) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                swipeRefreshLayout.setRefreshing(true);
            });
        }

        AndroidNetworking.post(ApiEndPoints.online_addons + addon.id)
                .addBodyParameter("id", addon.id)
                .addBodyParameter("restaurant_id", addon.restaurant_id)
                .addBodyParameter("category_id", String.valueOf(addon.category_id))
                .addBodyParameter("category_name", addon.category_name)
                .addBodyParameter("admin_name", addon.admin_name)
                .addBodyParameter("mainaddons_name", addon.mainaddons_name)
                .addBodyParameter("mainaddons_mini_count", addon.mainaddons_mini_count)
                .addBodyParameter("mainaddons_count", addon.mainaddons_count)
                .addBodyParameter("sortorder", addon.sortorder)
                .addBodyParameter("status", addon.status)
                .addBodyParameter("sub_addons", new Gson().toJson(addon.sub_addons))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    fetchAddons();
                                    categoryAdapter.notifyDataSetChanged();
                                });
                                LogUtils.e("add addons responce::" + new Gson().toJson(response));

                            }
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            anError.printStackTrace();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    swipeRefreshLayout.setRefreshing(false);
                                    CommonFunctions.hideKeyboard(getActivity(), etSearch);
                                    LogUtils.e("ERROR IN ADDING OR EDIT ADDON::" + new Gson().toJson(anError.getErrorBody()));
                                    fetchAddons();
                                });

                            }
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Empty query returns the addons list itself, not a copy. Otherwise both the name and the
     * query are lowercased and matched as a substring, keeping list order and skipping items whose
     * name is null. For example the query "Che" matches "Extra cheese", because "che" occurs in
     * "extra cheese".
     */
    private ArrayList<Addon> searchAddon() {

        if (etSearch.getText().toString().isEmpty()) {
            return addons;
        }
        ArrayList<Addon> matches = new ArrayList<>();
        for (Addon item : addons) {
            if (item.mainaddons_name != null) {
                if (item.mainaddons_name.toLowerCase().contains(etSearch.getText().toString().toLowerCase())) {
                    matches.add(item);
                }
            }

        }
        return matches;
    }

    /**
     * Loads every add-on for the restaurant stored in preferences in one call, with nopaginate set
     * to "1", and parses the reply into Addon objects. Before the call it shows the data area and
     * spinner and hides the animation.
     */
    private void fetchAddons() {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    llData.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    animationView.setVisibility(View.GONE);
                });
            }

            AndroidNetworking.get(ApiEndPoints.online_addons)
                    .addQueryParameter("restaurant_id", myApp.getMyPreferences().getLoggedInRestaurant().id)
                    .addQueryParameter("nopaginate", "1")
                    .build().getAsObjectList(Addon.class, new ParsedRequestListener<List<Addon>>() {
                @Override
                public void onResponse(List<Addon> response) {
                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                llData.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setRefreshing(false);
                                animationView.setVisibility(View.GONE);
                            });
                            // Clearing the search first lets its watcher run against the old list;
                            // the lines after it then replace both addons and filteredList with
                            // the response, so a successful fetch always ends with an empty query
                            // and the full list shown.
                            etSearch.setText(null);
                            addons.clear();
                            addons.addAll(response);
                            filteredList.clear();
                            filteredList.addAll(response);
                            categoryAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        anError.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // On a failed fetch the list area is hidden and the animation view
                                // is shown in its place.
                                llData.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                animationView.setVisibility(View.VISIBLE);
                            });
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions thrown while building or queuing the request, such as
            // while reading the logged-in restaurant from preferences; the spinner is stopped so
            // it does not keep spinning with no request running.
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    swipeRefreshLayout.setRefreshing(false);
                });
            }
        }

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
        // Binds every view that setListeners and the network callbacks use, then builds the
        // adapter over filteredList.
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

        if (!Validators.isNullOrEmpty(title)) {
            tvMenu.setText(title);
        }
        // Adapter callbacks in order: the first opens the edit dialog, but only for Addon items;
        // the second asks for confirmation before deleting; the third toggles active status.
        categoryAdapter = new CategoryAdapter(filteredList,
                (position, item) -> {
                    if (item instanceof Addon) {
                        openEditAddonDialog((Addon) item);
                    }

                }, (position, item) -> {
            confirmationDialog(((Addon) item).id);
        }, (position, item) -> {
            itemActiveInactive((Addon) item);

        }, (position, item) -> {
        });
        rvMenu.setLayoutManager(new
                LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvMenu.setNestedScrollingEnabled(false);

        rvMenu.setAdapter(categoryAdapter);
    }

    private void confirmationDialog(String id) {
        // Not cancelable, so only OK or Cancel closes it; OK starts the delete before dismissing.
        final AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
        alertDialog.setMessage("Are you sure delete this category?");
        alertDialog.setCancelable(false);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                (dialog, which) -> {
                    deleteItem(id);
                    dialog.dismiss();
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                (dialog, which) -> {
                    dialog.dismiss();
                });
        alertDialog.show();
    }

    /**
     * Any status equal to "true" in any letter case counts as active and is sent to the disable
     * endpoint; every other value, including "false" or null-free strings like "1", goes to the
     * enable endpoint. For example status "TRUE" disables and "1" enables. The toast text is
     * picked here, before the request.
     */
    private void itemActiveInactive(Addon item) {
        String url;
        String message;
        if (item.status.equalsIgnoreCase("true")) {
            url = ApiEndPoints.online_addon_disable_categories;
            message = "Addon disable";
        } else {
            url = ApiEndPoints.online_addon_enable_categories;
            message = "Addon enable";
        }

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                swipeRefreshLayout.setRefreshing(true);
            });
        }
        AndroidNetworking.post(url)
                .addPathParameter("id", item.id)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {

                            // After a successful toggle the list is reloaded to show the new
                            // status, and the toast shows the message chosen before the request.
                            fetchAddons();

                        });
                        LogUtils.e("delete category responce::" + new Gson().toJson(response));
                        ToastUtils.makeToast(getActivity(), message);

                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                // A failed toggle stops the spinner started above and shows the error text.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.makeToast(getActivity(), anError.getMessage());
            }
        });

    }

    /**
     * Opens the shared dialog pre-filled with the item; confirm saves through addAddon with type
     * "Edit", which matches the "edit" check there ignoring case, and the dialog's delete callback
     * removes the add-on directly, without the confirmation dialog used from the list.
     */
    private void openEditAddonDialog(Addon item) {
        OnlineAddOrEditMenuAddonDialogFragment addonDialog = OnlineAddOrEditMenuAddonDialogFragment.getInstance(item);
        addonDialog.show(getChildFragmentManager(), "Edit Addon");
        addonDialog.setCancelable(false);
        addonDialog.setDialogDismissListener(result -> {
            EditSubAddon updatedAddon = (EditSubAddon) result;
            addAddon(updatedAddon, "Edit");
        }, result -> {
            // The delete callback is expected to hand back an Addon, while the confirm callback
            // hands back an EditSubAddon.
            Addon deletedAddon = (Addon) result;
            deleteItem(deletedAddon.id);
        });
    }

    /**
     * Sends a DELETE to online_addons plus the id. No spinner is started here; success reloads the
     * list and shows a toast, and failure only stops any spinner left running.
     */
    private void deleteItem(String id) {
        AndroidNetworking.delete(ApiEndPoints.online_addons + id)

                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            fetchAddons();
                        });
                        // The toast is shown as soon as the server answers, while the reload
                        // posted above may still be running.
                        ToastUtils.makeToast(getActivity(), "Addon deleted!");
                        LogUtils.e("delete addon responce::" + new Gson().toJson(response));
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                try {
                    anError.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            swipeRefreshLayout.setRefreshing(false);
                        });

                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });
    }

}
