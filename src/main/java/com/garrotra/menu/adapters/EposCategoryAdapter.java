/*
 * Shows a list of menu entries (categories, addons or ingredients held in one untyped feed) as
 * swipeable rows, each with a name, an enabled switch, an edit icon and delete controls.
 * onBindViewHolder picks the model type with instanceof and wires each control to one of three
 * listeners given at construction, passing the bound position and item. Categories and addons can
 * expand to show their children in a nested RecyclerView, whose adapter reads a list owned by the
 * row's holder and refilled on every bind. Expansion state lives on the model, so a toggle flips
 * it and rebinds every row.
 */
package com.garrotra.menu.adapters;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.R;
import com.garrotra.menu.interfaces.RecyclerViewItemClickListener;
import com.garrotra.menu.models.AddonsModel;
import com.garrotra.menu.models.EposCategory;
import com.garrotra.menu.models.IngredientsModel;
import com.garrotra.menu.utils.SwipeRevealLayout;

import java.util.ArrayList;

/**
 * Keeps the feed list it was given rather than a copy, so changes a caller makes to that list show
 * after a notify call.
 */
public class EposCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Object> feed;
    private RecyclerViewItemClickListener itemViewClickListener;
    private RecyclerViewItemClickListener removeClickListener;
    private RecyclerViewItemClickListener activeClickListener;
    /**
     * One pool shared by every row's nested RecyclerView, so child row views that leave one parent
     * row can be reused in another instead of being inflated again.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public EposCategoryAdapter(ArrayList<Object> feed,
                               RecyclerViewItemClickListener itemViewClickListener,
                               RecyclerViewItemClickListener removeClickListener,
                               RecyclerViewItemClickListener activeClickListener) {
        this.feed = feed;
        this.itemViewClickListener = itemViewClickListener;
        this.removeClickListener = removeClickListener;
        this.activeClickListener = activeClickListener;
        // The pool is created once per adapter, and each bind attaches it to that row's nested
        // list.
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view type is itself a layout resource id, so it is passed straight to inflate: the
        // category layout gets the full holder, and any other id gets a holder with no bound
        // views.
        if (viewType == R.layout.item_epos_category_items_list) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        int viewType = getItemViewType(position);

        // Only the category layout is bound, and getItemViewType returns that id for every
        // position, so every row reaches this branch.
        if (viewType == R.layout.item_epos_category_items_list) {

            // Each model type has its own branch; an element of any other type binds nothing, and
            // the recycled row keeps its old content.
            if (feed.get(position) instanceof EposCategory) {

                final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

                final EposCategory eposCategory = (EposCategory) feed.get(position);

                categoryViewHolder.tvCategoryName.setText(eposCategory.name);

                categoryViewHolder.tvSubName.setVisibility(View.VISIBLE);

                categoryViewHolder.tvSubName.setVisibility(View.GONE);

                // The switch shows the enabled state, so a category whose disabled flag is false
                // appears checked.
                categoryViewHolder.switchCategory.setChecked(!eposCategory.disabled);

                // Listeners are set again on each bind so that a recycled holder reports this
                // row's item; the position passed is the one at bind time. The active listener is
                // called without a null check, so it must be set whenever a switch can be tapped.
                categoryViewHolder.switchCategory.setOnClickListener(view -> {
                    Log.e("TAG", "onBindViewHolder: is" + eposCategory.id);
                    activeClickListener.onItemClick(position, eposCategory);
                });

                // A collapsed row turns the arrow to 180 degrees, hides the children and allows a
                // swipe to reveal delete. An expanded row turns it to 90, locks the swipe and
                // makes the delete area unclickable, so the row cannot be deleted while its
                // children show. Both cases close the swipe layout so a recycled row never appears
                // already open.
                if (!eposCategory.isVisible) {
                    categoryViewHolder.ivExpand.setRotation(180f);
                    categoryViewHolder.llSubCategory.setVisibility(View.GONE);
                    categoryViewHolder.llDelete.setClickable(true);
                    categoryViewHolder.swipeRevealLayout.setLockDrag(false);
                    categoryViewHolder.swipeRevealLayout.close(true);
                } else {
                    categoryViewHolder.ivExpand.setRotation(90);
                    categoryViewHolder.llSubCategory.setVisibility(View.VISIBLE);
                    categoryViewHolder.swipeRevealLayout.setLockDrag(true);
                    categoryViewHolder.llDelete.setClickable(false);
                    categoryViewHolder.swipeRevealLayout.close(true);
                }

                // The flag is flipped on the model, not the holder, so the state survives
                // recycling; notifyDataSetChanged then rebinds all rows, which runs the branch
                // above again.
                categoryViewHolder.rlExpand.setOnClickListener(view -> {
                    eposCategory.isVisible = !eposCategory.isVisible;
                    notifyDataSetChanged();
                });

                // The holder's feed is the same list its nested adapter was built with, so it is
                // cleared and refilled in place and the nested adapter is then notified. Without
                // the clear, a recycled holder would still list the previous row's children.
                categoryViewHolder.subCategory.clear();
                categoryViewHolder.feed.clear();

                if (eposCategory.children != null && !eposCategory.children.isEmpty()) {
                    categoryViewHolder.subCategory.addAll(eposCategory.children);
                    categoryViewHolder.feed.addAll(eposCategory.children);
                }

                // With no children the expand control is INVISIBLE rather than GONE, so it still
                // takes up its space in the row layout.
                if (eposCategory.children != null && !eposCategory.children.isEmpty()) {
                    categoryViewHolder.rlExpand.setVisibility(View.VISIBLE);
                } else {
                    categoryViewHolder.rlExpand.setVisibility(View.INVISIBLE);
                }

                // Must follow the refill above, so the nested list draws the new children.
                categoryViewHolder.subCategoryAdapter.notifyDataSetChanged();
                categoryViewHolder.rvSubAddons.setRecycledViewPool(viewPool);

                // The delete icon and the revealed delete area both close the swipe first and then
                // report the same removal, so the row is shut before the listener runs.
                categoryViewHolder.delete_view.setOnClickListener((view) -> {
                    categoryViewHolder.swipeRevealLayout.close(true);
                    if (removeClickListener != null) {
                        removeClickListener.onItemClick(position, eposCategory);
                    }
                });

                categoryViewHolder.llDelete.setOnClickListener((view) -> {
                    categoryViewHolder.swipeRevealLayout.close(true);
                    if (removeClickListener != null) {
                        removeClickListener.onItemClick(position, eposCategory);
                    }
                });

                // The edit icon reports through the item listener with the same position and
                // model.
                categoryViewHolder.tvEditDelete.setOnClickListener(view -> {
                    if (itemViewClickListener != null) {
                        itemViewClickListener.onItemClick(position, eposCategory);
                    }
                });

            } else if (feed.get(position) instanceof AddonsModel) {
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

                AddonsModel addonsModel = (AddonsModel) feed.get(position);
                categoryViewHolder.tvCategoryName.setText(addonsModel.getName());
                categoryViewHolder.tvSubName.setVisibility(View.GONE);
                // Boolean.FALSE.equals checks the switch only for an explicit false; both true and
                // null leave it unchecked.
                categoryViewHolder.switchCategory.setChecked(Boolean.FALSE.equals(addonsModel.getDisabled()));
                categoryViewHolder.switchCategory.setOnClickListener(view -> {
                    Log.e("TAG", "onBindViewHolder: is" + addonsModel.getId());
                    activeClickListener.onItemClick(position, addonsModel);
                });

                if (!addonsModel.isVisible()) {
                    categoryViewHolder.ivExpand.setRotation(180f);
                    categoryViewHolder.llSubCategory.setVisibility(View.GONE);
                    categoryViewHolder.llDelete.setClickable(true);
                    categoryViewHolder.swipeRevealLayout.setLockDrag(false);
                    categoryViewHolder.swipeRevealLayout.close(true);
                } else {
                    categoryViewHolder.ivExpand.setRotation(90);
                    categoryViewHolder.llSubCategory.setVisibility(View.VISIBLE);
                    categoryViewHolder.swipeRevealLayout.setLockDrag(true);
                    categoryViewHolder.llDelete.setClickable(false);
                    categoryViewHolder.swipeRevealLayout.close(true);
                }

                categoryViewHolder.rlExpand.setOnClickListener(view -> {
                    addonsModel.setVisible(!addonsModel.isVisible());
                    notifyDataSetChanged();
                });

                // Only feed is refilled for addons. subCategory is typed to EposCategory and stays
                // empty here, and the nested adapter reads feed alone.
                categoryViewHolder.subCategory.clear();
                categoryViewHolder.feed.clear();

                if (addonsModel.getChildren() != null && !addonsModel.getChildren().isEmpty()) {
                    categoryViewHolder.feed.addAll(addonsModel.getChildren());
                }

                if (addonsModel.getChildren() != null && !addonsModel.getChildren().isEmpty()) {
                    categoryViewHolder.rlExpand.setVisibility(View.VISIBLE);
                } else {
                    categoryViewHolder.rlExpand.setVisibility(View.INVISIBLE);
                }

                categoryViewHolder.subCategoryAdapter.notifyDataSetChanged();
                categoryViewHolder.rvSubAddons.setRecycledViewPool(viewPool);

                categoryViewHolder.delete_view.setOnClickListener((view) -> {
                    categoryViewHolder.swipeRevealLayout.close(true);
                    if (removeClickListener != null) {
                        removeClickListener.onItemClick(position, addonsModel);
                    }
                });

                categoryViewHolder.llDelete.setOnClickListener((view) -> {
                    categoryViewHolder.swipeRevealLayout.close(true);
                    if (removeClickListener != null) {
                        removeClickListener.onItemClick(position, addonsModel);
                    }
                });

                categoryViewHolder.tvEditDelete.setOnClickListener(view -> {
                    if (itemViewClickListener != null) {
                        itemViewClickListener.onItemClick(position, addonsModel);
                    }
                });

            } else if (feed.get(position) instanceof IngredientsModel) {

                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

                IngredientsModel ingredientsModel = (IngredientsModel) feed.get(position);
                categoryViewHolder.tvCategoryName.setText(ingredientsModel.getName());
                categoryViewHolder.tvSubName.setVisibility(View.GONE);

                // The disabled flag can arrive as a number (Gson gives a Double) or a Boolean; 0 or
                // false means enabled. Any other type leaves the switch as the recycled view had it.
                if (ingredientsModel.getDisabled() instanceof Number) {
                    categoryViewHolder.switchCategory.setChecked(((Number) ingredientsModel.getDisabled()).intValue() == 0);
                } else if (ingredientsModel.getDisabled() instanceof Boolean) {
                    categoryViewHolder.switchCategory.setChecked(!(Boolean) ingredientsModel.getDisabled());
                }

                // Ingredients have no children, so the expand control is removed entirely rather
                // than left holding space.
                categoryViewHolder.rlExpand.setVisibility(View.GONE);

                categoryViewHolder.switchCategory.setOnClickListener(view -> {
                    Log.e("TAG", "onBindViewHolder: is" + ingredientsModel.getId());
                    activeClickListener.onItemClick(position, ingredientsModel);
                });

                categoryViewHolder.delete_view.setOnClickListener((view) -> {
                    categoryViewHolder.swipeRevealLayout.close(true);
                    if (removeClickListener != null) {
                        removeClickListener.onItemClick(position, ingredientsModel);
                    }
                });

                categoryViewHolder.llDelete.setOnClickListener((view) -> {
                    categoryViewHolder.swipeRevealLayout.close(true);
                    if (removeClickListener != null) {
                        removeClickListener.onItemClick(position, ingredientsModel);
                    }
                });

                categoryViewHolder.tvEditDelete.setOnClickListener(view -> {
                    if (itemViewClickListener != null) {
                        itemViewClickListener.onItemClick(position, ingredientsModel);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return feed.size();
    }

    /**
     * Every position reports the same layout id, so onCreateViewHolder always builds a
     * CategoryViewHolder and the casts in onBindViewHolder hold.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_epos_category_items_list;
    }

    /**
     * An inner, non-static class, so its constructor can reach the outer adapter's listeners when
     * it wires up the nested adapter.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvSubName, tvDelete, tvCategoryName;
        ImageView tvEditDelete, delete_view, ivExpand;
        LinearLayout llSubCategory, llDelete, llMenu;
        EposSubCategoryAdapter subCategoryAdapter;
        SwitchCompat switchCategory;
        ArrayList<EposCategory> subCategory = new ArrayList<>();
        RelativeLayout rlExpand;
        RecyclerView rvSubAddons;
        /**
         * feed backs the nested adapter, so it must be changed in place and never replaced; a new
         * list would leave the adapter reading the old one.
         */
        ArrayList<Object> feed = new ArrayList<>();
        SwipeRevealLayout swipeRevealLayout;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSubName = itemView.findViewById(R.id.tvSubName);
            llSubCategory = itemView.findViewById(R.id.llSubCategory);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvEditDelete = itemView.findViewById(R.id.tvEditDelete);
            delete_view = itemView.findViewById(R.id.delete_view);
            swipeRevealLayout = itemView.findViewById(R.id.swipeRevealLayout);
            llDelete = itemView.findViewById(R.id.llDelete);
            llMenu = itemView.findViewById(R.id.llMenu);
            rlExpand = itemView.findViewById(R.id.rlExpand);
            ivExpand = itemView.findViewById(R.id.ivExpand);
            rvSubAddons = itemView.findViewById(R.id.rvSubAddons);
            switchCategory = itemView.findViewById(R.id.switchCategory);

            // Each nested callback forwards to the matching outer listener with the nested row's
            // position, which indexes the child list, not this adapter's feed.
            subCategoryAdapter = new EposSubCategoryAdapter(feed, (position, item) -> {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemClick(position, item);
                }
            }, new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position, Object item) {
                    // Same null check as the other paths: without a remove listener a nested
                    // delete is ignored.
                    if (removeClickListener != null) {
                        removeClickListener.onItemClick(position, item);
                    }
                }
            }, (position, item) -> {
                // As with the outer switches, the active listener is called without a null check.
                activeClickListener.onItemClick(position, item);
            });
            rvSubAddons.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            rvSubAddons.setNestedScrollingEnabled(false);
            rvSubAddons.setAdapter(subCategoryAdapter);
        }
    }

    /**
     * A holder with no bound views, created for any view type other than the category layout.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
