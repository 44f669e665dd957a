/*
 * Shows a list of SubAddon rows, each with a name, a checkbox bound to the item's status flag and
 * an underlined edit label, with the price and the required section hidden. The adapter keeps the
 * list it was given and writes checkbox changes straight into its elements, so the caller's own
 * list reflects them. After each tick it calls the required listener with the row position and
 * item. A tap on the edit label calls the edit listener.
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

public class SubAddonListAdapter extends RecyclerView.Adapter<SubAddonListAdapter.ViewHolder> {

    /**
     * Either listener may be null; each callback checks for null before calling it.
     */
    private RecyclerViewItemClickListener requiredClickListener, editClickListener;
    /**
     * The caller's own list, not a copy; positions handed to the listeners index into it.
     */
    private ArrayList<SubAddon> subAddon;

    /**
     * The second argument becomes the edit listener and the third the checkbox listener.
     */
    public SubAddonListAdapter(final ArrayList<SubAddon> variant, final RecyclerViewItemClickListener editClickLisenter, final RecyclerViewItemClickListener requiredClickListener) {
        this.subAddon = variant;
        this.requiredClickListener = requiredClickListener;
        this.editClickListener = editClickLisenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached here because RecyclerView adds it to the parent itself.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multiple_products, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        // Both lambdas below capture this item and pos as they were at bind time.
        final SubAddon varient = this.subAddon.get(pos);
        holder.tvVariants.setText(varient.subaddons_name);
        // The old listener is detached before the tick is restored from status, so showing the
        // state writes into no SubAddon.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(varient.status);
        holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // The model is updated before the listener runs, so the listener already sees the new
            // status.
            varient.status = holder.checkBox.isChecked();
            if (requiredClickListener != null) {
                requiredClickListener.onItemClick(pos, varient);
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
     * Each view is looked up once per inflated row and reused on every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvVariants, tvEdit, tvPrice;
        private AppCompatCheckBox checkBox;
        private LinearLayout llVarients, llRequired;

        public ViewHolder(View itemView) {
            super(itemView);
            this.llVarients = itemView.findViewById(R.id.ll_PriceVariants);
            this.llRequired = itemView.findViewById(R.id.llRequired);
            this.tvVariants = itemView.findViewById(R.id.tvVariants);
            this.tvPrice = itemView.findViewById(R.id.tvPrice);
            this.tvEdit = itemView.findViewById(R.id.tvEdit);
            this.checkBox = itemView.findViewById(R.id.cbRequired);
            // INVISIBLE keeps the price's space in the row, while GONE removes the required
            // section from the layout entirely.
            this.tvPrice.setVisibility(View.INVISIBLE);
            this.llRequired.setVisibility(View.GONE);
            this.tvEdit.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }


}
