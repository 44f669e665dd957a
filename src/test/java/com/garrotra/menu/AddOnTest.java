/*
 * Drives the add-on screen of the EPOS menu through its views and checks both what the list shows
 * and what the server stores. Each test seeds records with seed and opens the screen with
 * openScreen, which fills the shared screen and list fields. It then taps rows, the search bar and
 * the add-on sheet, and reads records back with stored. Each step that sends a request is followed
 * by a waitUntil on a visible result or stored change, so no assertion runs before the reply. The
 * held-reply test checks that a reply reaching a screen that has been left raises no toast.
 */
package com.garrotra.menu;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.fragments.epos.EposAddOrEditAddonsBottomsheetFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** EPOS menu → Add ons (AddOnFragment) and its add/edit sheet, against the stand-in API. */
public class AddOnTest extends ScreenTest {
    /**
     * Set by openScreen and read by item, edit, toggle, names and expander, so openScreen must run
     * before any of them.
     */
    private Fragment screen;
    private RecyclerView list;

    /**
     * Returns the stored record, so callers take its id to use as a child's parent.
     */
    private Map<String, Object> seed(String name, Object parentId, double price) {
        Map<String, Object> f = new HashMap<>();
        f.put("name", name);
        // parent_id is stored as the string form of the id, which is why later assertions compare
        // it with String.valueOf(sauces).
        if (parentId != null) f.put("parent_id", String.valueOf(parentId));
        // All five price channels get the same seeded price, so a later difference can only come
        // from an edit in the sheet.
        for (String k : Arrays.asList("price", "takeaway_price", "web_price", "delivery_price", "waiting_price"))
            f.put(k, price);
        return server.add("epos/addons", f);
    }

    private void openScreen(String shows) {
        screen = open(R.id.ll_epos, "Add ons");
        list = screen.getView().findViewById(R.id.recycle_add);
        // The list arrives after the screen opens, so the test waits for one named row before
        // reading names().
        waitUntil(shows, () -> names().contains(shows));
    }

    /** The names the list shows (the swipe-to-delete labels and the switches left out). */
    private List<String> names() {
        return rowNames(list);
    }

    /** A row of the list, or of the children shown under the parent's row. */
    private View item(String parent, String name) {
        // A child is looked up inside its parent's rvSubAddons, so the parent row must already be
        // expanded.
        return parent == null ? row(list, name) : row(row(list, parent).findViewById(R.id.rvSubAddons), name);
    }

    /** Taps the row's edit icon and returns the add-on sheet it opens. */
    private View edit(String parent, String name) {
        item(parent, name).findViewById(R.id.tvEditDelete).performClick();
        return shown(screen, EposAddOrEditAddonsBottomsheetFragment.class).requireView();
    }

