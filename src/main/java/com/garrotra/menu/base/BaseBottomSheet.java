/*
 * Base bottom sheet that picks a theme by API level and opens fully expanded, with no collapsed
 * stop. Once the view exists, it runs three steps in order. It copies the fragment arguments into
 * intentExtrasData, builds a progress dialog, and wires ivClose to dismiss the sheet when a
 * subclass has assigned it. The logged-in restaurant is read from preferences once, when the
 * fragment object is built.
 */
package com.garrotra.menu.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrotra.menu.MyApp;
import com.garrotra.menu.R;
import com.garrotra.menu.common.CommonFunctions;
import com.garrotra.menu.models.RestaurantUser;
import com.garrotra.menu.utils.LogUtils;

import java.util.HashMap;

public class BaseBottomSheet extends BottomSheetDialogFragment {
    protected MyApp myApp = MyApp.getInstance();
    /**
     * Same keys and values as the arguments bundle; empty until manageIntents runs in
     * onViewCreated.
     */
    protected HashMap<String, Object> intentExtrasData = new HashMap<>();
    /**
     * Read once at construction, so a login change after that is not seen by this instance.
     */
    protected RestaurantUser loggedInRestaurant = MyApp.getInstance().getMyPreferences().getLoggedInRestaurant();
    protected AlertDialog progressDialog;
    /**
     * Stays null unless a subclass assigns it, which must happen before setListeners runs, for
     * example in initViews.
     */
    protected AppCompatImageView ivClose;

    @Override
    public int getTheme() {
        // The check is strictly greater than, so API 21 itself falls back to the default theme.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return R.style.BottomSheetDialogTheme;
        }
        return super.getTheme();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The work is done when the dialog is shown, so the sheet container can be found inside
        // it.
        bottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            /** * bottomSheet => Bottom sheet container view */
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                /** * Set state expanded and skip collapsed */
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                // With collapsed skipped, dragging down hides the sheet instead of stopping at its
                // peek height.
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            }
        });
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are copied first, so initViews and setListeners can already read
        // intentExtrasData.
        manageIntents();
        initViews(view);
        setListeners();
    }

    protected void manageIntents() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                LogUtils.w("##EXTRAS##", key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL"));
                // A null argument value is still stored, since HashMap accepts null values.
                intentExtrasData.put(key, bundle.get(key));
            }
        }
    }

    protected void initViews(final View view) {
        // The dialog is only created here; showing it is left to subclasses.
        progressDialog = CommonFunctions.customProgressDialog(getActivity(), "Loading...");
    }


    protected void setListeners() {
        // Without this check, a sheet with no close button would throw on the click setup.
        if (ivClose != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }


}
