package com.garrotra.menu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from screens whose activity may already be gone.
 */
public class ToastUtils {

    /**
     * Does nothing without a context, so callers can pass getActivity() from a late callback.
     */
    public static void makeToast(Context context, String message) {
        // Returning on null means a late callback shows nothing; the message itself is not checked
        // here.
        if (context == null) {
            return;
        }
        // Always LENGTH_SHORT; callers cannot pick a duration.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
