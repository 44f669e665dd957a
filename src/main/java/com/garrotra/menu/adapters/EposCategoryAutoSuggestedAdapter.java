/*
 * Feeds an auto-complete field with categories whose names contain the typed text, ignoring case.
 * The filter searches a fixed copy of the starting list on the filter's worker thread and keeps at
 * most 25 matches. It publishes them on the UI thread by replacing the adapter's contents, and
 * because ArrayAdapter keeps the list passed to its constructor, getView reads the same list that
 * clear and addAll changed.
 */
package com.garrotra.menu.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrotra.menu.R;
import com.garrotra.menu.common.Validators;
import com.garrotra.menu.models.EposCategory;

import java.util.ArrayList;
import java.util.List;

public class EposCategoryAutoSuggestedAdapter extends ArrayAdapter<EposCategory> {

    private Activity activity;
    List<EposCategory> tempItems;
    List<EposCategory> suggestions;
    List<EposCategory> items;

    public EposCategoryAutoSuggestedAdapter(Activity context, List<EposCategory> objects) {
        super(context, 0, objects);
        this.activity = context;
        this.items = objects;
        // tempItems is a copy, so clearing the adapter's list in publishResults never shrinks the
        // set that later searches scan.
        this.tempItems = new ArrayList<>(objects);
        this.suggestions = new ArrayList<EposCategory>();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.epos_custom_auto_category_layout, parent, false);
        }

        TextView tvCategoryName = convertView.findViewById(R.id.tvCategoryName);
        EposCategory eposCategory = items.get(position);
        tvCategoryName.setText(eposCategory.name);

        return convertView;
    }

    Filter nameFilter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Returns the name, so picking a suggestion fills the field with the category name
            // instead of the object's toString.
            return ((EposCategory) resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results, which publishResults ignores, so the list
            // keeps its last contents.
            if (constraint != null) {
                // A new list for each pass, so a later pass never changes one still being published.
                suggestions = new ArrayList<EposCategory>();

                int count = 0;
                for (EposCategory eposCategory : tempItems) {
                    if (Validators.isNullOrEmpty(eposCategory.name)) {
                        continue;
                    }
                    // This is a case-insensitive substring match: typing "piz" matches both
                    // "Pizza" and "Deep Pizza". The loop stops at the 25th match, so a longer list
                    // shows only its first 25 matches in source order.
                    if (eposCategory.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(eposCategory);
                        if (++count == 25) {
                            break;
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    ArrayList<EposCategory> filteredList = (ArrayList<EposCategory>) results.values;
                    // Zero matches leave the previous suggestions in place rather than emptying
                    // the list.
                    if (results != null && results.count > 0) {
                        clear();
                        addAll(filteredList);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

}
