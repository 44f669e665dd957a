/*
 * Stand-in for Fast Android Networking's com.androidnetworking.error.ANError (not served by any
 * registry here): an Exception carrying a message (the HTTP status line or the failure's message)
 * and the response body of a non-2xx reply. The app logs it with new Gson().toJson(anError); the
 * @JsonAdapter below writes {"message":…,"errorBody":…} so that works on Java 17 without opening
 * java.lang to reflection.
 */
package com.androidnetworking.error;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The library's ANError also offers getErrorCode and getErrorDetail; this one keeps just the
 * message and the body.
 */
@JsonAdapter(ANError.GsonAdapter.class)
public class ANError extends Exception {
    private static final long serialVersionUID = 1L;

    private final String errorBody;

    /** Plumbing for ANRequest (different package). */
    public ANError(String message, String errorBody, Throwable cause) {
        super(message, cause);
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }

    /** Package-private (an annotation cannot name a private class); Gson creates it reflectively. */
    static final class GsonAdapter extends TypeAdapter<ANError> {
        @Override
        public void write(JsonWriter out, ANError value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("message").value(value.getMessage());
            out.name("errorBody").value(value.errorBody);
            out.endObject();
        }

        @Override
        public ANError read(JsonReader in) throws IOException {
            in.skipValue(); // written for logging only; never read back
            return null;
        }
    }
}
