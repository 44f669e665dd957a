/*
 * Wraps a status string and a Result that holds a message and an int success code.
 */
package com.garrotra.menu.models;

public class RequestResponse {
    public Result result;
    public String status;

    /**
     * Result is an inner (non-static) class, so creating one directly needs an enclosing
     * RequestResponse instance.
     */
    public class Result {
        public String message;
        public int success;
    }
}
