/*
 * Stand-in for Fast Android Networking's com.androidnetworking.AndroidNetworking (not served by any
 * registry here): only the entry points this app calls. Requests run through the OkHttpClient
 * given to initialize (which carries the app's NetworkInterceptor), or a default client if
 * initialize was never called.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {
    private static volatile OkHttpClient client;

    private AndroidNetworking() {
    }

    /** Keeps the client every later request runs through. The context is not needed. */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Plumbing for ANRequest: the client from initialize, or a default one. */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (AndroidNetworking.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        return c;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.DeleteRequestBuilder delete(String url) {
        return new ANRequest.DeleteRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
