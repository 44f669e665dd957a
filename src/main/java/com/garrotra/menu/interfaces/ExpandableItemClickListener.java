/*
 * Callback receiving a group index, a child index within that group, and the item object.
 */
package com.garrotra.menu.interfaces;

public interface ExpandableItemClickListener {
    void onItemClick(int groupPosition, int childPosition, Object item);
}
