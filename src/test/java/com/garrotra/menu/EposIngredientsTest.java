/*
 * Checks the EPOS ingredient screen: the list with its enable switches, search, the add/edit
 * dialog with money-formatted prices and a required name, toggling, and deleting from the row or
 * from the dialog. openWith seeds records and opens the screen, setting the shared screen and list
 * fields that every helper reads. Changes are confirmed by waiting for the list or a stored
 * record, then comparing stored fields. One test holds replies until after the screen is left and
 * checks that no toast follows.
 */
package com.garrotra.menu;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.fragments.epos.EposAddOrEditMenuIngrediantDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** EposIngredients (EPOS menu → Ingredient) and its add/edit dialog, against the stand-in API. */
public class EposIngredientsTest extends ScreenTest {
    private static final String COLL = "epos/ingredients";
    private Fragment screen;
    private RecyclerView list;

    /**
     * Arguments come in triples of name, price and disabled; at least one triple is needed, since
     * the wait looks for seeded[0].
     */
    private void openWith(Object... seeded) {
        for (int i = 0; i < seeded.length; i += 3)
            server.add(COLL, Map.of("name", seeded[i], "price", seeded[i + 1], "disabled", seeded[i + 2]));
        screen = open(R.id.ll_epos, "Ingredient");
        list = screen.getView().findViewById(R.id.recycle_add);
        waitUntil("the ingredients", () -> rows(list).contains(seeded[0]));
    }

    private boolean switchOn(String name) {
        return ((SwitchCompat) row(list, name).findViewById(R.id.switchCategory)).isChecked();
    }

    private View dialog() {
        return shown(screen, EposAddOrEditMenuIngrediantDialogFragment.class).getView();
    }

    private static double number(Map<String, Object> record, String field) {
        // Stored prices may be integers or doubles, such as 5 and 1234.5, so both are read through
        // Number.
        return ((Number) record.get(field)).doubleValue();
    }

    private List<String> names() {
        return rowNames(list);
    }

