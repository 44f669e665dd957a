package com.garrotra.menu;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.activities.HomeActivity;
import com.garrotra.menu.models.RestaurantUser;
import com.garrotra.menu.network.ApiEndPoints;
import com.garrotra.menu.stubserver.MenuApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in API: one server per sandbox, emptied before
 * each test, with a logged-in restaurant stored as the full app's login would leave it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Seeded records use this id as restaurant_id to belong to the logged-in restaurant.
     */
    protected static final String RESTAURANT_ID = "7";
    protected static MenuApiServer server;
    private static final List<String> BUTTON_WORDS = List.of("View", "Edit", "Delete");
    protected HomeActivity activity;

    @Before
    public void startServer() {
        // The field is static, so a server is started only once per sandbox, on any free port (0).
        // The URL property is set only then, since the port stays fixed for the server's life.
        if (server == null) {
            server = MenuApiServer.start(0);
            System.setProperty("garrotra.api.url", server.baseUrl());
        }
        // Records from an earlier test are dropped, while the port stays the same.
        server.reset();
        RestaurantUser restaurant = new RestaurantUser();
        restaurant.id = RESTAURANT_ID;
        MyApp.getInstance().getMyPreferences().saveLoggedInRestaurant(restaurant);
    }

    /** Starts the launcher and taps the given menu entry (ll_epos or ll_online), then its row. */
    protected Fragment open(int menuEntry, String row) {
        // Every open() builds a new activity, and setup() takes it through create, start and
        // resume.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(menuEntry).performClick();
        // Runs the click's navigation so currentScreen() returns the new screen.
        idle();
        clickText(currentScreen().getView(), row);
        idle();
        return currentScreen();
    }

    protected Fragment currentScreen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Lets the main looper run until the condition holds, for at most ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The condition is checked only after an idle, so work already posted has run. The 20 ms
        // sleep gives network threads time between passes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail() throws, so a timed-out wait never returns.
        fail("timed out waiting for " + what);
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Whether each check box (or switch) under the view is ticked, in the order of the ids. */
    protected static List<Boolean> ticks(View view, int... ids) {
        List<Boolean> out = new ArrayList<>();
        // Each id must be a CompoundButton under the view, or the cast or lookup throws.
        for (int id : ids) out.add(((CompoundButton) view.findViewById(id)).isChecked());
        return out;
    }

    /** Every visible text under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that isn't VISIBLE hides its whole subtree, even visible children. Null gives an
        // empty list.
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /** The texts shown by a list; rows are laid out by giving the list a size first. */
    protected static List<String> rows(RecyclerView list) {
        // Without a measure and layout, the list attaches no rows. Rows below 20000 px are never
        // laid out, so they are missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return texts(list);
    }

    protected static View findText(View root, String text) {
        // Depth-first search that returns the first visible match.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest clickable view around it. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no view shows " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** The row of a list that shows the text. */
    protected static View row(RecyclerView list, String text) {
        // Lays out first so the list has child rows to search.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        fail("no row shows " + text + " in " + texts(list));
        // Never reached because fail() throws. The return only satisfies the compiler.
        return null;
    }

    /** The fragment of the given type shown by the screen's child fragment manager. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(Fragment screen, Class<T> type) {
        FragmentManager manager = screen.getChildFragmentManager();
        // Commits a dialog that a click has only just shown, so getFragments() includes it.
        manager.executePendingTransactions();
        for (Fragment f : manager.getFragments()) if (type.isInstance(f)) return (T) f;
        fail("no " + type.getSimpleName() + " shown");
        return null;
    }

    /** Presses a button of the latest alert dialog (AlertDialog.BUTTON_POSITIVE or _NEGATIVE). */
    protected static void answerAlert(int which) {
        // This is the latest dialog of any kind. The cast throws if it isn't an appcompat
        // AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    protected static Map<String, Object> stored(String collection, String field, Object value) {
        for (Map<String, Object> r : server.records(collection)) {
            // Both sides are compared as strings, so the value 1 matches the stored "1". The first
            // matching record wins.
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) return r;
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Goes back from the screen (or closes the dialog fragment), so it is no longer attached. */
    protected void leave(Fragment screen) {
        FragmentManager manager = screen.getParentFragmentManager();
        if (screen instanceof DialogFragment) ((DialogFragment) screen).dismiss();
        else manager.popBackStack();
        // Runs the dismiss or pop now, so isAdded() is already false on the next line.
        manager.executePendingTransactions();
        assertTrue(screen + " left", !screen.isAdded());
    }

    /**
     * Holds the requests of one ApiEndPoints field unanswered: the field points at a port that takes
     * them and answers none until answer() (a 200 with the JSON, encrypted as the stand-in does) or
     * close() (the connections drop, as on a lost network). close() also restores the field.
     */
    protected static final class Held implements AutoCloseable {
        /**
         * Bound to loopback on any free port, with a backlog of 50. It is created before the
         * constructor body reads getLocalPort().
         */
        private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        private final Field field;
        private final String saved;

        Held(String endpoint) throws Exception {
            // getField finds only public fields, and get(null) requires the field to be static.
            field = ApiEndPoints.class.getField(endpoint);
            saved = (String) field.get(null);
            field.set(null, saved.replaceFirst("//[^/]+/", "//127.0.0.1:" + socket.getLocalPort() + "/"));
        }

        void answer(String json) throws IOException {
            // Blocks until the app connects. Each call answers exactly one request.
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                while (!in.readLine().isEmpty()) ; // the request's head
                byte[] body = MenuApiServer.encode(json).getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                // Content-Length counts the UTF-8 bytes. Connection: close stops the client
                // reusing the socket.
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(body);
            }
        }

        /** Waits until the reply (or the failure) reaches the main looper, then runs it there. */
        void deliver() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // Fails if nothing is queued on the main looper within ten seconds.
            while (shadowOf(Looper.getMainLooper()).isIdle()) {
                if (System.currentTimeMillis() > end) fail("no reply reached the main looper");
                Thread.sleep(10);
            }
            // Ten idles 20 ms apart let callbacks posted by the first one run too.
            for (int i = 0; i < 10; i++, Thread.sleep(20)) idle();
        }

        @Override
        public void close() throws Exception {
            // Closing drops the connections that were accepted by the system but never answered.
            // Calling close() twice only sets the field to the same value again.
            socket.close();
            field.set(null, saved);
        }
    }

    /** rows() without the empty texts (a row's switch is a TextView) and the buttons' words. */
    protected static List<String> rowNames(RecyclerView list) {
        List<String> out = rows(list);
        // An item actually named View, Edit or Delete would be dropped too.
        out.removeIf(t -> t.isEmpty() || BUTTON_WORDS.contains(t));
        return out;
    }
}
