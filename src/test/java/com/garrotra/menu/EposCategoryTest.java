/*
 * Exercises the EPOS category screen: the list with expandable sub-categories, pull-to-refresh,
 * search, and the add/edit sheet with its parent picker, colour pickers, image choice, channel
 * ticks and state switch. It also covers deleting and switching categories on and off, comparing
 * the list with the records on the server. start opens the screen, caches the list and the
 * SwipeRefreshLayout, and then settle waits for that spinner to stop, which these tests take as
 * the end of a request and its reload. seed writes records straight to the server, while tap, item
 * and drag act on rows found by their shown text. The last test resets the server to drive the
 * failure paths of a toggle and a save.
 */
package com.garrotra.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrotra.menu.fragments.epos.EposAddOrEditCategoryBottomsheetFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EPOS menu → Category (EposCategoryFragment) against the stand-in API. */
public class EposCategoryTest extends ScreenTest {
    private static final String CATEGORIES = "epos/categories";
    private Fragment screen;
    private RecyclerView list;
    /**
     * Its refreshing state is what settle waits on, and failures must leave it stopped.
     */
    private SwipeRefreshLayout spinner;

    @Test
    public void listsExpandsRefreshesAndSearchesCategories() throws Exception {
        seed("Starters", null);
        String drinks = seed("Drinks", null);
        seed("Beer", drinks);
        seed("Red wine", drinks);
        // seed returns the new id, so it can be passed straight in as a parent.
        seed("Wine jelly", seed("Desserts", null));
        start();
        assertEquals(List.of("Starters", "Drinks", "Desserts"), rowNames(list));
        // A row without children hides its expand control as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, item("Starters").findViewById(R.id.rlExpand).getVisibility());
        tap("Drinks", R.id.rlExpand);
        assertEquals(List.of("Starters", "Drinks", "Beer", "Red wine", "Desserts"), rowNames(list));

        seed("Mains", null);
        pull();
        // Mains was seeded after the list loaded, so it only shows after the pull; the reload also
        // collapses Drinks again.
        waitUntil("the reload", () -> rowNames(list).contains("Mains"));
        assertEquals(List.of("Starters", "Drinks", "Desserts", "Mains"), rowNames(list));

        View root = screen.getView();
        root.findViewById(R.id.ivSearch).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.llSearchLayout).getVisibility());
        type(root, R.id.etSearch, "WINE"); // children of two parents match: both parents stay
        // Desserts stays because its child matches, while Starters and Mains, with no matching
        // child, are dropped.
        assertEquals(List.of("Drinks", "Beer", "Red wine", "Desserts", "Wine jelly"), rowNames(list));
        type(root, R.id.etSearch, "mai");
        assertEquals(List.of("Mains"), rowNames(list));
        clickText(root, "Cancel");
        assertEquals(View.GONE, root.findViewById(R.id.llSearchLayout).getVisibility());
        // After Cancel, every parent is shown expanded.
        assertEquals(List.of("Starters", "Drinks", "Beer", "Red wine", "Desserts", "Wine jelly", "Mains"), rowNames(list));
    }

    @Test
    public void addsACategoryWithParentColoursImageChannelsAndState() throws Exception {
        String drinks = seed("Drinks", null, "title", ""); // the picker shows and returns names, not titles
        seed("Red wine", drinks, "title", "");
        seed("Wine jelly", seed("Desserts", null));
        start();
        clickText(screen.getView(), "+ Add");
        EposAddOrEditCategoryBottomsheetFragment sheet = shown(screen, EposAddOrEditCategoryBottomsheetFragment.class);
        View form = sheet.getView();
        clickText(form, "Confirm");
        assertEquals("Please Enter Category name", ((TextView) form.findViewById(R.id.etCategory)).getError().toString());
        // The empty-name check sets an error on the field and sends nothing, so the four seeded
        // records are still all there.
        assertEquals(4, server.records(CATEGORIES).size());

        type(form, R.id.etCategory, "Cocktails");
        type(form, R.id.etDescription, "Mixed drinks");
        form.findViewById(R.id.etParentCategory).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View pick = picker.getWindow().getDecorView();
        type(pick, R.id.etSearch, "wine");
        // The picker's search keeps parents whose child matches, and it lists children with a
        // leading "- ".
        assertEquals(List.of("Drinks", "- Red wine", "Desserts", "- Wine jelly"),
                rowNames(pick.findViewById(R.id.recycler_cat)));
        clickText(pick, "Drinks");
        // Picking a row closes the picker and fills the parent field.
        assertFalse(picker.isShowing());
        assertEquals("Drinks", text(form, R.id.etParentCategory));

        pickColour(form, R.id.tvTopBg, 0x12, 0x34, 0x56);
        pickColour(form, R.id.tvBottomBg, 0x65, 0x43, 0x21);
        pickColour(form, R.id.tvFontBg, 0x0a, 0xff, 0xff, 0xff); // a low alpha keeps its leading zero
        // The swatch text is lowercase hex with the alpha byte first, which stays ff when only
        // three channels are set.
        assertEquals("#ff123456", text(form, R.id.tvTopColor));

        File image = new File(activity.getCacheDir(), "cocktails.png");
        // A three-byte file, so the stored image_size must come out as 3.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        clickText(form, "Choose image");
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The chooser result is delivered by hand for the GET_CONTENT request the sheet started.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle(); // (no preview: Robolectric's ImageDecoder cannot read a file Uri on SDK 35)

        clickText(form, "Collection"); // all four channels start ticked
        clickText(form, "Banquet");
        form.findViewById(R.id.switchOrders).performClick();
        // Flipping the switch from its starting state reads "Inactive" and is stored as disabled
        // true.
        assertEquals("Inactive", text(form, R.id.tvSwitchStatus));
        clickText(form, "Confirm");
        settle();

        Map<String, Object> saved = stored(CATEGORIES, "name", "Cocktails");
        // Unticking Collection and Banquet stores them false, while dine-in and delivery stay
        // true; the image is stored under the new record's id.
        assertEquals(List.of(drinks, "Mixed drinks", "#ff123456", "#ff654321", "#0affffff", true, true, false, false, true,
                "/images/" + saved.get("id") + ".png", (int) image.length()), values(saved, "parent_id", "description",
                "top_color", "bottom_color", "font_color", "is_dinein", "is_delivery", "is_collection", "is_banquet",
                "disabled", "image", "image_size"));
        // The new child goes under Drinks, whose row is collapsed after the reload.
        assertEquals(List.of("Drinks", "Desserts"), rowNames(list));
        tap("Drinks", R.id.rlExpand);
        assertEquals(List.of("Drinks", "Red wine", "Cocktails", "Desserts"), rowNames(list));
    }

    @Test
    public void editsDeletesAndSwitchesCategoriesOnAndOff() {
        // Extra fields go in as key/value pairs; is_dinein "1" must tick dine-in, and with no
        // disabled field the state switch shows on.
        String starters = seed("Starters", null, "sequence", "2", "description", "Small dishes",
                "top_color", "#ff0000", "is_dinein", "1");
        String drinks = seed("Drinks", null);
        seed("Beer", drinks);
        seed("Specials", "99"); // its parent is not in the list
        start();
        tap("Starters", R.id.tvEditDelete);
        View form = shown(screen, EposAddOrEditCategoryBottomsheetFragment.class).getView();
        assertEquals("Starters 2 Small dishes #ff0000", text(form, R.id.etCategory) + " " + text(form, R.id.etSortOrder)
                + " " + text(form, R.id.etDescription) + " " + text(form, R.id.tvTopColor));
        assertTrue(checked(form, R.id.cbDinein) && !checked(form, R.id.cbDelivery) && checked(form, R.id.switchOrders));
        type(form, R.id.etCategory, "Small plates");
        type(form, R.id.etSortOrder, "5");
        clickText(form, "Confirm");
        settle();
        // Record 0 is Starters, the first seeded; the edit keeps its id and description, and its
        // sequence is stored as the string "5".
        assertEquals(List.of(starters, "Small plates", "5", "Small dishes", true, false), values(server.records(CATEGORIES)
                .get(0), "id", "name", "sequence", "description", "is_dinein", "is_delivery"));
        assertEquals(List.of("Small plates", "Drinks", "Specials"), rowNames(list));

        tap("Specials", R.id.tvEditDelete);
        form = shown(screen, EposAddOrEditCategoryBottomsheetFragment.class).getView();
        assertEquals("Specials", text(form, R.id.etCategory));
        clickText(form, "Cancel");

        tap("Drinks", R.id.rlExpand); // a sub-category's sheet shows its listed parent and keeps it
        tap("Beer", R.id.tvEditDelete);
        form = shown(screen, EposAddOrEditCategoryBottomsheetFragment.class).getView();
        assertEquals("Drinks Beer", text(form, R.id.etParentCategory) + " " + text(form, R.id.etCategory));
        clickText(form, "Confirm");
        settle();
        // Confirming without changes keeps the sub-category's parent.
        assertEquals(drinks, stored(CATEGORIES, "name", "Beer").get("parent_id"));

        tap("Drinks", R.id.delete_view);
        answerAlert(AlertDialog.BUTTON_NEGATIVE);
        tap("Drinks", R.id.rlExpand);
        tap("Beer", R.id.llDelete);
        answerAlert(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("Small plates", "Drinks", "Beer", "Specials"), rowNames(list));
        // Answering No on both the parent's and the child's delete leaves all four records and
        // every row in place.
        assertEquals(4, server.records(CATEGORIES).size());
        tap("Beer", R.id.llDelete);
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitUntil("Beer to go", () -> !rowNames(list).contains("Beer"));
        // Dragging from 90% to 10% of the width swipes the row left to reveal its delete button.
        drag(item("Small plates"), 0.9f, 0.5f, 0.1f, 0.5f);
        assertEquals(View.VISIBLE, item("Small plates").findViewById(R.id.llDelete).getVisibility());
        tap("Small plates", R.id.llDelete);
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitUntil("Small plates to go", () -> !rowNames(list).contains("Small plates"));
        assertNull(stored(CATEGORIES, "name", "Small plates"));
        assertNull(stored(CATEGORIES, "name", "Beer"));

        // The first pass disables and the second enables again; the switch shows the opposite of
        // the stored flag.
        for (boolean disabled : new boolean[] {true, false}) {
            tap("Drinks", R.id.switchCategory);
            settle();
            assertEquals(disabled, stored(CATEGORIES, "name", "Drinks").get("disabled"));
            assertEquals(!disabled, checked(item("Drinks"), R.id.switchCategory));
        }
        server.reset(); // the category is gone on the server: the toggle fails and the spinner stops
        tap("Drinks", R.id.switchCategory);
        waitUntil("the error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404"));
        assertFalse(spinner.isRefreshing());
        // The toast count is taken first so the wait below notices the new toast from the refused
        // save.
        int toasts = ShadowToast.shownToastCount();
        tap("Drinks", R.id.tvEditDelete);
        clickText(shown(screen, EposAddOrEditCategoryBottomsheetFragment.class).getView(), "Confirm");
        waitUntil("the refused save shown", () -> ShadowToast.shownToastCount() > toasts);
        assertFalse(spinner.isRefreshing());
    }

    /**
     * more holds key/value pairs, so an odd count would read past the end of the array.
     */
    private static String seed(String name, String parent, String... more) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", name);
        if (parent != null) fields.put("parent_id", parent);
        for (int i = 0; i < more.length; i += 2) fields.put(more[i], more[i + 1]);
        return (String) server.add(CATEGORIES, fields).get("id");
    }

    private void start() {
        screen = open(R.id.ll_epos, "Category");
        list = screen.getView().findViewById(R.id.rvCategories);
        spinner = screen.getView().findViewById(R.id.swipeRefreshLayout);
        settle();
    }

    /** Waits until the list has reloaded (the spinner runs from the request to the reloaded list). */
    private void settle() {
        // Used after each request because the list has only reloaded once the spinner stops.
        waitUntil("the reload", () -> !spinner.isRefreshing());
    }

    /** The swipe row (top-level or sub-category) that shows the name. */
    private View item(String name) {
        rows(list);
        View v = findText(list, name);
        while (v.getId() != R.id.swipeRevealLayout) v = (View) v.getParent();
        return v;
    }

    private void tap(String name, int id) {
        item(name).findViewById(id).performClick();
        // Idling after the click lets a sheet, dialog or redraw appear before the next lookup.
        idle();
    }

    private static List<Object> values(Map<String, Object> record, String... keys) {
        List<Object> out = new ArrayList<>();
        // A missing key puts null at its place, so a field the code did not store shows up in the
        // compared list.
        for (String k : keys) out.add(record.get(k));
        return out;
    }

    private static boolean checked(View root, int id) {
        return ((CompoundButton) root.findViewById(id)).isChecked();
    }

    /** A finger drag across the view, from and to fractions of its size. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // This sends 22 events 20 ms apart; f is capped at 1, so the up event lands on the end
        // point, e.g. at i = 10 the finger is halfway between the two points.
        for (int i = 0; i <= 21; i++) { // down, 20 moves, up
            float f = Math.min(i, 20) / 20f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action,
                    v.getWidth() * (x0 + (x1 - x0) * f), v.getHeight() * (y0 + (y1 - y0) * f), 0));
        }
        // A second of idling lets the swipe or refresh set off by the release run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Pulls the list down. The platform reports the end of the spinner's drop-in animation from
     * drawing, which Robolectric does not do, so that end is reported here.
     */
    private void pull() throws Exception {
        drag(spinner, 0.5f, 0.05f, 0.5f, 0.95f);
        // onAnimationEnd is protected on View, so it is looked up on View.class and made
        // accessible before it is called on the spinner's circle child.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < spinner.getChildCount(); i++) {
            View child = spinner.getChildAt(i);
            if (child.getClass().getSimpleName().equals("CircleImageView")) end.invoke(child);
        }
    }

    /** Opens the colour picker from a swatch, sets red, green and blue (alpha first if given), and presses OK. */
    private static void pickColour(View form, int swatch, int... rgb) {
        form.findViewById(swatch).performClick();
        idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Four values mean alpha comes first; each bar is found by the content description that
        // names its channel.
        String[] channels = rgb.length == 4 ? new String[] {"Alpha", "Red", "Green", "Blue"} : new String[] {"Red", "Green", "Blue"};
        for (int i = 0; i < rgb.length; i++) {
            ArrayList<View> bars = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(bars, channels[i], View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            ((SeekBar) bars.get(0)).setProgress(rgb[i]);
        }
        // Pressing OK and then idling writes the chosen colour to the swatch text before the
        // caller reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
