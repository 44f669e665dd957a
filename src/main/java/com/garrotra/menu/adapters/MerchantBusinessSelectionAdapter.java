/*
 * Shows merchant businesses as single-choice radio rows and remembers the chosen one by id. A
 * row's button is checked on bind only when its id matches selectedMerchantBusinessId, ignoring
 * case, so the choice survives recycling. A tap stores the new id, rebinds all rows, checks the
 * tapped button at once and reports the position and business to the listener.
 */
package com.garrotra.menu.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.R;
import com.garrotra.menu.interfaces.RecyclerViewItemClickListener;
import com.garrotra.menu.models.MerchantBusinesses;

import java.util.ArrayList;

/**
 * Adapter class for showing merchant business in a list view
 */

public class MerchantBusinessSelectionAdapter extends RecyclerView.Adapter<MerchantBusinessSelectionAdapter.MerchantRestaurantViewHolder> {

    private ArrayList<MerchantBusinesses> merchantRestaurants;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;
    private RadioButton checkedRadioButton;
    /**
     * Public, so callers can set an id to preselect a business before binding or read the current
     * choice.
     */
    public String selectedMerchantBusinessId = "";

    public MerchantBusinessSelectionAdapter(ArrayList<MerchantBusinesses> merchantRestaurants, RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.merchantRestaurants = merchantRestaurants;
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    @NonNull
    @Override
    public MerchantRestaurantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MerchantRestaurantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_restaurants, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MerchantRestaurantViewHolder holder, @SuppressLint("RecyclerView") int position) {

        MerchantBusinesses restaurant = merchantRestaurants.get(position);

        // A null business id never matches, since equalsIgnoreCase returns false for a null
        // argument.
        holder.rbMerchantRestaurant.setChecked(selectedMerchantBusinessId.equalsIgnoreCase(restaurant.id));

        holder.tvMerchantRestaurant.setText(restaurant.name);

        holder.itemView.setOnClickListener(view -> {

            selectedMerchantBusinessId = restaurant.id;

            // The rebind leaves only the row with the stored id checked; the direct setChecked
            // calls below update the previous and tapped buttons right away, before that rebind
            // runs.
            notifyDataSetChanged();

            // checkedRadioButton is the button tapped last, which may by now belong to a recycled
            // row; the rebind resets every row from the stored id either way.
            if (null != checkedRadioButton) {
                checkedRadioButton.setChecked(false);
            }

            checkedRadioButton = holder.rbMerchantRestaurant;

            holder
                    .rbMerchantRestaurant
                    .setChecked(true);

            if (null != recyclerViewItemClickListener) {
                // The position is the one captured when this row was bound.
                recyclerViewItemClickListener.onItemClick(position, restaurant);
            }

        });

    }

    @Override
    public int getItemCount() {
        return merchantRestaurants.size();
    }

    /**
     * View Holder for merchant Business List items
     */
    protected static class MerchantRestaurantViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMerchantRestaurant;
        private RadioButton rbMerchantRestaurant;

        public MerchantRestaurantViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMerchantRestaurant = itemView.findViewById(R.id.tvMerchantRestaurant);
            rbMerchantRestaurant = itemView.findViewById(R.id.rbMerchantRestaurant);

        }
    }
}
