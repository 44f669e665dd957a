/*
 * Shows a fixed list of four EPOS menu sections. A tap replaces the content of nav_host_fragment
 * with that section's screen and adds the step to the back stack, so Back returns here. initViews
 * builds the list, the adapter and the click handling, while the other lifecycle methods only call
 * the base class.
 */
package com.garrotra.menu.fragments.epos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.R;
import com.garrotra.menu.adapters.MenuListAdapter;
import com.garrotra.menu.base.BaseFragment;

import java.util.ArrayList;

public class EposMenuFragment extends BaseFragment {

    private RecyclerView rvMenu;
    private TextView tvMenu;
    private ArrayList<String> menus = new ArrayList<>();
    private MenuListAdapter menuAdapter;

    public static EposMenuFragment getInstance(String type) {
        EposMenuFragment fragment = new EposMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void manageIntents() {
        super.manageIntents();

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        rvMenu = rootView.findViewById(R.id.rvMenus);
        tvMenu = rootView.findViewById(R.id.tvMenu);
        // The list is created fresh on each initViews call, so entries cannot pile up if the view
        // is built again.
        menus = new ArrayList<>();
        menus.add("Category");
        menus.add("Add ons");
        menus.add("Ingredient");
        menus.add("Product");
        menuAdapter = new MenuListAdapter(menus, (position, data) -> {
            String menu = (String) data;
            // Labels are compared, ignoring case, against the strings added above, so renaming an
            // entry means changing its branch too. A label with no branch does nothing when
            // tapped.
            if (menu.equalsIgnoreCase("category")) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Only the Category and Product screens get a fragment tag and a title argument.
                // Every branch uses the same back-stack name.
                ft.replace(R.id.nav_host_fragment, EposCategoryFragment.getInstance("Category"), "menu_categories");
                ft.addToBackStack("let_go_back");
                ft.commit();
            } else if (menu.equalsIgnoreCase("product")) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.nav_host_fragment, EposMenuProductsFragment.getInstance("Product"), "menu_product");
                ft.addToBackStack("let_go_back");
                ft.commit();
            } else if (menu.equalsIgnoreCase("add ons")) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.nav_host_fragment, AddOnFragment.getInstance());
                ft.addToBackStack("let_go_back");
                ft.commit();
            } else if (menu.equalsIgnoreCase("Ingredient")) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.nav_host_fragment, EposIngredients.getInstance());
                ft.addToBackStack("let_go_back");
                ft.commit();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvMenu.setLayoutManager(layoutManager);
        // With nested scrolling off, the list moves with its enclosing scroll container instead of
        // scrolling on its own.
        rvMenu.setNestedScrollingEnabled(false);
        rvMenu.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
    }
}
