/*
 * Walks through the online add-on group screen for one restaurant. The single long test covers
 * listing, search, add, edit, delete and toggle against seeded records. Records of another
 * restaurant are seeded but must never appear in the list or the category picker. The add/edit
 * dialog keeps a list of sub-add-ons: each one is entered through the name and price fields, can
 * be marked required, and can be loaded back through its edit link. Writes are checked in the
 * server's stored records, whose sub_addonses are flattened into one string by subAddons. The
 * second test resets the server and checks that a failed toggle starts and then stops the refresh
 * spinner.
 */
package com.garrotra.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrotra.menu.fragments.online.OnlineAddOrEditMenuAddonDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Online menu, Add ons: the restaurant's add-on groups (OnlineMenuAddonFragment and its dialog). */
public class OnlineAddonTest extends ScreenTest {
    private Fragment screen;
    private RecyclerView list;

    /**
     * Sets screen and list for the other helpers, then waits for exactly the given names in that
     * order.
     */
    private void openAddons(String... shown) {
        screen = open(R.id.ll_online, "Add ons");
        list = screen.requireView().findViewById(R.id.rvCategories);
        waitUntil("the groups listed", () -> rowNames(list).equals(Arrays.asList(shown)));
    }

    @Test
    public void browsesSearchesAddsEditsDeletesAndTogglesTheRestaurantsAddonGroups() {
        // The ids the server assigns to Pizzas and Sides are kept so the saved category_id can be
        // compared with them.
        String pizzas = (String) server.add("online/categories", Map.of("restaurant_id", "7", "category_name", "Pizzas", "sortorder", "1")).get("id");
        String sides = (String) server.add("online/categories", Map.of("restaurant_id", "7", "category_name", "Sides", "sortorder", "2")).get("id");
        server.add("online/categories", Map.of("restaurant_id", "8", "category_name", "Sushi"));
        server.add("online/addons", Map.of("restaurant_id", "7", "mainaddons_name", "Extra Cheese", "sortorder", "1", "status", "1"));
        server.add("online/addons", Map.of("restaurant_id", "7", "mainaddons_name", "Dips", "sortorder", "2", "status", "0"));
        // Groups and categories of restaurant 8 are seeded so the test can check they stay hidden.
        server.add("online/addons", Map.of("restaurant_id", "8", "mainaddons_name", "Wasabi", "status", "1"));
        openAddons("Extra Cheese", "Dips");
        View root = screen.requireView();
        // A status of "1" shows the switch on and "0" shows it off.
        assertTrue(switchOf("Extra Cheese").isChecked());
        assertFalse(switchOf("Dips").isChecked());

        root.findViewById(R.id.ivSearch).performClick();
        // "chee" matches "Extra Cheese" regardless of case.
        type(root, R.id.etSearch, "chee");
        assertEquals(Arrays.asList("Extra Cheese"), rowNames(list));
        clickText(root, "Cancel");
        assertEquals(Arrays.asList("Extra Cheese", "Dips"), rowNames(list));

        // Add, with two sub-add-ons: the first ticked as required, the second changed through its edit link.
        root.findViewById(R.id.llAdd).performClick();
        View form = shown(screen, OnlineAddOrEditMenuAddonDialogFragment.class).requireView();
        type(form, R.id.etAddonName, "Toppings");
        type(form, R.id.etAddonAdmin, "Pizza toppings");
        // Only this restaurant's two categories are offered; Sushi belongs to restaurant 8.
        pickCategory(form, "Pizzas", Arrays.asList("Pizzas", "Sides"));
        type(form, R.id.etMinCount, "1");
        type(form, R.id.etMaxCount, "3");
        type(form, R.id.etSortOrder, "3");
        addSubAddon(form, "Olives", "0.50");
        addSubAddon(form, "Chilli", "0.30");
        RecyclerView subs = form.findViewById(R.id.rvSubAddon);
        // Olives is marked required. Chilli's edit link loads its price into the fields, and
        // adding again with new values replaces it with Chilli flakes. The saved group therefore
        // holds two sub-add-ons, with ids 1 and 2.
        row(subs, "Olives").findViewById(R.id.cbRequired).performClick();
        row(subs, "Chilli").findViewById(R.id.tvEdit).performClick();
        assertEquals("0.30", text(form, R.id.etPrice));
        addSubAddon(form, "Chilli flakes", "0.40");
        clickText(form, "Confirm");
        waitUntil("Toppings listed", () -> rowNames(list).equals(Arrays.asList("Extra Cheese", "Dips", "Toppings")));
        Map<String, Object> saved = stored("online/addons", "mainaddons_name", "Toppings");
        // Min and max counts are stored as mainaddons_mini_count and mainaddons_count. A new group
        // is saved active, with status "true".
        assertEquals(Arrays.asList("7", pizzas, "Pizza toppings", "1", "3", "3", "true"), Arrays.asList(saved.get("restaurant_id"),
                saved.get("category_id"), saved.get("admin_name"), saved.get("mainaddons_mini_count"),
                saved.get("mainaddons_count"), saved.get("sortorder"), saved.get("status")));
        assertEquals("1 Olives 0.50 true, 2 Chilli flakes 0.40 false", subAddons(saved));
        assertTrue(switchOf("Toppings").isChecked());

        // Edit: the dialog comes filled in from the group; a new name and category are saved.
        row(list, "Toppings").findViewById(R.id.llEdit).performClick();
        form = shown(screen, OnlineAddOrEditMenuAddonDialogFragment.class).requireView();
        assertEquals(Arrays.asList("Toppings", "Pizza toppings", "Pizzas", "1", "3", "3"), Arrays.asList(text(form, R.id.etAddonName),
                text(form, R.id.etAddonAdmin), text(form, R.id.etCategory), text(form, R.id.etMinCount),
                text(form, R.id.etMaxCount), text(form, R.id.etSortOrder)));
        subs = form.findViewById(R.id.rvSubAddon);
        assertTrue("required tick shown", ((CompoundButton) row(subs, "Olives").findViewById(R.id.cbRequired)).isChecked());
        assertFalse(((CompoundButton) row(subs, "Chilli flakes").findViewById(R.id.cbRequired)).isChecked());
        type(form, R.id.etAddonName, "Pizza toppings");
        pickCategory(form, "Sides", Arrays.asList("Pizzas", "Sides"));
        form.findViewById(R.id.switchOrders).performClick(); // made inactive
        clickText(form, "Confirm");
        waitUntil("the change listed", () -> rowNames(list).contains("Pizza toppings"));
        Map<String, Object> edited = stored("online/addons", "mainaddons_name", "Pizza toppings");
        // The edit updates the existing group under the same id rather than creating a new one.
        assertEquals(saved.get("id"), edited.get("id"));
        assertEquals(Arrays.asList(sides, "false"), Arrays.asList(edited.get("category_id"), edited.get("status")));
        assertFalse(switchOf("Pizza toppings").isChecked());
        // The sub-add-ons come back unchanged, ids and required flags included.
        assertEquals(subAddons(saved), subAddons(edited)); // the same sub-add-ons, ids kept

        // Delete from the edit dialog, then from the row after confirming.
        row(list, "Dips").findViewById(R.id.llEdit).performClick();
        // Delete inside the edit dialog asks nothing; the row's delete needs the alert accepted.
        clickText(shown(screen, OnlineAddOrEditMenuAddonDialogFragment.class).requireView(), "Delete");
        waitUntil("Dips gone", () -> rowNames(list).equals(Arrays.asList("Extra Cheese", "Pizza toppings")));
        assertNull(stored("online/addons", "mainaddons_name", "Dips"));
        row(list, "Extra Cheese").findViewById(R.id.llDelete).performClick();
        answerAlert(DialogInterface.BUTTON_POSITIVE);
        waitUntil("Extra Cheese gone", () -> rowNames(list).equals(Arrays.asList("Pizza toppings")));
        assertNull(stored("online/addons", "mainaddons_name", "Extra Cheese"));
        // Two groups remain: Pizza toppings, and restaurant 8's Wasabi, which was never listed.
        assertEquals(2, server.records("online/addons").size());

        SwipeRefreshLayout spinner = root.findViewById(R.id.swipeRefreshLayout);
        // The group was made inactive by the edit, so the first click stores "true" and the second
        // "false". Each check waits for the reload to finish before reading the switch.
        for (String status : new String[] {"true", "false"}) {
            switchOf("Pizza toppings").performClick();
            waitUntil("toggled to " + status, () -> !spinner.isRefreshing()
                    && status.equals(stored("online/addons", "mainaddons_name", "Pizza toppings").get("status")));
            assertEquals(status.equals("true"), switchOf("Pizza toppings").isChecked());
        }
    }

