/*
 * Single-method callback that hands over an untyped data object together with a File.
 */
package com.garrotra.menu.interfaces;

import java.io.File;

public interface DialogDismissDataListener {
    void onDialogDismiss(Object data,File file);
}
