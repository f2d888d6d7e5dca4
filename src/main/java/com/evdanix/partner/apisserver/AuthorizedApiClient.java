/*
 * Keeps its own lazily built Retrofit instance for the same base URL as the other clients in this
 * package. Its interceptor adds JSON content-type, an authorization header holding the app's
 * stored token, device_type android and connection-close, logs only method and URL, then applies
 * the same five-send retry as the plain client. The 120-second timeouts and the scalars-then-Gson
 * converter order match too.
 */
package com.evdanix.partner.apisserver;

import android.util.Log;

import com.evdanix.partner.View.Activity.MyApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AuthorizedApiClient {
    /**
     * Shared by every caller once built; the interceptor is fixed at that moment, but the token it
     * adds is not.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {

        if (retrofit == null) {
            Gson gson = new GsonBuilder().setLenient().create();

            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.readTimeout(120, TimeUnit.SECONDS).connectTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    // getToken runs on every intercepted request, so a token stored after the
                    // client was built is used from the next request on without rebuilding the
                    // client.
                    request = request.newBuilder()
                            .addHeader("content-type", "application/json")
                            .addHeader("authorization", MyApp.getInstance().getToken())
                            .addHeader("device_type", "android")
                            .addHeader("Connection","close")
                            .method(request.method(), request.body())
                            .build();
                    // only method and url, so the authorization header stays out of the log
                    Log.e("AuthorizedApiClient", "" + request.method() + " " + request.url());

                    // retry up to five times until a successful response arrives, closing each discarded one; a POST
                    // (a write the server may have done) is sent again only when no response came
                    Response response = null;
                    boolean responseOK = false;
                    int tryCount = 0;
                    // Example: if the first two sends throw and the third gets 200, tryCount ends
                    // at 3 and that reply is returned; had the third got 404 on a GET, sends would
                    // continue up to the fifth.
                    while (!responseOK && tryCount < 5) {
                        try {
                            if (response != null) {
                                response.close();
                                response = null;
                            }
                            response = chain.proceed(request);
                            responseOK = response.isSuccessful() || request.method().equals("POST");
                        } catch (Exception e) {
                            Log.d("intercept", "Request is not successful - " + tryCount);
                        } finally {
                            tryCount++;
                        }
                    }
                    if (response != null) {
                        return response;
                    }
                        // Only after five thrown sends; this last attempt's exception propagates
                        // to the caller.
                        return chain.proceed(request);

                }
            });
            OkHttpClient httpClient = client.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerUrl.API_URL)
                    .client(httpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
