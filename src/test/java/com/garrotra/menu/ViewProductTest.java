/*
 * Drives the EPOS product detail screen, ViewProduct, against the test server. Each test seeds
 * records, reaches the screen through openProduct and switches tabs with tab. It then checks both
 * what the lists show and what the server stored. The add-on and ingredient tests cover attaching
 * through a child dialog, editing, toggling through the row switch and deleting after a
 * confirmation. The third test holds requests on a local socket with Held, so their failures
 * arrive only after the dialog or screen is gone. Waits use waitUntil because replies land on the
 * main looper later.
 */
package com.garrotra.menu;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.fragments.epos.AddOrEditAddon;
import com.garrotra.menu.fragments.epos.Ingredients;
import com.garrotra.menu.fragments.epos.ViewProduct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** EPOS menu, Product, a product's view icon: ViewProduct with its details, add-ons and ingredients. */
public class ViewProductTest extends ScreenTest {

    @Test
    public void detailsShowTheProductAndTheAddonsTabAttachesEditsTogglesAndRemovesAnAddon() {
        // Ketchup and Mayo are children of Sauces through parent_id, so picking Sauces in the
        // dialog lists them as numbered sub-add-ons.
        Object sauces = server.add("epos/addons", fields("name", "Sauces")).get("id");
        Object ketchup = server.add("epos/addons", fields("name", "Ketchup", "parent_id", sauces)).get("id");
        server.add("epos/addons", fields("name", "Mayo", "parent_id", sauces));
        Fragment screen = openProduct();
        View view = screen.getView();
        // Each field comes from the seeded product: price fills dine-in, takeaway_price
        // collection, delivery_price delivery and waiting_price banquet, while category_id 1
        // resolves to the seeded Mains.
        assertEquals("Burger", text(view, R.id.etProductName));
        assertEquals("Bgr", text(view, R.id.etShortName));
        assertEquals("5012345", text(view, R.id.etBarCode));
        assertEquals("Mains", text(view, R.id.etCategory));
        assertEquals("Beef and bun", text(view, R.id.etDescription));
        assertEquals("Kitchen", text(view, R.id.etDineinPrep));
        assertEquals("9.50", text(view, R.id.etDineinPrice));
        assertEquals("8.50", text(view, R.id.etCollectionPrice));
        assertEquals("10.50", text(view, R.id.etDeliveryPrice));
        assertEquals("11.00", text(view, R.id.etBanquetPrice));
        assertTrue(((SwitchCompat) view.findViewById(R.id.switchOrders)).isChecked());
        // The flags is_dinein 1, is_delivery 0, is_collection 1 and is_banquet 0 become these
        // ticks in the same order.
        assertEquals(Arrays.asList(true, false, true, false), ticks(view, R.id.cbDinein, R.id.cbDelivery,
                R.id.cbCollection, R.id.cbBanquet));

        tab(view, 1);
        RecyclerView list = view.findViewById(R.id.rv_pro);
        view.findViewById(R.id.cvAdd).performClick();
        View dialog = shown(screen, AddOrEditAddon.class).requireView();
        pick(dialog.findViewById(R.id.etParentAddon), "Sauces");
        assertEquals(List.of("1. Ketchup", "2. Mayo"), rows(dialog.findViewById(R.id.rv_mh)));
        // Only Ketchup is ticked, so the stored subaddon_ids below holds just its id.
        row(dialog.findViewById(R.id.rv_mh), "1. Ketchup").findViewById(R.id.check).performClick();
        // The value typed in etPriceWith ends up as min_quantity "1" and the one in etPriceWithout
        // as max_quantity "2", as the assertions below check.
        type(dialog, R.id.etPriceWith, "1");
        type(dialog, R.id.etPriceWithout, "2");
        clickText(dialog, "Confirm");
        waitUntil("the attached add-on listed", () -> rows(list).contains("Sauces"));
        Map<String, Object> attached = stored("epos/product-addons", "addon_id", sauces);
        assertEquals("P1", attached.get("product_id"));
        assertEquals(List.of(ketchup), attached.get("subaddon_ids"));
        assertEquals("1", attached.get("min_quantity"));
        assertEquals("2", attached.get("max_quantity"));

        // Edit: the dialog opens on the attachment and Confirm keeps its add-on.
        row(list, "Sauces").findViewById(R.id.tvEditDelete).performClick();
        // Editing reopens the same dialog, filled from the attachment with its parent and its
        // max_quantity of 2.
        dialog = shown(screen, AddOrEditAddon.class).requireView();
        assertEquals("Sauces", text(dialog, R.id.etParentAddon));
        assertEquals("2", text(dialog, R.id.etPriceWithout));
        RecyclerView subs = dialog.findViewById(R.id.rv_mh); // listed as a pick lists them, the attached one ticked
        // The sub-add-ons load after the dialog opens, so the test waits for both rows before
        // reading their ticks.
        waitUntil("the sub-add-ons listed", () -> rows(subs).equals(List.of("1. Ketchup", "2. Mayo")));
        assertEquals(List.of(true, false), List.of(((CompoundButton) row(subs, "1. Ketchup").findViewById(R.id.check))
                .isChecked(), ((CompoundButton) row(subs, "2. Mayo").findViewById(R.id.check)).isChecked()));
        type(dialog, R.id.etPriceWithout, "5");
        clickText(dialog, "Confirm");
        // Only one attachment exists, so index 0 is that attachment. A changed max_quantity with
        // the same addon_id shows that Confirm updated it rather than adding another.
        waitUntil("the edit stored", () -> "5".equals(server.records("epos/product-addons").get(0).get("max_quantity")));
        assertEquals(sauces, server.records("epos/product-addons").get(0).get("addon_id"));
        waitUntil("the list reloaded", () -> rows(list).contains("Sauces"));

        // The first tap must leave the add-on disabled and the second enabled again, each step
        // with its own toast.
        toggle(list, "Sauces", "epos/product-addons", true, "addons disable");
        toggle(list, "Sauces", "epos/product-addons", false, "addons enable");

        row(list, "Sauces").findViewById(R.id.delete_view).performClick();
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the add-on removed", () -> server.records("epos/product-addons").isEmpty() && !rows(list).contains("Sauces"));
    }

