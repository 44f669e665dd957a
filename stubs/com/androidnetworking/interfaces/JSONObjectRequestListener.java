/*
 * Stand-in for Fast Android Networking's com.androidnetworking.interfaces.JSONObjectRequestListener
 * (not served by any registry here). Deliberately without nullability annotations: Kotlin callers
 * override it with both nullable and non-null parameters.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