    @Test
    public void aFailedToggleStopsTheSpinner() {
        server.add("online/addons", Map.of("restaurant_id", "7", "mainaddons_name", "Dips", "status", "1"));
        openAddons("Dips");
        SwipeRefreshLayout spinner = screen.requireView().findViewById(R.id.swipeRefreshLayout);
        // Resetting removes the group, so the toggle request fails.
        server.reset(); // the group is gone on the server
        switchOf("Dips").performClick();
        // The spinner is on as soon as the click is made, while the request is still outstanding.
        assertTrue(spinner.isRefreshing());
        waitUntil("the error shown", () -> ShadowToast.getLatestToast() != null);
        assertFalse(spinner.isRefreshing());
    }

    private CompoundButton switchOf(String name) {
        return row(list, name).findViewById(R.id.switchCategory);
    }

    /**
     * Fills the sub-add-on name and price fields and adds them as one row; when a row has been
     * loaded through its edit link, that row is replaced.
     */
    private static void addSubAddon(View form, String name, String price) {
        type(form, R.id.etName, name);
        type(form, R.id.etPrice, price);
        form.findViewById(R.id.btnAdd).performClick();
    }

    /** Opens the category picker (again, until the restaurant's categories have arrived) and picks one. */
    private static void pickCategory(View form, String name, List<String> offered) {
        waitUntil("categories offered", () -> {
            form.findViewById(R.id.etCategory).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            RecyclerView categories = picker.findViewById(R.id.recycler_cat);
            if (rowNames(categories).equals(offered)) return true;
            picker.dismiss();
            return false;
        });
        clickText(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_cat), name);
        assertEquals(name, text(form, R.id.etCategory));
    }

    /**
     * Joins each sub-add-on as "id name price status" separated by ", ", for example "1 Olives
     * 0.50 true". The key sub_addonses must hold a list of maps, or the casts fail.
     */
    private static String subAddons(Map<String, Object> group) {
        StringBuilder out = new StringBuilder();
        for (Object o : (List<?>) group.get("sub_addonses")) {
            Map<?, ?> sub = (Map<?, ?>) o;
            out.append(out.length() > 0 ? ", " : "").append(sub.get("id")).append(' ').append(sub.get("subaddons_name")).append(' ')
                    .append(sub.get("subaddons_price")).append(' ').append(sub.get("status"));
        }
        return out.toString();
    }
}
