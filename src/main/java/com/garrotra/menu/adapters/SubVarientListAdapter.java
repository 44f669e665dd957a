/*
 * Shows a list of SubAddon rows with name, price, a checkbox bound to the item's selected flag and
 * an underlined edit label. It uses the same row layout as SubAddonListAdapter but leaves the
 * price visible. The adapter works on the caller's list and writes each tick into the element
 * before calling the item listener with the position and item. A tap on the edit label calls the
 * edit listener.
 */
package com.garrotra.menu.adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.R;
import com.garrotra.menu.interfaces.RecyclerViewItemClickListener;
import com.garrotra.menu.models.SubAddon;

import java.util.ArrayList;

public class SubVarientListAdapter extends RecyclerView.Adapter<SubVarientListAdapter.ViewHolder> {

    /**
     * Either listener may be null; each callback checks for null before calling it.
     */
    private RecyclerViewItemClickListener itemClickListener, editClickListener;
    private ArrayList<SubAddon> subAddon;

    /**
     * The second argument becomes the edit listener and the third the checkbox listener.
     */
    public SubVarientListAdapter(final ArrayList<SubAddon> variant, final RecyclerViewItemClickListener
            editClickLisenter, final RecyclerViewItemClickListener itemClickListener) {
        this.subAddon = variant;
        this.itemClickListener = itemClickListener;
        this.editClickListener = editClickLisenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multiple_products, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        // Both lambdas below capture this item and pos as they were at bind time.
        final SubAddon varient = this.subAddon.get(pos);
        holder.tvVariants.setText(varient.subaddons_name);
        // The price text is filled here, unlike the sibling adapter, which hides the price view.
        holder.tvPrice.setText(varient.subaddons_price);
        // Detach the listener of a recycled row before restoring the checked state
        holder.checkBox.setOnCheckedChangeListener(null);
        // This restores the selected flag, not status, so the two adapters track different fields
        // of the same model.
        holder.checkBox.setChecked(varient.selected);
        holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // The model is written before the listener runs, so the listener already sees the
            // updated selected value.
            varient.selected = holder.checkBox.isChecked();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(pos, varient);
            }
        });
        holder.tvEdit.setOnClickListener(view -> {
            if (editClickListener != null) {
                editClickListener.onItemClick(pos, varient);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return this.subAddon.size();
    }


    /**
     * No view is hidden here, so every view keeps the visibility the layout gives it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvVariants, tvEdit, tvPrice;
        private AppCompatCheckBox checkBox;
        private LinearLayout llVarients;

        public ViewHolder(View itemView) {
            super(itemView);
            this.llVarients = itemView.findViewById(R.id.ll_PriceVariants);
            this.tvVariants = itemView.findViewById(R.id.tvVariants);
            this.tvPrice = itemView.findViewById(R.id.tvPrice);
            this.tvEdit = itemView.findViewById(R.id.tvEdit);
            this.checkBox = itemView.findViewById(R.id.cbRequired);
            this.tvEdit.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
