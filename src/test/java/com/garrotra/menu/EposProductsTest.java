/*
 * Drives the EPOS product screen against seeded server records and checks each feature both on
 * screen and in what the server stores afterwards: the list, search, the add/edit sheet, the
 * delete confirmation, the enable switch and the view tap. Every test starts with seedAndOpen,
 * which fills the screen and list fields that the helpers read, so those helpers only work after
 * it. Requests finish asynchronously, so writes are checked by polling with waitUntil for the
 * stored record or the reloaded list. The failure tests reset the server or hold named responses,
 * then check the spinner, the toasts and what the form keeps.
 */
package com.garrotra.menu;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrotra.menu.fragments.epos.EposAddOrEditProductBottomsheetFragment;
import com.garrotra.menu.fragments.epos.ViewProduct;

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

/** EPOS menu, Product: EposMenuProductsFragment with its add/edit sheet, against the stand-in. */
public class EposProductsTest extends ScreenTest {
    /**
     * Set by seedAndOpen and read by every helper below; null until it has run.
     */
    private Fragment screen;
    private RecyclerView list;

    /**
     * Adds Cola, Burger and Lemonade in that order, and the first test expects the reverse on
     * screen. Only Burger carries explicit channel flags, auto add-on and sequence 3, so the edit
     * test can check that the sheet shows a product's own values.
     */
    private void seedAndOpen() {
        server.add("epos/categories", Map.of("id", "1", "name", "Drinks"));
        server.add("epos/categories", Map.of("id", "2", "name", "Mains"));
        server.add("epos/products", Map.of("name", "Cola", "short_name", "CK", "category_id", "1", "price", "2.00"));
        server.add("epos/products", Map.of("name", "Burger", "short_name", "BG", "category_id", "2", "price", "9.00",
                "is_dinein", "1", "is_delivery", "0", "is_collection", "1", "is_banquet", "0", "auto_addon", "1", "sequence", "3"));
        server.add("epos/products", Map.of("name", "Lemonade", "short_name", "LM", "category_id", "1", "price", "2.50"));
        screen = open(R.id.ll_epos, "Product");
        list = screen.getView().findViewById(R.id.rvCategories);
        // Waiting for all three rows ensures the first load has finished before any test reads a
        // row.
        waitUntil("the product list", () -> names().size() == 3);
    }

    /** The product names shown (each row also holds its switch, a TextView without text). */
    private List<String> names() {
        return rowNames(list);
    }

    /**
     * The idle after typing lets the filter apply before the caller reads the names.
     */
    private void search(String query) {
        type(screen.getView(), R.id.etSearch, query);
        idle();
    }

    /**
     * The comparison includes order, so a list with the right rows in another order keeps the wait
     * going.
     */
    private void waitForList(String... expected) {
        waitUntil("list " + Arrays.toString(expected), () -> names().equals(Arrays.asList(expected)));
    }

    private CompoundButton rowSwitch(String name) {
        return row(list, name).findViewById(R.id.switchCategory);
    }

    /** Taps the row's switch and waits until the server holds the flag and the list has reloaded. */
    private void toggle(String name, String disabled) {
        rowSwitch(name).performClick();
        SwipeRefreshLayout spinner = screen.getView().findViewById(R.id.swipeRefreshLayout);
        waitUntil(name + " disabled=" + disabled, () -> !spinner.isRefreshing()
                && disabled.equals(stored("epos/products", "name", name).get("disabled")));
    }

