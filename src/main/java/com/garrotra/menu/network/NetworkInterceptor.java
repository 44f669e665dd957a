/*
 * Wraps each OkHttp call. Before the request goes out, it adds a package-name header and any
 * stored business headers. It saves new tokens from the response, and for HTTP 200 replies alone
 * it replaces the body with its decrypted text. The stored token map is read before the request
 * and written after a response that carries both token headers.
 */
package com.garrotra.menu.network;

import android.util.Log;

import com.garrotra.menu.MyApp;
import com.garrotra.menu.utils.EasyAES;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Request.Builder builder = request.newBuilder();
            // The map may be null, which is checked below; builder.header replaces any earlier
            // header of the same name, so a stored entry named package-name would override the
            // value added by addHeader.
            Map<String, String> header = MyApp.getInstance().getMyPreferences().getBusinessToken();
            builder.addHeader("package-name", MyApp.getInstance().getPackageName());
            if (header != null)
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            Response response = chain.proceed(builder.build());

            String x_token = response.header("x-token", null);
            String refresh_token = response.header("x-refresh-token", null);
            // Logs only whether each header is present, not its value.
            Log.e("TAG", "x-token received: " + (x_token != null));
            Log.e("TAG", "x-refresh-token received: " + (refresh_token != null));

            // Tokens are saved only when both headers arrive; a response carrying just one leaves
            // the stored pair unchanged.
            if (x_token != null && refresh_token != null)
                MyApp.getInstance().getMyPreferences().saveBusinessToken(x_token, refresh_token);

            // Only status 200 is decrypted; any other code, including other 2xx codes, returns
            // with its original body.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                // string() reads the whole body and closes it, so it can be read once; the
                // response is rebuilt below with a new body so that later readers get the
                // decrypted text.
                String enc_dataResponse = "" + response.body().string();
                String enc_data;
                Log.e("enc_dataenc_data", "enc_data " + enc_dataResponse);
                // Bodies longer than 87 characters lose 58 characters before decrypting: 15 at the
                // start, then 7, 8, 6 and 7 at fixed offsets, then 15 ending three characters
                // before the end, so a 100-character body leaves 42. Bodies of 87 characters or
                // fewer are decrypted whole.
                if (enc_dataResponse.length() > 87) {
                    // Remove filler characters at fixed positions before decrypting
                    StringBuilder stringBuilder = new StringBuilder(enc_dataResponse);
                    // Each offset refers to the string as shortened by the cuts before it, so
                    // reordering these lines changes which characters are removed.
                    stringBuilder = stringBuilder.replace(0, 15, "");
                    stringBuilder = stringBuilder.replace(8, 15, "");
                    stringBuilder = stringBuilder.replace(14, 22, "");
                    stringBuilder = stringBuilder.replace(22, 28, "");
                    stringBuilder = stringBuilder.replace(28, 35, "");
                    stringBuilder = stringBuilder.replace(stringBuilder.length() - 18, stringBuilder.length() - 3, "");
                    enc_data = EasyAES.decryptString(stringBuilder.toString());
                } else
                    enc_data = EasyAES.decryptString(enc_dataResponse);

                response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), enc_data)).build();
            }


            return response;
        } catch (UnknownHostException u) {
            throw u;
        } catch (IOException i) {
            i.printStackTrace();
            throw i;
        }
    }
}