    @Test
    public void listsSearchesAddsAndEditsIngredients() {
        openWith("Onion", 5, 0, "Cheese", 1.5, 1);
        assertEquals(Arrays.asList("Onion", "Cheese"), names());
        assertTrue(switchOn("Onion"));
        assertFalse(switchOn("Cheese"));
        assertTrue(texts(screen.getView().findViewById(R.id.llMainSearch)).contains("Search"));
        assertEquals(List.of("Edit"), texts((View) row(list, "Onion").findViewById(R.id.tvEditDelete).getParent()));

        screen.getView().findViewById(R.id.llMainSearch).performClick();
        type(screen.getView(), R.id.etSearch, "chee");
        assertEquals(List.of("Cheese"), names());
        screen.getView().findViewById(R.id.tvCancel).performClick();
        assertEquals(Arrays.asList("Onion", "Cheese"), names());

        // Add: a price of 1,000 or more comes back from the money watcher with a grouping comma.
        screen.getView().findViewById(R.id.cvAdd).performClick();
        View form = dialog();
        type(form, R.id.etPriceWith, "123450");
        type(form, R.id.etPriceWithout, "25");
        // Digits are read as pence: "123450" becomes 1,234.50 and "25" becomes 0.25 when stored.
        assertEquals("1,234.50", text(form, R.id.etPriceWith));
        form.findViewById(R.id.switchCategory).performClick();
        // Confirm with no name: the dialog stays, the name field shows the error, nothing is sent.
        form.findViewById(R.id.btnConfirm).performClick();
        idle();
        // The same view still being shown means the dialog was not dismissed.
        assertEquals(form, dialog());
        assertNotNull(((TextView) form.findViewById(R.id.etIngredient)).getError());
        assertEquals(2, server.records(COLL).size());
        type(form, R.id.etIngredient, "Tomato");
        form.findViewById(R.id.btnConfirm).performClick();
        waitUntil("Tomato listed", () -> names().contains("Tomato"));
        Map<String, Object> tomato = stored(COLL, "name", "Tomato");
        assertEquals(1234.5, number(tomato, "price"), 0.001);
        assertEquals(0.25, number(tomato, "price_without"), 0.001);
        // Even after the switch tap above, the new ingredient is stored with disabled 0 and lists
        // with its switch on.
        assertEquals(0, tomato.get("disabled"));
        assertTrue(switchOn("Tomato"));

        // Edit: the dialog opens with the stored price and state, and saving keeps the state.
        row(list, "Onion").findViewById(R.id.tvEditDelete).performClick();
        form = dialog();
        assertEquals("Onion", text(form, R.id.etIngredient));
        assertEquals("5.00", text(form, R.id.etPriceWith));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_sort).getVisibility());
        assertTrue(((SwitchCompat) form.findViewById(R.id.switchCategory)).isChecked());
        type(form, R.id.etIngredient, "Red onion");
        type(form, R.id.etSortOrder, "3");
        form.findViewById(R.id.btnConfirm).performClick();
        waitUntil("Red onion listed", () -> names().contains("Red onion"));
        Map<String, Object> onion = stored(COLL, "name", "Red onion");
        assertEquals(5.0, number(onion, "price"), 0.001);
        assertEquals(3, onion.get("sequence"));
        assertEquals(0, onion.get("disabled"));
        assertTrue(switchOn("Red onion"));
        // The edit updated Onion in place, so the count stays at three.
        assertEquals(3, server.records(COLL).size());
    }

    @Test
    public void leavingBeforeASaveOrTheListFailsShowsNothing() throws Exception {
        openWith("Onion", 5, 0);
        // The first block holds the reply to an edit's save and the second holds the list request;
        // each is released only after leaving the screen.
        try (Held ingredients = new Held("epos_ingredients")) {
            row(list, "Onion").findViewById(R.id.tvEditDelete).performClick();
            dialog().findViewById(R.id.btnConfirm).performClick();
            idle();
            leave(screen);
            ingredients.close();
            ingredients.deliver();
        }
        try (Held ingredients = new Held("epos_ingredients")) {
            screen = open(R.id.ll_epos, "Ingredient");
            leave(screen);
            ingredients.close();
            ingredients.deliver();
        }
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void togglesAndDeletesIngredients() {
        openWith("Onion", 5, 0, "Cheese", 1.5, 1, "Ham", 2, 0);

        row(list, "Onion").findViewById(R.id.switchCategory).performClick();
        // The stored flag is an Integer, so it is compared with Integer.valueOf rather than a
        // boolean.
        waitUntil("Onion disabled", () -> Integer.valueOf(1).equals(stored(COLL, "name", "Onion").get("disabled")));
        waitUntil("Onion's switch off", () -> !switchOn("Onion"));
        row(list, "Cheese").findViewById(R.id.switchCategory).performClick();
        // Cheese was seeded disabled, so its tap enables it.
        waitUntil("Cheese enabled", () -> Integer.valueOf(0).equals(stored(COLL, "name", "Cheese").get("disabled")));
        waitUntil("Cheese's switch on", () -> switchOn("Cheese"));

        row(list, "Onion").findViewById(R.id.delete_view).performClick();
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitUntil("Onion gone", () -> !names().contains("Onion"));
        assertNull(stored(COLL, "name", "Onion"));

        // The dialog's Delete button deletes (after the same confirmation), it does not save.
        row(list, "Ham").findViewById(R.id.tvEditDelete).performClick();
        dialog().findViewById(R.id.btnDelete).performClick();
        // The dialog's Delete asks for the same confirmation as the row's delete icon.
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitUntil("Ham gone", () -> !names().contains("Ham"));
        assertNull(stored(COLL, "name", "Ham"));
        assertEquals(List.of("Cheese"), names());
    }
}
