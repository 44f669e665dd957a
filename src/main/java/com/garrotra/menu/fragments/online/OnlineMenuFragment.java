/*
 * Top-level online menu screen listing three fixed sections: Category, Product and Add ons.
 * Tapping an entry replaces the content of nav_host_fragment with that section's fragment and adds
 * the change to the back stack, so Back returns to this list.
 */
package com.garrotra.menu.fragments.online;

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

public class OnlineMenuFragment extends BaseFragment {
    private RecyclerView rvMenu;
    private TextView tvMenu;
    private MenuListAdapter menuAdapter;
    private ArrayList<String> menus = new ArrayList<>();

    /**
     * The type is stored under "type" in the arguments; manageIntents here reads no argument.
     */
    public static OnlineMenuFragment getInstance(String type) {

        OnlineMenuFragment onlineMenuFragment = new OnlineMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        onlineMenuFragment.setArguments(bundle);

        return onlineMenuFragment;
    }

    @Nullable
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
    protected void initViews(View view) {
        super.initViews(view);
        rvMenu = view.findViewById(R.id.rvMenus);
        tvMenu = view.findViewById(R.id.tvMenu);

        // The list is rebuilt each time the view is created, so the three entries appear once even
        // after returning from a section.
        menus = new ArrayList<>();
        menus.add("Category");
        menus.add("Product");
        menus.add("Add ons");

        // Entries are routed by their label text, compared ignoring case, so a label changed above
        // needs the same change in its branch; a label matching no branch does nothing on tap.
        menuAdapter = new MenuListAdapter(menus, (position, item) -> {
            String menu = (String) item;
            if (menu.equalsIgnoreCase("category")) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                OnlineMenuCategoriesFragment menuCategoriesFragment = OnlineMenuCategoriesFragment.getInstance("Category");
                fragmentTransaction.replace(R.id.nav_host_fragment, menuCategoriesFragment, "menu_categories");
                // All three sections share the back stack name "let_go_back", so popping by that
                // name removes back to the first such entry.
                fragmentTransaction.addToBackStack("let_go_back");
                fragmentTransaction.commit();
            } else if (menu.equalsIgnoreCase("product")) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                MenuProductsFragment menuProductsFragment = MenuProductsFragment.getInstance("Product");
                fragmentTransaction.replace(R.id.nav_host_fragment, menuProductsFragment, "menu_product");
                fragmentTransaction.addToBackStack("let_go_back");
                fragmentTransaction.commit();
            } else if (menu.equalsIgnoreCase("add ons")) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                OnlineMenuAddonFragment menuAddonFragment = OnlineMenuAddonFragment.getInstance("Add ons");
                fragmentTransaction.replace(R.id.nav_host_fragment, menuAddonFragment, "menu_addons");
                fragmentTransaction.addToBackStack("let_go_back");
                fragmentTransaction.commit();
            }
        });

        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvMenu.setNestedScrollingEnabled(false);
        rvMenu.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
    }
}
