/*
 * Stand-in for Fast Android Networking's com.androidnetworking.interfaces.JSONArrayRequestListener
 * (not served by any registry here). Deliberately without nullability annotations: Kotlin callers
 * override it with both JSONArray and JSONArray? parameters.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {
    void onResponse(JSONArray response);

    void onError(ANError anError);
}
