/*
 * Click callback giving the tapped View, its position and the bound item object.
 */
package com.garrotra.menu.interfaces;

import android.view.View;

public interface RecyclerItemViewClickListener {
    void onItemClick(View view, int position, Object recyclerViewItemObject);
}