    @Test
    public void theIngredientsTabAttachesWithAndWithoutIngredientsTogglesAndRemovesThem() {
        Object onion = server.add("epos/ingredients", fields("name", "Onion")).get("id");
        Object cheese = server.add("epos/ingredients", fields("name", "Cheese")).get("id");
        Fragment screen = openProduct();
        View view = screen.getView();
        tab(view, 2);
        RecyclerView list = view.findViewById(R.id.rv_ingre);

        // One dialog attaches an ingredient with and another without.
        screen.requireView().findViewById(R.id.cvInAdd).performClick();
        View dialog = shown(screen, Ingredients.class).requireView();
        // Each pair names a list and which seeded ingredient to tick there: 1 picks "1. Onion" in
        // the with list, and 2 picks "2. Cheese" in the without list.
        for (int[] choice : new int[][] {{R.id.rv_eith, 1}, {R.id.rv_without, 2}}) {
            RecyclerView choices = dialog.findViewById(choice[0]);
            String label = choice[1] == 1 ? "1. Onion" : "2. Cheese";
            // The choices load asynchronously, so each list is awaited before its row is tapped.
            waitUntil("the ingredients to choose", () -> rows(choices).contains(label));
            row(choices, label).findViewById(R.id.check).performClick();
        }
        clickText(dialog, "Confirm");
        waitUntil("both ingredients listed", () -> rows(list).containsAll(List.of("Onion", "Cheese")));
        // Onion's record carries with true and Cheese's carries without true, both for product P1.
        assertEquals(true, stored("epos/product-ingredients", "ingredient_id", onion).get("with"));
        Map<String, Object> without = stored("epos/product-ingredients", "ingredient_id", cheese);
        assertEquals("P1", without.get("product_id"));
        assertEquals(true, without.get("without"));

        // An enabled ingredient is disabled and a disabled one enabled.
        toggle(list, "Onion", "epos/product-ingredients", true, "ingredients disable");
        toggle(list, "Onion", "epos/product-ingredients", false, "ingredients enable");

        // Removing Cheese must leave Onion both listed and stored.
        row(list, "Cheese").findViewById(R.id.delete_view).performClick();
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the ingredient removed", () -> !rows(list).contains("Cheese"));
        assertEquals(null, stored("epos/product-ingredients", "ingredient_id", cheese));
        assertTrue(rows(list).contains("Onion"));
    }