    /** Taps the row's switch and waits until the list is fetched again after the server's reply. */
    private void toggle(String name, String toast) {
        item(null, name).findViewById(R.id.switchCategory).performClick();
        // A toast alone could pass before the list is fetched again; the progress circle being
        // GONE shows that the re-fetch has ended, so switch states read afterwards match the
        // server.
        waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast())
                && screen.requireView().findViewById(R.id.progress_circular).getVisibility() == View.GONE);
    }

    private int expander(String name) {
        // This is VISIBLE when the row has children and INVISIBLE when it has none, as the add and
        // delete steps below rely on.
        return row(list, name).findViewById(R.id.rlExpand).getVisibility();
    }

    @Test
    public void listExpandsChildrenAndSearchFindsEveryParentWhoseChildMatches() {
        Object sauces = seed("Sauces", null, 0).get("id");
        seed("Ketchup", sauces, 0.5);
        Object dips = seed("Dips", null, 0).get("id");
        seed("Spicy ketchup", dips, 0.7);
        seed("Extra cheese", null, 1);
        openScreen("Extra cheese");
        // Children stay hidden until their parent is expanded, so only the three top-level rows
        // show, in seeding order.
        assertEquals(Arrays.asList("Sauces", "Dips", "Extra cheese"), names());

        row(list, "Sauces").findViewById(R.id.rlExpand).performClick();
        assertEquals(Arrays.asList("Sauces", "Ketchup", "Dips", "Extra cheese"), names());
        View ketchup = findText(list, "Ketchup");
        while (ketchup.getId() != R.id.llMenu) ketchup = (View) ketchup.getParent();
        assertEquals(List.of("Edit"), texts((View) ketchup.findViewById(R.id.tvEditDelete).getParent()));

        View root = screen.requireView();
        root.findViewById(R.id.llMainSearch).performClick();
        type(root, R.id.etSearch, "KETCH");
        // The search ignores case: "KETCH" matches both ketchup rows, and each match brings its
        // parent along, even Dips, which was never expanded.
        assertEquals(Arrays.asList("Sauces", "Ketchup", "Dips", "Spicy ketchup"), names());
        type(root, R.id.etSearch, "cheese");
        assertEquals(Arrays.asList("Extra cheese"), names());

        clickText(root, "Cancel");
        assertEquals(View.VISIBLE, root.findViewById(R.id.llMainSearch).getVisibility());
        // After Cancel, every parent shows its children, unlike the collapsed list at the start.
        assertEquals(Arrays.asList("Sauces", "Ketchup", "Dips", "Spicy ketchup", "Extra cheese"), names());
    }

    @Test
    public void addUnderAParentThenEditDeleteDisableAndEnable() {
        Object sauces = seed("Sauces", null, 0).get("id");
        openScreen("Sauces");

        screen.requireView().findViewById(R.id.cvAdd).performClick();
        View sheet = shown(screen, EposAddOrEditAddonsBottomsheetFragment.class).requireView();
        // The sort-order row is hidden when adding and shown when editing.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_sort).getVisibility());
        type(sheet, R.id.etAddonName, "Mayo");
        sheet.findViewById(R.id.etParentAddon).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_cat), "Sauces").performClick();
        assertEquals("Sauces", text(sheet, R.id.etParentAddon));
        type(sheet, R.id.etDineinPrice, "250");
        for (int id : new int[]{R.id.etCollectionPrice, R.id.etDeliveryPrice, R.id.etBanquetPrice})
            assertEquals("2.50", text(sheet, id));
        type(sheet, R.id.etDeliveryPrice, "300");
        sheet.findViewById(R.id.btnConfirm).performClick();
        waitUntil("Sauces expandable", () -> expander("Sauces") == View.VISIBLE);
        Map<String, Object> mayo = stored("epos/addons", "name", "Mayo");
        // Delivery was changed to "300" and is stored as 3.0, while every other channel keeps 2.5;
        // a new add-on is stored with disabled false.
        assertEquals(Arrays.asList(String.valueOf(sauces), 2.5, 2.5, 2.5, 3.0, 2.5, false), Arrays.asList(
                mayo.get("parent_id"), mayo.get("price"), mayo.get("web_price"), mayo.get("takeaway_price"),
                mayo.get("delivery_price"), mayo.get("waiting_price"), mayo.get("disabled")));
        row(list, "Sauces").findViewById(R.id.rlExpand).performClick();
        assertEquals(Arrays.asList("Sauces", "Mayo"), names());

        sheet = edit("Sauces", "Mayo");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_sort).getVisibility());
        assertEquals(Arrays.asList("Sauces", "Mayo", "2.50", "2.50", "3.00", "2.50", "0"), Arrays.asList(
                text(sheet, R.id.etParentAddon), text(sheet, R.id.etAddonName), text(sheet, R.id.etDineinPrice),
                text(sheet, R.id.etCollectionPrice), text(sheet, R.id.etDeliveryPrice),
                text(sheet, R.id.etBanquetPrice), text(sheet, R.id.etSortOrder)));
        type(sheet, R.id.etAddonName, "Mayonnaise");
        type(sheet, R.id.etSortOrder, "4");
        sheet.findViewById(R.id.btnConfirm).performClick();
        // The re-fetched rows start collapsed, so the child dropping out of names() marks the end
        // of the reload.
        waitUntil("list fetched again", () -> !names().contains("Mayo")); // the new rows start collapsed
        mayo = stored("epos/addons", "id", mayo.get("id"));
        // The sort order "4" is stored as the integer 4, and the delivery price and parent survive
        // an edit that did not touch them.
        assertEquals(Arrays.asList("Mayonnaise", 4, 3.0, String.valueOf(sauces)), Arrays.asList(
                mayo.get("name"), mayo.get("sequence"), mayo.get("delivery_price"), mayo.get("parent_id")));
        row(list, "Sauces").findViewById(R.id.rlExpand).performClick();
        assertEquals(Arrays.asList("Sauces", "Mayonnaise"), names());

        item("Sauces", "Mayonnaise").findViewById(R.id.delete_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        // Sauces loses its expand control once its last child is deleted.
        waitUntil("Sauces without children", () -> expander("Sauces") == View.INVISIBLE);
        assertNull(stored("epos/addons", "name", "Mayonnaise"));
        assertEquals(Arrays.asList("Sauces"), names());

        // Each switch tap flips the stored disabled flag and shows its own toast; a checked switch
        // means enabled.
        toggle("Sauces", "addons disable");
        assertEquals(true, stored("epos/addons", "id", sauces).get("disabled"));
        assertFalse(((SwitchCompat) item(null, "Sauces").findViewById(R.id.switchCategory)).isChecked());
        toggle("Sauces", "addons enable");
        assertEquals(false, stored("epos/addons", "id", sauces).get("disabled"));
        assertTrue(((SwitchCompat) item(null, "Sauces").findViewById(R.id.switchCategory)).isChecked());
    }

    @Test
    public void leavingBeforeTheListFailsShowsNothing() throws Exception {
        // The list reply for "epos_addons" is released only after the screen is left, and the
        // final assertion requires that this raises no toast.
        try (Held addons = new Held("epos_addons")) {
            screen = open(R.id.ll_epos, "Add ons");
            leave(screen);
            addons.close();
            addons.deliver();
        }
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void editingKeepsPricesOfFivePoundsAndOfAThousandAndMore() {
        seed("Cheese", null, 5);
        seed("Lobster", null, 1250);
        openScreen("Lobster");

        View sheet = edit(null, "Cheese");
        // Five pounds must show as "5.00", not as pence.
        assertEquals(Arrays.asList("5.00", "5.00"), Arrays.asList(text(sheet, R.id.etDineinPrice), text(sheet, R.id.etBanquetPrice)));
        sheet.findViewById(R.id.btnConfirm).performClick();
        // A save without changes leaves the list unchanged, so the wait watches for updated_at on
        // the stored record.
        waitUntil("Cheese saved", () -> stored("epos/addons", "name", "Cheese").containsKey("updated_at"));
        Map<String, Object> cheese = stored("epos/addons", "name", "Cheese");
        assertEquals(Arrays.asList(5.0, 5.0), Arrays.asList(cheese.get("price"), cheese.get("waiting_price")));

        sheet = edit(null, "Lobster");
        // A price of a thousand or more shows a grouping comma.
        assertEquals("1,250.00", text(sheet, R.id.etDineinPrice));
        // "120000" is read as pence, giving 1200.00, which lands in takeaway_price while price and
        // delivery_price keep 1250.0.
        type(sheet, R.id.etCollectionPrice, "120000");
        sheet.findViewById(R.id.btnConfirm).performClick();
        waitUntil("Lobster saved", () -> stored("epos/addons", "name", "Lobster").containsKey("updated_at"));
        Map<String, Object> lobster = stored("epos/addons", "name", "Lobster");
        assertEquals(Arrays.asList(1250.0, 1200.0, 1250.0), Arrays.asList(lobster.get("price"),
                lobster.get("takeaway_price"), lobster.get("delivery_price")));
    }
}
