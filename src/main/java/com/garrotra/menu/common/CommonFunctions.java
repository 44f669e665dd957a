package com.garrotra.menu.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrotra.menu.R;

/**
 * Small helpers shared by screens.
 */
public class CommonFunctions {

    /**
     * Builds, but does not show, a dialog with a spinner and the message; it cannot be cancelled
     * by the user, so the caller must dismiss it.
     */
    public static AlertDialog customProgressDialog(Context context, String message) {
        // Inflated without a parent; the dialog supplies its own container through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog_layout, null);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Back and outside taps do not close it, so every path that shows it has to dismiss it.
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * The view only supplies the window token, so it must be attached to the window that shows the
     * keyboard.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