    @Test
    public void closingADialogOrLeavingBeforeItsRequestFailsShowsNothing() throws Exception {
        Fragment screen = openProduct();
        View view = screen.requireView();
        tab(view, 1);
        // Both list requests stay unanswered while each dialog opens and is left. Then close()
        // drops their connections, so the failures arrive only after the dialogs are gone.
        try (Held addons = new Held("epos_addons"); Held ingredients = new Held("epos_ingredients")) {
            view.findViewById(R.id.cvAdd).performClick();
            leave(shown(screen, AddOrEditAddon.class));
            view.findViewById(R.id.cvInAdd).performClick();
            leave(shown(screen, Ingredients.class));
            addons.close();
            ingredients.close();
            // One deliver() runs whatever has reached the main looper, letting the failure
            // handlers run with no dialog attached.
            addons.deliver();
        }
        // Confirm sends the attach request to the held port, and the whole screen is left before
        // its connection is dropped.
        try (Held attach = new Held("epos_pro_addons")) {
            view.findViewById(R.id.cvAdd).performClick();
            clickText(shown(screen, AddOrEditAddon.class).requireView(), "Confirm");
            leave(screen);
            attach.close();
            attach.deliver();
        }
        // No toast at all may appear: failures that arrive for a dialog or screen that is gone
        // must stay silent.
        assertEquals(null, ShadowToast.getLatestToast());
    }

    /** Seeds a product and opens it from the EPOS product list's view icon. */
    private Fragment openProduct() {
        // The category with id 1 lets the detail screen show Mains for the product's category_id.
        server.add("epos/categories", fields("id", "1", "name", "Mains"));
        server.add("epos/products", fields("id", "P1", "name", "Burger", "short_name", "Bgr", "barcode", "5012345",
                "category_id", "1", "description", "Beef and bun", "preparation_location_id", "1", "price", "9.50",
                "takeaway_price", "8.50", "delivery_price", "10.50", "waiting_price", "11.00",
                "is_dinein", "1", "is_delivery", "0", "is_collection", "1", "is_banquet", "0"));
        RecyclerView products = open(R.id.ll_epos, "Product").getView().findViewById(R.id.rvCategories);
        waitUntil("the product listed", () -> rows(products).contains("Burger"));
        row(products, "Burger").findViewById(R.id.ivInfo).performClick();
        // Commits the navigation queued by the info tap, so currentScreen() returns the new
        // fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(currentScreen() instanceof ViewProduct);
        return currentScreen();
    }

    private static void tab(View view, int position) {
        com.google.android.material.tabs.TabLayout tabs = view.findViewById(R.id.tbl);
        tabs.getTabAt(position).select();
        idle();
        // Position 1 must show the add-ons panel ll_ddon, and any other position (here 2) the
        // ingredients panel ll_ingr. The details panel llData hides either way.
        assertEquals(View.VISIBLE, view.findViewById(position == 1 ? R.id.ll_ddon : R.id.ll_ingr).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.llData).getVisibility());
    }

    /** Taps the field until its picker (CategoryDialog) lists the loaded add-on, then picks it. */
    private static void pick(View field, String name) {
        // Each attempt taps the field, which opens a fresh picker. While the add-ons have not
        // loaded, the picker lacks the name and is dismissed before the next try. The picker that
        // does list it stays open for the row tap below.
        waitUntil("the picker listing " + name, () -> {
            field.performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            if (rows(picker.findViewById(R.id.recycler_cat)).contains(name)) return true;
            picker.dismiss();
            return false;
        });
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_cat), name).performClick();
        idle();
        assertEquals(name, ((TextView) field).getText().toString());
    }

    /**
     * Taps the row's switch; waits for the stand-in's new flag, the toast and the reload that shows
     * it (an earlier reload still in flight may show the old state first).
     */
    private static void toggle(RecyclerView list, String name, String collection, boolean disabled, String toast) {
        View row = row(list, name);
        // The tap is followed by clearing the row's name, so rows(list) finds it again only once a
        // reload rebinds the row, and the wait cannot pass on the stale row.
        row.findViewById(R.id.switchCategory).performClick();
        ((TextView) row.findViewById(R.id.tvCategoryName)).setText(""); // the reload shows it again
        // A ticked switch means enabled. For disabled true, the wait needs the stored disabled
        // flag true, the given toast text, and the reloaded switch unticked.
        waitUntil(toast, () -> Boolean.valueOf(disabled).equals(stored(collection, "name", name).get("disabled"))
                && toast.equals(ShadowToast.getTextOfLatestToast()) && rows(list).contains(name)
                && ((SwitchCompat) row(list, name).findViewById(R.id.switchCategory)).isChecked() != disabled);
    }

    private static Map<String, Object> fields(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value. Keys must be Strings, an odd count throws on pairs[i
        // + 1], and the LinkedHashMap keeps the given order.
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }
}
