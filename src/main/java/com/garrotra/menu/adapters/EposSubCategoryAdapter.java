/*
 * Binds the child rows of one expanded parent row; each is a category or an addon from a list that
 * the parent holder refills before notifying this adapter. Every row gets a name, an edit icon and
 * swipe-to-delete controls, and addons also get an enabled switch. Taps report the row's position
 * in this child list and its model through three listeners, which the parent holder forwards to
 * its own adapter's listeners.
 */
package com.garrotra.menu.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.R;
import com.garrotra.menu.interfaces.RecyclerViewItemClickListener;
import com.garrotra.menu.models.AddonsModel;
import com.garrotra.menu.models.EposCategory;
import com.garrotra.menu.utils.SwipeRevealLayout;

import java.util.ArrayList;

/**
 * Rows for a category's children; the feed is the list owned by the parent row's holder.
 */
public class EposSubCategoryAdapter extends RecyclerView.Adapter<EposSubCategoryAdapter.ViewHolder> {

    /**
     * The constructor replaces this initial list with its argument; keeping that reference is what
     * lets the parent's in-place refills reach this adapter.
     */
    private ArrayList<Object> feed = new ArrayList<>();
    private RecyclerViewItemClickListener itemViewClickListener;
    private RecyclerViewItemClickListener removeClickListener;
    private RecyclerViewItemClickListener activeClickListener;

    public EposSubCategoryAdapter(ArrayList<Object> feed, RecyclerViewItemClickListener itemViewClickListener, RecyclerViewItemClickListener removeClickListener, RecyclerViewItemClickListener activeClickListener) {
        this.feed = feed;
        this.itemViewClickListener = itemViewClickListener;
        this.removeClickListener = removeClickListener;
        this.activeClickListener = activeClickListener;
    }

    @NonNull
    @Override
    public EposSubCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EposSubCategoryAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_category, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull EposSubCategoryAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Any element other than a category or an addon binds nothing, leaving the recycled row's
        // old views.
        if (feed.get(position) instanceof EposCategory) {
            final EposCategory eposCategory = (EposCategory) feed.get(position);
            holder.tvCategoryName.setText(eposCategory.name);
            holder.tvSubName.setVisibility(View.VISIBLE);
            holder.tvSubName.setVisibility(View.GONE);
            // Category rows have no switch; a holder recycled from an addon row hides its switch
            // and deletes this category, not that addon.
            holder.switchCategory.setVisibility(View.GONE);

            holder.llDelete.setOnClickListener((view) -> {
                holder.swipeRevealLayout.close(true);
                if (removeClickListener != null) {
                    removeClickListener.onItemClick(position, eposCategory);
                }
            });
            // The icon delegates to the delete area's listener, so both close the swipe and report
            // the same removal.
            holder.delete_view.setOnClickListener(view -> holder.llDelete.performClick());

            holder.tvEditDelete.setOnClickListener((view -> {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemClick(position, eposCategory);
                }
            }));

        } else if (feed.get(position) instanceof AddonsModel) {

            final AddonsModel addonsModel = (AddonsModel) feed.get(position);

            holder.tvCategoryName.setText(addonsModel.getName());

            holder.tvSubName.setVisibility(View.VISIBLE);

            holder.tvSubName.setVisibility(View.GONE);

            // Shown again, because a holder recycled from a category row has its switch hidden.
            holder.switchCategory.setVisibility(View.VISIBLE);

            // Only an explicit false checks the switch; true and null both leave it unchecked.
            holder.switchCategory.setChecked(Boolean.FALSE.equals(addonsModel.getDisabled()));
            // Called without a null check, so the active listener must be set whenever addon rows
            // are shown.
            holder.switchCategory.setOnClickListener(view -> {
                activeClickListener.onItemClick(position, addonsModel);
            });

            holder.llDelete.setOnClickListener((view) -> {
                holder.swipeRevealLayout.close(true);
                if (removeClickListener != null) {
                    removeClickListener.onItemClick(position, addonsModel);
                }
            });

            // Here the icon repeats the delete steps itself instead of clicking the delete area,
            // which has the same effect.
            holder.delete_view.setOnClickListener((view) -> {
                holder.swipeRevealLayout.close(true);
                if (removeClickListener != null) {
                    removeClickListener.onItemClick(position, addonsModel);
                }
            });

            holder.tvEditDelete.setOnClickListener((view -> {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemClick(position, addonsModel);
                }
            }));

        }

    }

    @Override
    public int getItemCount() {
        return feed.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSubName, tvCategoryName, tvStatus;
        ImageView tvEditDelete, delete_view;
        LinearLayout llDelete, llMenu;
        SwipeRevealLayout swipeRevealLayout;
        SwitchCompat switchCategory;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSubName = itemView.findViewById(R.id.tvSubName);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            tvEditDelete = itemView.findViewById(R.id.tvEditDelete);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            swipeRevealLayout = itemView.findViewById(R.id.swipeRevealLayout);
            llDelete = itemView.findViewById(R.id.llDelete);
            delete_view = itemView.findViewById(R.id.delete_view);
            llMenu = itemView.findViewById(R.id.llMenu);
            switchCategory = itemView.findViewById(R.id.switchCategory);
        }
    }

}