    @Test
    public void listIsNewestFirstAndSearchFiltersByNameShortNameOrCategoryUntilCancel() {
        seedAndOpen();
        assertEquals(Arrays.asList("Lemonade", "Burger", "Cola"), names());
        // Each icon-only button shows its word.
        assertEquals(Arrays.asList("Burger", "", "View", "Edit", "Delete"), texts(row(list, "Burger")));
        View info = row(list, "Burger").findViewById(R.id.ivInfo), word = findText(row(list, "Burger"), "View");
        // A left edge above zero together with a right edge within the info icon's right edge
        // shows the word is laid over the icon.
        assertTrue("the word lies over the tapped view", word.getLeft() > 0 && word.getRight() <= info.getRight());
        assertEquals(List.of("Search"), texts((View) screen.getView().findViewById(R.id.ivSearch).getParent()));
        screen.getView().findViewById(R.id.ivSearch).performClick();
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.llSearchLayout).getVisibility());
        // Matching ignores case and looks at three fields: "BURG" matches the name Burger, "ck"
        // matches Cola's short name CK, and "drinks" matches category 1's name, keeping Lemonade
        // and Cola in list order.
        search("BURG");
        assertEquals(Arrays.asList("Burger"), names());
        search("ck");
        assertEquals(Arrays.asList("Cola"), names());
        search("drinks");
        assertEquals(Arrays.asList("Lemonade", "Cola"), names());
        // Cancel brings back the full list and hides the search bar.
        clickText(screen.getView(), "Cancel");
        assertEquals(Arrays.asList("Lemonade", "Burger", "Cola"), names());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.llSearchLayout).getVisibility());
    }

    /** Opens the drop-down as a user taps it and picks the row at the position. */
    private static void pick(View sheet, int field, int position, String shown) {
        AutoCompleteTextView view = sheet.findViewById(field);
        view.performClick();
        idle();
        view.setListSelection(position);
        idle();
        view.performCompletion();
        idle();
        assertEquals(shown, view.getText().toString());
    }

    @Test
    public void addFillsTheSheetFromItsPickersAndPostsIt() {
        seedAndOpen();
        clickText(screen.getView(), "+ Add");
        EposAddOrEditProductBottomsheetFragment sheet = shown(screen, EposAddOrEditProductBottomsheetFragment.class);
        View form = sheet.getView();
        AutoCompleteTextView kds = form.findViewById(R.id.etKds), dineIn = form.findViewById(R.id.etDineinPrep);
        // The two KDS rows and three locations are the counts the server answers with; the picks
        // below index into them by position.
        waitUntil("KDS and locations", () -> kds.getAdapter() != null && kds.getAdapter().getCount() == 2
                && dineIn.getAdapter().getCount() == 3);
        type(form, R.id.etProductName, "Orange Juice");
        type(form, R.id.etShortName, "OJ");
        type(form, R.id.etBarCode, "501234");
        type(form, R.id.etDescription, "Fresh");
        // The category picker lists what the stand-in returned once it has arrived.
        waitUntil("the category picker", () -> {
            form.findViewById(R.id.etCategory).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            if (rows(picker.findViewById(R.id.recycler_cat)).contains("Drinks")) return true;
            picker.dismiss();
            return false;
        });
        clickText(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_cat), "Drinks");
        assertEquals("Drinks", ((TextView) form.findViewById(R.id.etCategory)).getText().toString());
        // The stored ids trace these picks. KDS position 1 is stored as kds_id "2". Dine-in
        // position 2 (Grill) is stored as "3", and the banquet field copies it. Collection
        // position 1 is stored as "2". Delivery is never picked and also follows dine-in, giving
        // "3".
        pick(form, R.id.etKds, 1, "Bar KDS");
        pick(form, R.id.etDineinPrep, 2, "Grill");
        assertEquals("Grill", ((TextView) form.findViewById(R.id.etBanquetPrep)).getText().toString());
        pick(form, R.id.etCollectionPrep, 1, "Bar");
        // A dine-in price is copied into the collection, delivery and banquet prices. The banquet
        // price is then overwritten and stored as waiting_price "1234.50".
        type(form, R.id.etDineinPrice, "3.75");
        for (int id : new int[] {R.id.etCollectionPrice, R.id.etDeliveryPrice, R.id.etBanquetPrice})
            assertEquals("3.75", ((TextView) form.findViewById(id)).getText().toString());
        type(form, R.id.etBanquetPrice, "1234.50");
        // All three controls start in the other state. Delivery starts ticked, so this click
        // stores is_delivery "false". Auto add-on starts unticked and becomes "true". The active
        // switch starts on, so this click stores disabled "true", which leaves the row switch off.
        form.findViewById(R.id.cbDelivery).performClick();
        form.findViewById(R.id.cbAddon).performClick();
        form.findViewById(R.id.switchOrders).performClick();
        clickText(form, "Confirm");

        // The new product heads the list, in keeping with newest first.
        waitForList("Orange Juice", "Lemonade", "Burger", "Cola");
        Map<String, Object> p = stored("epos/products", "name", "Orange Juice");
        assertEquals(Arrays.asList("OJ", "501234", "Fresh", "1", "2", "3", "2", "3", "3"),
                Arrays.asList(p.get("short_name"), p.get("barcode"), p.get("description"), p.get("category_id"),
                        p.get("kds_id"), p.get("preparation_location_id"), p.get("collection_preparation_location_id"),
                        p.get("delivery_preparation_location_id"), p.get("banquet_preparation_location_id")));
        assertEquals(Arrays.asList("3.75", "3.75", "3.75", "1234.50"),
                Arrays.asList(p.get("price"), p.get("takeaway_price"), p.get("delivery_price"), p.get("waiting_price")));
        assertEquals(Arrays.asList("true", "false", "true", "true", "true", "true"),
                Arrays.asList(p.get("is_dinein"), p.get("is_delivery"), p.get("is_collection"), p.get("is_banquet"),
                        p.get("auto_addon"), p.get("disabled")));
        assertFalse(rowSwitch("Orange Juice").isChecked());
        // The new row carries its category name: searching for the category finds it.
        screen.getView().findViewById(R.id.ivSearch).performClick();
        search("drinks");
        assertEquals(Arrays.asList("Orange Juice", "Lemonade", "Cola"), names());
    }

    @Test
    public void editSavesTheChangeDeleteAsksFirstTheSwitchTogglesAndViewOpensTheProduct() {
        seedAndOpen();
        // A product without preparation locations (Burger) opens and saves.
        row(list, "Burger").findViewById(R.id.llEdit).performClick();
        View form = shown(screen, EposAddOrEditProductBottomsheetFragment.class).getView();
        TextView name = form.findViewById(R.id.etProductName);
        // The sheet loads the product after it opens, so the test waits for the name before
        // reading the other fields.
        waitUntil("the sheet filled in", () -> name.getText().toString().equals("Burger"));
        assertEquals("Mains", ((TextView) form.findViewById(R.id.etCategory)).getText().toString());
        assertEquals("9.00", ((TextView) form.findViewById(R.id.etDineinPrice)).getText().toString());
        // The switch is on because Burger is enabled; saving then stores disabled "false".
        assertTrue(((CompoundButton) form.findViewById(R.id.switchOrders)).isChecked());
        // The sheet shows the product's own channel and auto add-on ticks, and saving keeps them.
        assertEquals(Arrays.asList(true, false, true, false, true),
                ticks(form, R.id.cbDinein, R.id.cbDelivery, R.id.cbCollection, R.id.cbBanquet, R.id.cbAddon));
        assertEquals("3", ((TextView) form.findViewById(R.id.etSortOrder)).getText().toString());
        name.setText("Cheese Burger");
        type(form, R.id.etSortOrder, "5");
        clickText(form, "Confirm");
        waitForList("Lemonade", "Cheese Burger", "Cola");
        // Burger is looked up by id "2", its id on the server, because its name has just changed.
        Map<String, Object> edited = stored("epos/products", "id", "2");
        assertEquals(Arrays.asList("Cheese Burger", "2", "9.00", "false", "5"), Arrays.asList(edited.get("name"),
                edited.get("category_id"), edited.get("price"), edited.get("disabled"), edited.get("sequence")));
        assertEquals(Arrays.asList("true", "false", "true", "false", "true"), Arrays.asList(edited.get("is_dinein"),
                edited.get("is_delivery"), edited.get("is_collection"), edited.get("is_banquet"), edited.get("auto_addon")));
        // An edit updates the record in place, so the count stays at three.
        assertEquals(3, server.records("epos/products").size());

        // The first delete is refused at the alert and leaves the record; the second is accepted
        // and removes it.
        row(list, "Cola").findViewById(R.id.llDelete).performClick();
        answerAlert(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, server.records("epos/products").size());
        row(list, "Cola").findViewById(R.id.llDelete).performClick();
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitForList("Lemonade", "Cheese Burger");
        assertNull(stored("epos/products", "name", "Cola"));

        // Lemonade starts enabled. Each toggle flips the stored disabled flag and the row switch
        // follows once the list reloads.
        assertTrue(rowSwitch("Lemonade").isChecked());
        toggle("Lemonade", "true");
        assertFalse(rowSwitch("Lemonade").isChecked());
        toggle("Lemonade", "false");
        assertTrue(rowSwitch("Lemonade").isChecked());

        row(list, "Lemonade").findViewById(R.id.ivInfo).performClick();
        // Runs the pending replacement so currentScreen returns the newly opened ViewProduct.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(currentScreen() instanceof ViewProduct);
    }

    @Test
    public void aFailedToggleStopsTheSpinnerAndAFailedLoadKeepsTheListedProduct() {
        seedAndOpen();
        // After the reset every write and load fails, because the seeded records no longer exist.
        server.reset(); // the product is gone from the server meanwhile
        SwipeRefreshLayout spinner = screen.getView().findViewById(R.id.swipeRefreshLayout);
        rowSwitch("Cola").performClick();
        waitUntil("the error toast", () -> ShadowToast.shownToastCount() > 0);
        assertFalse(spinner.isRefreshing());

        row(list, "Cola").findViewById(R.id.llEdit).performClick();
        View form = shown(screen, EposAddOrEditProductBottomsheetFragment.class).getView();
        // The second toast reports the failed load, yet the sheet keeps the name, short name and
        // price that the list row had.
        waitUntil("the load's error", () -> ShadowToast.shownToastCount() > 1);
        assertEquals(Arrays.asList("Cola", "CK", "2.00"), Arrays.asList(text(form, R.id.etProductName),
                text(form, R.id.etShortName), text(form, R.id.etDineinPrice)));
    }

    @Test
    public void leavingBeforeAToggleFailsOrClosingBeforeTheKdsArriveShowsNothing() throws Exception {
        seedAndOpen();
        // The disable response is held until after the screen is left, so it reaches a screen that
        // is no longer shown.
        try (Held disable = new Held("epos_product_disable")) {
            rowSwitch("Cola").performClick();
            leave(screen);
            disable.close();
            disable.deliver();
        }
        // The server is reset and reseeded so the second case starts from a fresh screen.
        server.reset();
        seedAndOpen();
        try (Held kds = new Held("epos_kds")) {
            clickText(screen.getView(), "+ Add");
            EposAddOrEditProductBottomsheetFragment sheet = shown(screen, EposAddOrEditProductBottomsheetFragment.class);
            AutoCompleteTextView dineIn = sheet.getView().findViewById(R.id.etDineinPrep);
            waitUntil("the locations", () -> dineIn.getAdapter().getCount() == 3);
            leave(sheet);
            // The held KDS reply carries one row and is delivered only after the sheet has left.
            kds.answer("[{\"id\":\"1\",\"name\":\"Kitchen KDS\"}]");
            kds.deliver();
        }
        // This check covers both cases: neither late response showed a toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
