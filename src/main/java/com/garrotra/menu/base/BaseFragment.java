package com.garrotra.menu.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.garrotra.menu.MyApp;
import com.garrotra.menu.common.CommonFunctions;
import com.garrotra.menu.utils.LogUtils;

/**
 * Base for the menu screens: logs arguments, then lets subclasses bind their views. Subclasses
 * keep their own private setListeners/init methods, so none are declared here.
 */
public class BaseFragment extends Fragment {
    /**
     * Read when the fragment object is constructed; MyApp sets its instance in onCreate, before
     * any fragment exists.
     */
    protected MyApp myApp = MyApp.getInstance();
    /**
     * Null until initViews runs, so subclasses must not use it before onViewCreated.
     */
    protected AlertDialog progressDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initViews, and subclasses use the views bound there right
        // after calling super.
        manageIntents();
        initViews(view);
    }

    protected void manageIntents() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Each argument is logged as "key : value", with NULL written for a null value.
                LogUtils.w("##EXTRAS##", key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL"));
            }
        }
    }

    /**
     * The parameter is left unannotated: the one Kotlin subclass that overrides it, ViewProduct,
     * does so as initViews(View?).
     */
    protected void initViews(View view) {
        // Created here for subclasses to show; it is not shown by this class.
        progressDialog = CommonFunctions.customProgressDialog(requireContext(), "Loading...");
    }
}
