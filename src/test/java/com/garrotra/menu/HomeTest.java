/*
 * Launches HomeActivity directly and checks the EPOS menu's four entries. It then checks that
 * tapping Category opens EposCategoryFragment, and that the online tab swaps in OnlineMenuFragment
 * with its own three entries in a different order.
 */
package com.garrotra.menu;

import androidx.recyclerview.widget.RecyclerView;

import com.garrotra.menu.activities.HomeActivity;
import com.garrotra.menu.fragments.epos.EposCategoryFragment;
import com.garrotra.menu.fragments.epos.EposMenuFragment;
import com.garrotra.menu.fragments.online.OnlineMenuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends ScreenTest {

    @Test
    public void launcherShowsTheEposMenuOpensItsScreensAndSwitchesToTheOnlineMenu() {
        // The activity is built here directly, so setup runs the whole launch lifecycle before the
        // first check.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(currentScreen() instanceof EposMenuFragment);
        RecyclerView menu = currentScreen().getView().findViewById(R.id.rvMenus);
        assertEquals(Arrays.asList("Category", "Add ons", "Ingredient", "Product"), rows(menu));

        clickText(menu, "Category");
        // Runs the pending transaction so currentScreen returns the fragment the tap asked for.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(currentScreen() instanceof EposCategoryFragment);

        activity.findViewById(R.id.ll_online).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(currentScreen() instanceof OnlineMenuFragment);
        assertEquals(Arrays.asList("Category", "Product", "Add ons"),
                rows(currentScreen().getView().findViewById(R.id.rvMenus)));
    }
}
