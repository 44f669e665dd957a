/*
 * Tests the online category screen for one restaurant: list, search, pull-to-refresh,
 * drag-to-reorder, the add/edit dialog, the row switches and deletion. Each check ends with the
 * records the server stores, read through field. Gestures are built from MotionEvents with a
 * shared down time, and the main looper's clock is advanced between them by later, so timeouts and
 * animations run without real time passing. Seeds for restaurant "9" must stay hidden and keep
 * their sort order through every reorder.
 */
package com.garrotra.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrotra.menu.fragments.online.OnlineAddOrEditMenuCategoryDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OnlineCategoriesTest extends ScreenTest {
    private static final String CATS = "online/categories";
    private Fragment screen;
    private RecyclerView list;

    private void seed(String restaurant, String name, String sortorder, String status) {
        server.add(CATS, Map.of("restaurant_id", restaurant, "category_name", name, "sortorder", sortorder, "status", status));
    }

    private void openCategories() {
        screen = open(R.id.ll_online, "Category");
        list = screen.getView().findViewById(R.id.rvCategories);
    }

    /** The category names the list shows (the rows' switches show no text). */
    private List<String> names() {
        return rowNames(list);
    }

    private void waitForNames(String... expected) {
        waitUntil("list " + Arrays.toString(expected), () -> names().equals(Arrays.asList(expected)));
    }

    /**
     * Returns null when no record has that name; otherwise String.valueOf turns any stored value
     * into text for comparison.
     */
    private static String field(String name, String key) {
        Map<String, Object> r = stored(CATS, "category_name", name);
        return r == null ? null : String.valueOf(r.get(key));
    }

    /**
     * Advances the main looper's clock by the given time, running the tasks that fall due.
     */
    private static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Each event shares the gesture's down time and uses a fixed x of 100, so only the vertical
     * position changes.
     */
    private static MotionEvent touch(long down, int action, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    /** Pulls the list down by the finger, as a user refreshes it. */
    private void pull() {
        SwipeRefreshLayout swipe = screen.getView().findViewById(R.id.swipeRefreshLayout);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            swipe.dispatchTouchEvent(touch(down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50 + 60 * i));
            later(10);
        }
        swipe.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 650));
        assertTrue("the pull starts the spinner", swipe.isRefreshing());
        // The layout calls its listener when the spinner's view animation ends, which needs a real
        // draw; Robolectric does not draw, so the listener is called as that end would.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitUntil("the reload", () -> !swipe.isRefreshing());
    }

    /** Long-presses the row at the position and drags it down by the given number of rows. */
    private void drag(int position, int by) {
        rows(list);
        // getChildAt takes an index among the laid-out children, which equals the list position
        // only while the list is scrolled to the top.
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, y));
        // Waiting past the long-press and tap timeouts lets the long press start the drag before
        // any move.
        later(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 50);
        // The finger moves in quarter-row steps, by*4+2 of them. For by = 2 that is ten moves,
        // ending 2.5 rows below the start. The up is then sent at exactly by rows plus one pixel.
        for (int i = 1; i <= by * 4 + 2; i++) {
            list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, y + row.getHeight() * i / 4f + 1));
            rows(list);
        }
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, y + row.getHeight() * by + 1));
        // A second of looper time lets the drop animation and the save request run.
        later(1000);
        // The next frame's draw lets ItemTouchHelper drop its finished animation; Robolectric draws
        // no frames, and a later touch on the row would take that animation up again.
        list.draw(new Canvas(Bitmap.createBitmap(1080, 2000, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void listSearchRefreshAndDragShowAndSaveOnlyThisRestaurantsCategories() {
        seed(RESTAURANT_ID, "Starters", "1", "1");
        seed(RESTAURANT_ID, "Mains", "2", "1");
        seed(RESTAURANT_ID, "Desserts", "3", "1");
        // The row from restaurant 9 is never listed, and its sort order must survive the reorders.
        seed("9", "Elsewhere", "1", "1");
        openCategories();
        waitForNames("Starters", "Mains", "Desserts");

        screen.getView().findViewById(R.id.ivSearch).performClick();
        type(screen.getView(), R.id.etSearch, "AIN");
        assertEquals(Arrays.asList("Mains"), names());
        clickText(screen.getView(), "Cancel");
        assertEquals(Arrays.asList("Starters", "Mains", "Desserts"), names());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.llMainSearch).getVisibility());

        // Drinks is added after the screen has loaded, so it appears only once the pull has
        // reloaded the list.
        seed(RESTAURANT_ID, "Drinks", "4", "1");
        pull();
        waitForNames("Starters", "Mains", "Desserts", "Drinks");

        // Moving Starters from the top down two places renumbers the three affected rows: Mains 1,
        // Desserts 2, Starters 3. Drinks keeps 4 and Elsewhere keeps 1.
        drag(0, 2);
        waitUntil("sort orders saved", () -> "3".equals(field("Starters", "sortorder")));
        assertEquals(Arrays.asList("1", "2", "4"),
                Arrays.asList(field("Mains", "sortorder"), field("Desserts", "sortorder"), field("Drinks", "sortorder")));
        assertEquals("1", field("Elsewhere", "sortorder"));
        waitForNames("Mains", "Desserts", "Starters", "Drinks");
        // A second pull reloads from the server and must keep the saved order.
        pull();
        waitForNames("Mains", "Desserts", "Starters", "Drinks");

        // Dragging among search matches keeps the hidden categories in their places.
        type(screen.getView(), R.id.etSearch, "e");
        assertEquals(Arrays.asList("Desserts", "Starters"), names());
        drag(0, 1);
        waitUntil("sort orders saved", () -> "2".equals(field("Starters", "sortorder")));
        assertEquals(Arrays.asList("1", "3", "4"),
                Arrays.asList(field("Mains", "sortorder"), field("Desserts", "sortorder"), field("Drinks", "sortorder")));
        waitForNames("Mains", "Starters", "Desserts", "Drinks");
    }

    /** The category dialog the screen shows, after the tap that opens it. */
    private View dialog(View opener) {
        opener.performClick();
        return shown(screen, OnlineAddOrEditMenuCategoryDialogFragment.class).getView();
    }

    private SwitchCompat rowSwitch(String name) {
        return row(list, name).findViewById(R.id.switchCategory);
    }

    @Test
    public void addEditToggleAndDeleteThroughTheDialogAndTheRows() {
        seed(RESTAURANT_ID, "Starters", "1", "1");
        seed("9", "Elsewhere", "1", "1");
        openCategories();
        waitForNames("Starters");

        View form = dialog(screen.getView().findViewById(R.id.llAdd));
        // Cancel closes the dialog and leaves the screen with no child fragments.
        form.findViewById(R.id.btnCancel).performClick();
        idle();
        assertTrue(screen.getChildFragmentManager().getFragments().isEmpty());
        form = dialog(screen.getView().findViewById(R.id.llAdd));
        // Confirming with an empty name sets an error on the field and keeps the dialog open.
        form.findViewById(R.id.btnConfirm).performClick();
        idle();
        assertEquals("Please Enter Category name", ((TextView) form.findViewById(R.id.etCategory)).getError().toString());
        assertTrue(shown(screen, OnlineAddOrEditMenuCategoryDialogFragment.class).isAdded());
        type(form, R.id.etCategory, "Soups");
        type(form, R.id.etDescription, "Hot");
        form.findViewById(R.id.btnConfirm).performClick();
        waitForNames("Starters", "Soups");
        // The new category takes this screen's restaurant id and starts active.
        assertEquals(Arrays.asList(RESTAURANT_ID, "Hot", "true"),
                Arrays.asList(field("Soups", "restaurant_id"), field("Soups", "description"), field("Soups", "status")));

        form = dialog(row(list, "Soups").findViewById(R.id.llEdit));
        assertEquals("Soups", ((TextView) form.findViewById(R.id.etCategory)).getText().toString());
        assertTrue(((SwitchCompat) form.findViewById(R.id.switchOrders)).isChecked());
        type(form, R.id.etCategory, "Broths");
        // A sort order of 0 moves Broths ahead of Starters, which has 1. Switching it off stores
        // status "false".
        type(form, R.id.etSortOrder, "0");
        form.findViewById(R.id.switchOrders).performClick();
        form.findViewById(R.id.btnConfirm).performClick();
        waitForNames("Broths", "Starters");
        assertEquals(Arrays.asList("0", "false"), Arrays.asList(field("Broths", "sortorder"), field("Broths", "status")));
        assertFalse(rowSwitch("Broths").isChecked());

        // Each row switch inverts the stored status, and the switches follow once the list
        // reloads.
        rowSwitch("Starters").performClick();
        waitUntil("Starters disabled", () -> "false".equals(field("Starters", "status")));
        rowSwitch("Broths").performClick();
        waitUntil("Broths enabled", () -> "true".equals(field("Broths", "status")));
        waitUntil("the switches follow", () -> rowSwitch("Broths").isChecked() && !rowSwitch("Starters").isChecked());

        row(list, "Starters").findViewById(R.id.llDelete).performClick();
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitForNames("Broths");
        assertNull(stored(CATS, "category_name", "Starters"));

        // Delete inside the dialog needs no confirmation. Afterwards the list is empty, and only
        // the other restaurant's record remains.
        form = dialog(row(list, "Broths").findViewById(R.id.llEdit));
        form.findViewById(R.id.btnDelete).performClick();
        waitForNames();
        assertEquals(1, server.records(CATS).size());
        assertEquals("Elsewhere", server.records(CATS).get(0).get("category_name"));
    }

    /** A toggle the server refuses stops the refresh spinner; a refused edit is shown. */
    @Test
    public void aRefusedToggleStopsTheSpinnerAndARefusedEditIsShown() {
        seed(RESTAURANT_ID, "Starters", "1", "1");
        openCategories();
        waitForNames("Starters");
        // After the reset both the toggle and the edit are refused, each showing one toast.
        server.reset();
        rowSwitch("Starters").performClick();
        waitUntil("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(((SwipeRefreshLayout) screen.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        dialog(row(list, "Starters").findViewById(R.id.llEdit)).findViewById(R.id.btnConfirm).performClick();
        waitUntil("the refused edit shown", () -> ShadowToast.shownToastCount() == 2);
    }
}
