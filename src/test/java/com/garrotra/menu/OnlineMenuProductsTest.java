/*
 * Checks the online menu's Product screen against the test server. Items are seeded for the
 * logged-in restaurant and for another restaurant, and the screen is opened from the home menu.
 * Listing, search, switch toggles and deletion are then checked in turn, each step reading both
 * the visible rows and the server's stored records.
 */
package com.garrotra.menu;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrotra.menu.fragments.online.MenuProductsFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Online menu, Product: the restaurant's menu items (MenuProductsFragment). */
public class OnlineMenuProductsTest extends ScreenTest {

    @Test
    public void listsSearchesDisablesEnablesAndDeletesTheRestaurantsMenuItems() {
        server.add("online/menu", Map.of("restaurant_id", "7", "menu_name", "Margherita", "sortorder", "1", "status", "1"));
        server.add("online/menu", Map.of("restaurant_id", "7", "menu_name", "Pepperoni", "sortorder", "2", "status", "0"));
        // Restaurant 8 is not the logged-in RESTAURANT_ID of 7, so Sushi must stay out of the list
        // and survive the delete below.
        server.add("online/menu", Map.of("restaurant_id", "8", "menu_name", "Sushi", "status", "1"));
        Fragment screen = open(R.id.ll_online, "Product");
        assertTrue(screen instanceof MenuProductsFragment);
        View root = screen.requireView();
        assertEquals("Product", ((TextView) root.findViewById(R.id.tvMenu)).getText().toString());
        assertNull("no add entry", root.findViewById(R.id.llAdd));
        RecyclerView list = root.findViewById(R.id.rvCategories);
        // Only restaurant 7's items appear, in sortorder: Margherita (1) before Pepperoni (2).
        waitUntil("the items listed", () -> rowNames(list).equals(Arrays.asList("Margherita", "Pepperoni")));
        assertEquals(View.GONE, row(list, "Margherita").findViewById(R.id.llEdit).getVisibility());
        // A stored status of "1" shows a ticked switch and "0" an unticked one.
        assertTrue(switchOf(list, "Margherita").isChecked());
        assertFalse(switchOf(list, "Pepperoni").isChecked());

        assertEquals(List.of("Search"), texts((View) root.findViewById(R.id.ivSearch).getParent()));
        root.findViewById(R.id.ivSearch).performClick();
        // The query "PEP" keeps Pepperoni and drops Margherita, so matching ignores case.
        type(root, R.id.etSearch, "PEP");
        assertEquals(Arrays.asList("Pepperoni"), rowNames(list));
        clickText(root, "Cancel");
        assertEquals(Arrays.asList("Margherita", "Pepperoni"), rowNames(list));

        SwipeRefreshLayout spinner = root.findViewById(R.id.swipeRefreshLayout);
        // Each pair is an item and the status string the server should hold after its switch is
        // tapped: Margherita goes from on to "false", Pepperoni from off to "true".
        for (String[] toggle : new String[][] {{"Margherita", "false"}, {"Pepperoni", "true"}}) {
            switchOf(list, toggle[0]).performClick();
            // Waiting for the spinner to stop as well as for the stored status ensures the list
            // was reloaded before the switch state is read.
            waitUntil(toggle[0] + " toggled and reloaded", () -> !spinner.isRefreshing()
                    && toggle[1].equals(stored("online/menu", "menu_name", toggle[0]).get("status")));
            assertEquals(toggle[1].equals("true"), switchOf(list, toggle[0]).isChecked());
        }

        // Deleting asks for confirmation, and the positive button removes only Pepperoni's record
        // while the other restaurant's Sushi stays stored.
        row(list, "Pepperoni").findViewById(R.id.llDelete).performClick();
        answerAlert(DialogInterface.BUTTON_POSITIVE);
        waitUntil("Pepperoni gone", () -> rowNames(list).equals(Arrays.asList("Margherita")));
        assertNull(stored("online/menu", "menu_name", "Pepperoni"));
        assertNotNull(stored("online/menu", "menu_name", "Sushi"));
    }

    private static CompoundButton switchOf(RecyclerView list, String name) {
        return row(list, name).findViewById(R.id.switchCategory);
    }
}
