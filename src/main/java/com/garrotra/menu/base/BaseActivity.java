/*
 * Base activity whose onCreate runs three overridable steps in a fixed order: it logs the intent
 * extras, then calls the layout hook, then sets up shared state. That setup reads the logged-in
 * restaurant, merchant and merchant businesses from the app preferences. It keeps the merchant
 * only when the businesses record exists and has merchant_service set. It also builds a progress
 * dialog for subclasses to use.
 */
package com.garrotra.menu.base;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garrotra.menu.MyApp;
import com.garrotra.menu.common.CommonFunctions;
import com.garrotra.menu.models.Merchant;
import com.garrotra.menu.models.MerchantBusinesses;
import com.garrotra.menu.models.RestaurantUser;
import com.garrotra.menu.utils.LogUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Taken when the activity object is built, before onCreate runs.
     */
    protected MyApp myApp = MyApp.getInstance();
    protected RestaurantUser loggedInRestaurant;
    protected Merchant loggedInMerchant;
    protected MerchantBusinesses merchantBusinesses;
    protected AlertDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setXML runs before initViews, so an override that sets the layout does so before views
        // are set up.
        manageIntents();
        setXML();
        initViews();
    }

    /**
     * Empty hook; a subclass overrides it to supply its layout.
     */
    protected void setXML() {
    }

    protected void manageIntents() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // A null extra is logged as the text NULL instead of being skipped.
                LogUtils.w("##EXTRAS##", key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL"));
            }
        }
    }

    protected void initViews() {
        loggedInRestaurant = myApp.getMyPreferences().getLoggedInRestaurant();
        loggedInMerchant = myApp.getMyPreferences().getLoggedInMerchant();
        merchantBusinesses = myApp.getMyPreferences().getMerchantBusinesses();
        // Example: with a merchant stored but merchant_service false, the merchant is cleared;
        // with no businesses stored, the next check clears it too. Only a merchant whose
        // businesses exist with merchant_service true survives.
        if (loggedInMerchant != null && merchantBusinesses != null) {
            if (!merchantBusinesses.merchant_service) {
                loggedInMerchant = null;
            }
        }
        if (loggedInMerchant != null && merchantBusinesses == null) {
            loggedInMerchant = null;
        }
        // The dialog is only created here; showing and hiding it is left to subclasses.
        progressDialog = CommonFunctions.customProgressDialog(this, "Loading...");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The back action runs first; the return value is whatever the superclass gives.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
