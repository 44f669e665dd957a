/*
 * Argument-free callback that implementers run to react to a change notification.
 */
package com.garrotra.menu.interfaces;

public interface ProfileChangeListener {
    void onChange();
}
