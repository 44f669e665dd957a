/*
 * Stand-in for Fast Android Networking's com.androidnetworking.common.ANRequest (not served by any
 * registry here), with the four builders the app uses nested in it: GetRequestBuilder,
 * PostRequestBuilder, DeleteRequestBuilder and MultiPartBuilder. Only the members the app calls.
 *
 * A request runs for real through AndroidNetworking's OkHttpClient on a small background executor;
 * the listener is called on the main looper. A non-2xx reply, an I/O failure or a body that does
 * not parse goes to onError with an ANError carrying the status line (or the failure's message)
 * and the reply body. Null query, body and multipart parameter values are skipped.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    /**
     * A fixed pool of four daemon threads runs requests in submission order; the library instead
     * orders queued requests by their Priority, which this stub stores and never reads.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "ANRequest-stand-in");
        t.setDaemon(true);
        return t;
    });

    /** Turns a 2xx body into the listener's value; throws if it does not parse. */
    private interface Parser<T> {
        T parse(String body) throws Exception;
    }


    private final String method;
    private final String url;
    private final Map<String, String> queryParams;
    private final Map<String, String> bodyParams;
    private final String jsonBody;
    private final List<String[]> multipartParams;
    private final List<Object[]> multipartFiles;

    private ANRequest(String method, String url, Map<String, String> queryParams,
                      Map<String, String> bodyParams, String jsonBody,
                      List<String[]> multipartParams, List<Object[]> multipartFiles) {
        this.method = method;
        this.url = url;
        this.queryParams = queryParams;
        this.bodyParams = bodyParams;
        this.jsonBody = jsonBody;
        this.multipartParams = multipartParams;
        this.multipartFiles = multipartFiles;
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        execute(JSONArray::new, listener::onResponse, listener::onError);
    }

    /** An empty 2xx body gives an empty JSONObject. */
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        execute(body -> body.trim().isEmpty() ? new JSONObject() : new JSONObject(body),
                listener::onResponse, listener::onError);
    }

    /** A JSON array body parsed with Gson into a List of objectClass. */
    public <T> void getAsObjectList(Class<T> objectClass, ParsedRequestListener<List<T>> listener) {
        execute(body -> {
            List<T> list = new Gson().fromJson(body,
                    TypeToken.getParameterized(List.class, objectClass).getType());
            if (list == null) {
                throw new IllegalStateException("empty body");
            }
            return list;
        }, listener::onResponse, listener::onError);
    }

    private <T> void execute(Parser<T> parser, Consumer<T> onResponse, Consumer<ANError> onError) {
        EXECUTOR.execute(() -> {
            Request request;
            try {
                request = buildRequest();
            } catch (Exception e) {
                deliverError(onError, new ANError("Bad request: " + e.getMessage(), null, e));
                return;
            }
            String body;
            try (Response response = AndroidNetworking.getOkHttpClient().newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                body = responseBody == null ? "" : responseBody.string();
                if (!response.isSuccessful()) {
                    String status = ("HTTP " + response.code() + " " + response.message()).trim();
                    // The library's ANError also exposes the HTTP status code through
                    // getErrorCode; this stub keeps only the status line text and the body.
                    deliverError(onError, new ANError(status, body, null));
                    return;
                }
            } catch (Exception e) { // IOException, or a RuntimeException from an interceptor
                deliverError(onError, new ANError(String.valueOf(e.getMessage()), null, e));
                return;
            }
            T value;
            try {
                value = parser.parse(body);
            } catch (Exception e) {
                deliverError(onError, new ANError("Parse error: " + e.getMessage(), body, e));
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> onResponse.accept(value));
        });
    }

    /** Listeners are called on the main looper. */
    private static void deliverError(Consumer<ANError> onError, ANError error) {
        new Handler(Looper.getMainLooper()).post(() -> onError.accept(error));
    }

    private Request buildRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http(s) URL: \"" + url + "\"");
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> e : queryParams.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        switch (method) {
            case "GET":
                builder.get();
                break;
            case "DELETE":
                builder.delete();
                break;
            case "MULTIPART": {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (String[] p : multipartParams) {
                    multipart.addFormDataPart(p[0], p[1]);
                }
                for (Object[] f : multipartFiles) {
                    File file = (File) f[1];
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart((String) f[0], file.getName(), RequestBody.create(file, mediaType));
                }
                builder.post(multipart.build());
                break;
            }
            default: { // POST: a JSON body if one was given, else a (possibly empty) form
                RequestBody requestBody;
                if (jsonBody != null) {
                    requestBody = RequestBody.create(jsonBody, MediaType.get("application/json; charset=utf-8"));
                } else {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> e : bodyParams.entrySet()) {
                        form.add(e.getKey(), e.getValue());
                    }
                    requestBody = form.build();
                }
                builder.post(requestBody);
            }
        }
        return builder.build();
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> queryParams = new LinkedHashMap<>();

        /** Plumbing for AndroidNetworking.get. */
        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            if (key != null && value != null) {
                queryParams.put(key, value);
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", url, queryParams, new LinkedHashMap<>(), null,
                    new ArrayList<>(), new ArrayList<>());
        }
    }

    public static class PostRequestBuilder {
        private String url;
        private final Map<String, String> bodyParams = new LinkedHashMap<>();
        private String jsonBody;
        private Priority priority;

        /** Plumbing for AndroidNetworking.post. */
        public PostRequestBuilder(String url) {
            this.url = url;
        }

        /** Replaces {key} in the URL with the value. */
        public PostRequestBuilder addPathParameter(String key, String value) {
            url = url.replace("{" + key + "}", String.valueOf(value));
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            if (key != null && value != null) {
                bodyParams.put(key, value);
            }
            return this;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    addBodyParameter(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        /** Serialised with Gson and sent as application/json (instead of the form fields). */
        public PostRequestBuilder addApplicationJsonBody(Object body) {
            jsonBody = new Gson().toJson(body);
            return this;
        }

        /** Kept; has no effect. */
        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("POST", url, new LinkedHashMap<>(), bodyParams, jsonBody,
                    new ArrayList<>(), new ArrayList<>());
        }
    }

    public static class DeleteRequestBuilder {
        private final String url;

        /** Plumbing for AndroidNetworking.delete. */
        public DeleteRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest("DELETE", url, new LinkedHashMap<>(), new LinkedHashMap<>(), null,
                    new ArrayList<>(), new ArrayList<>());
        }
    }

    /** A multipart/form-data POST. */
    public static class MultiPartBuilder {
        private final String url;
        private final List<String[]> params = new ArrayList<>();
        private final List<Object[]> files = new ArrayList<>();

        /** Plumbing for AndroidNetworking.upload. */
        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            if (key != null && value != null) {
                params.add(new String[]{key, value});
            }
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            if (key != null && file != null) {
                files.add(new Object[]{key, file});
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest("MULTIPART", url, new LinkedHashMap<>(), new LinkedHashMap<>(), null,
                    params, files);
        }
    }
}
