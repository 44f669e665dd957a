package com.garrotra.menu.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.R;
import com.garrotra.menu.interfaces.RecyclerViewItemClickListener;
import com.garrotra.menu.models.Addon;
import com.garrotra.menu.models.Categories;
import com.garrotra.menu.models.EposProduct;
import com.garrotra.menu.models.Product;

import java.util.ArrayList;

/**
 * Flat list of EPOS products, online categories, online add-on groups or online menu items in
 * one row layout; the row's class in the feed decides the name, the switch state and which icons
 * show.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes must be followed by a notify call
     * on this adapter.
     */
    private ArrayList<Object> feed;
    private RecyclerViewItemClickListener editClickListener;
    private RecyclerViewItemClickListener removeClickListener;
    private RecyclerViewItemClickListener activeClickListener;
    private RecyclerViewItemClickListener openClickListener;

    /**
     * All four listeners are called with no null check, so each must be non-null; an empty lambda
     * serves where a callback is not wanted.
     */
    public CategoryAdapter(ArrayList<Object> feed,
                           RecyclerViewItemClickListener editClickListener,
                           RecyclerViewItemClickListener removeClickListener,
                           RecyclerViewItemClickListener activeClickListener,
                           RecyclerViewItemClickListener openClickListener) {
        this.feed = feed;
        this.editClickListener = editClickListener;
        this.removeClickListener = removeClickListener;
        this.activeClickListener = activeClickListener;
        this.openClickListener = openClickListener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_items_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Object item = feed.get(position);
        // A row of any other class keeps these defaults: no name, switch off, edit shown, info
        // hidden.
        String name = null;
        boolean active = false;
        // Only products have a view screen; online menu items have no edit form.
        boolean editable = true;
        boolean openable = false;

        // The flags are strings from the server; each type's toggle callback reads the same flag
        // to choose between enable and disable.
        if (item instanceof EposProduct) {
            EposProduct product = (EposProduct) item;
            name = product.name;
            active = product.isEnabled();
            openable = true;
        } else if (item instanceof Categories) {
            Categories category = (Categories) item;
            name = category.category_name;
            active = "true".equalsIgnoreCase(category.status);
        } else if (item instanceof Addon) {
            Addon addon = (Addon) item;
            name = addon.mainaddons_name;
            active = "true".equalsIgnoreCase(addon.status);
        } else if (item instanceof Product) {
            Product product = (Product) item;
            name = product.menu_name;
            active = "true".equalsIgnoreCase(product.status);
            editable = false;
        }

        holder.tvMenuName.setText(name);
        // Visibility is set for every row, since a recycled row may come from another type.
        holder.llEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
        ((View) holder.ivInfo.getParent()).setVisibility(openable ? View.VISIBLE : View.GONE);

        // The listener is removed first so that showing the state does not count as a toggle.
        // The item is passed unchanged: the callers read its current flag and reload the list
        // once the server has switched it.
        holder.switchCategory.setOnCheckedChangeListener(null);
        holder.switchCategory.setChecked(active);
        holder.switchCategory.setOnCheckedChangeListener((buttonView, isChecked) ->
                activeClickListener.onItemClick(position, item));

        // Every click listener is replaced on each bind, so a recycled row never calls back with
        // the item it showed before.
        holder.llEdit.setOnClickListener(view -> editClickListener.onItemClick(position, item));
        holder.llDelete.setOnClickListener(view -> removeClickListener.onItemClick(position, item));
        holder.ivInfo.setOnClickListener(view -> openClickListener.onItemClick(position, item));
    }

    @Override
    public int getItemCount() {
        return feed.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no view lookups.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvMenuName;
        SwitchCompat switchCategory;
        LinearLayout llEdit, llDelete;
        AppCompatImageView ivInfo;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMenuName = itemView.findViewById(R.id.tvMenuName);
            switchCategory = itemView.findViewById(R.id.switchCategory);
            llEdit = itemView.findViewById(R.id.llEdit);
            llDelete = itemView.findViewById(R.id.llDelete);
            ivInfo = itemView.findViewById(R.id.ivInfo);
        }
    }
}
