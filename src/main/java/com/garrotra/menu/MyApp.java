package com.garrotra.menu;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.garrotra.menu.network.NetworkInterceptor;
import com.garrotra.menu.utils.MyPreferences;

import okhttp3.OkHttpClient;

/**
 * The application: keeps its own instance and the preferences for the rest of the app, and sets
 * up networking once for every request.
 */
public class MyApp extends Application {

    /**
     * Set in onCreate, before any activity or fragment exists; BaseActivity, BaseFragment and
     * BaseBottomSheet read it in their field initialisers.
     */
    private static MyApp instance;
    private MyPreferences myPreferences;

    /**
     * Null until onCreate has run.
     */
    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Built once per process with the application as its context, so it outlives every screen
        // that reads it.
        myPreferences = new MyPreferences(this);
        // The interceptor adds the token headers and decrypts every 200 body; this client is the
        // only place it is attached, so every request must go through AndroidNetworking.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new NetworkInterceptor())
                .build();
        // Runs once, in onCreate, so every later AndroidNetworking call in any screen goes through
        // this client.
        AndroidNetworking.initialize(getApplicationContext(), okHttpClient);
    }

    public MyPreferences getMyPreferences() {
        return myPreferences;
    }
}
