/*
 * Single-method callback receiving one untyped object, which implementers must cast themselves.
 */
package com.garrotra.menu.interfaces;

public interface DialogDismissListener {
    void onDialogDismiss(Object data);
}
