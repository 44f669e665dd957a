package com.garrotra.menu.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garrotra.menu.R;
import com.garrotra.menu.base.BaseActivity;
import com.garrotra.menu.fragments.epos.EposMenuFragment;
import com.garrotra.menu.fragments.online.OnlineMenuFragment;

/**
 * The launcher: two entries, EPOS and online, each showing its menu in nav_host_fragment. The
 * menu fragments open their sections into the same container through getFragmentManager().
 */
public class HomeActivity extends BaseActivity {

    private View llEpos;
    private View llOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EPOS menu shows first; after a recreation the fragment manager restores the screen
        // that was showing.
        if (savedInstanceState == null) {
            // The title strings passed here and on the taps below become the menu fragments'
            // arguments.
            showMenu(EposMenuFragment.getInstance("Epos"));
        }
    }

    @Override
    protected void setXML() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initViews() {
        super.initViews();
        llEpos = findViewById(R.id.ll_epos);
        llOnline = findViewById(R.id.ll_online);
        // Each tap builds a new menu fragment, even when that menu is already showing, so the menu
        // is rebuilt rather than reused.
        llEpos.setOnClickListener(view -> showMenu(EposMenuFragment.getInstance("Epos")));
        llOnline.setOnClickListener(view -> showMenu(OnlineMenuFragment.getInstance("Online")));
    }

    private void showMenu(Fragment fragment) {
        // The sections opened from a menu sit on the back stack; they are popped first so Back
        // cannot bring a screen of the other menu back over this one.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The menu itself is not added to the back stack, so the pop above never removes it. The
        // pop and the replace are both queued and run in that order.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .commit();
    }
}
