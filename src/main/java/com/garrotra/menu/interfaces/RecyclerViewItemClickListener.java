/*
 * Click callback like the View-carrying variant, passing only a position and the item object.
 */
package com.garrotra.menu.interfaces;

public interface RecyclerViewItemClickListener {
    void onItemClick(int position, Object recyclerViewItemObject);
}
