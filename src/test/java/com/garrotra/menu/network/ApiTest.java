/*
 * Exercises the app's request path against the test API server: a multipart category post followed
 * by a list read must return the stored name, colour and id, so both encoded replies must be
 * decoded correctly. The second test drives NetworkInterceptor without a network by adding a final
 * interceptor that answers with an encoded body, once above and once below the 87-character
 * threshold. It then requests an unknown path to show that a 404 body reaches onError unchanged.
 * Listeners run later on the main looper, so each request stores its outcome in an AtomicReference
 * that waitUntil checks before any assertion.
 */
package com.garrotra.menu.network;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.garrotra.menu.ScreenTest;
import com.garrotra.menu.stubserver.MenuApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's path to the API: AndroidNetworking with MyApp's client, NetworkInterceptor and EasyAES. */
public class ApiTest extends ScreenTest {

    @Test
    public void aPostedCategoryIsReadBackThroughTheAppsClient() {
        // One slot holds either the decoded value or the ANError, so the wait only needs a
        // non-null check and the assertion message prints the error if the post failed.
        AtomicReference<Object> reply = new AtomicReference<>();
        AndroidNetworking.upload(ApiEndPoints.epos_categories).addMultipartParameter("name", "Drinks")
                .addMultipartParameter("top_color", "#ff0000").build().getAsJSONObject(new JSONObjectRequestListener() {
                    public void onResponse(JSONObject response) { reply.set(response); }
                    public void onError(ANError anError) { reply.set(anError); }
                });
        waitUntil("the post", () -> reply.get() != null);
        assertTrue(String.valueOf(reply.get()), reply.get() instanceof JSONObject);

        // Cleared so the next wait ends on the list reply rather than the post reply still held
        // here.
        reply.set(null);
        AndroidNetworking.get(ApiEndPoints.epos_categories).addQueryParameter("nopaginate", "1").build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    public void onResponse(JSONArray response) { reply.set(response); }
                    public void onError(ANError anError) { reply.set(anError); }
                });
        waitUntil("the list", () -> reply.get() != null);
        // Assumes the posted category is the first top-level entry of the list.
        JSONObject drinks = ((JSONArray) reply.get()).optJSONObject(0);
        assertEquals("Drinks", drinks.optString("name"));
        assertEquals("#ff0000", drinks.optString("top_color"));
        // The reply's id must equal the id the server stored for the record named Drinks, compared
        // as strings.
        assertEquals(stored("epos/categories", "name", "Drinks").get("id"), drinks.optString("id"));
    }

    @Test
    public void theInterceptorTakesFillerOutOfLongBodiesDecryptsShortOnesAndLeavesErrorsAlone() throws Exception {
        String longJson = "[{\"id\":\"1\",\"name\":\"Drinks\",\"description\":\"Everything to drink\"}]", shortJson = "[]";
        // Checks the loop's premise: one encoded body longer than 87 characters, which encode pads
        // with filler, and one shorter, which it leaves bare, so both interceptor branches run.
        assertTrue(MenuApiServer.encode(longJson).length() > 87 && MenuApiServer.encode(shortJson).length() < 87);
        for (String json : new String[] {longJson, shortJson}) {
            String body = MenuApiServer.encode(json);
            // MyApp's client (NetworkInterceptor first), answered by a last interceptor instead of a server.
            OkHttpClient client = AndroidNetworking.getOkHttpClient().newBuilder().addInterceptor(chain ->
                    new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(HttpURLConnection.HTTP_OK).message("OK")
                            .body(ResponseBody.create(body, MediaType.get("application/json"))).build()).build();
            // The URL only has to be valid, because the last interceptor answers without calling
            // proceed, so no connection is made.
            try (Response r = client.newCall(new Request.Builder().url(server.baseUrl()).build()).execute()) {
                // Equality with the original JSON shows the filler was removed and the body
                // decrypted down to exactly the plaintext.
                assertEquals(json, r.body().string());
            }
        }

        AtomicReference<ANError> error = new AtomicReference<>();
        AndroidNetworking.get(ApiEndPoints.epos_categories + "404").build().getAsJSONObject(new JSONObjectRequestListener() {
            public void onResponse(JSONObject response) { }
            public void onError(ANError anError) { error.set(anError); }
        });
        waitUntil("the error", () -> error.get() != null);
        // In this ANError the message is the status line, "HTTP 404" plus a reason phrase, so only
        // the prefix is checked.
        assertTrue(error.get().getMessage(), error.get().getMessage().startsWith("HTTP 404"));
        // The server sends error bodies as plain JSON, so this passes only if the interceptor
        // leaves them as they are.
        assertEquals("{\"message\":\"Not found\"}", error.get().getErrorBody());
    }
}
