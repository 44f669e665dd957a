package com.garrotra.menu.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.R;
import com.garrotra.menu.interfaces.RecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * The entry rows of a menu screen; a tap hands the row's label to the listener, which picks the
 * screen to open.
 */
public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {

    /**
     * Held by reference, so changes the caller makes must be followed by a notify call.
     */
    private ArrayList<String> labels;
    private RecyclerViewItemClickListener itemClickListener;

    /**
     * itemClickListener is called with no null check, so it must be non-null.
     */
    public MenuListAdapter(ArrayList<String> labels, RecyclerViewItemClickListener itemClickListener) {
        this.labels = labels;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The label is both the row's text and the value handed to the listener.
        String label = labels.get(position);
        holder.tvMenuName.setText(label);
        // Replaced on every bind, so a recycled row reports its current label and position.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(position, label));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvMenuName;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMenuName = itemView.findViewById(R.id.tvMenuName);
        }
    }
}
