/*
 * Stand-in for Fast Android Networking's com.androidnetworking.common.Priority (not served by any
 * registry here). The app only passes MEDIUM; the stand-in keeps it and gives it no effect.
 */
package com.androidnetworking.common;

/**
 * Only MEDIUM is defined; the library's Priority also has LOW, HIGH and IMMEDIATE.
 */
public enum Priority {
    MEDIUM
}
