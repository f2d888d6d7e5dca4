/*
 * Builds the Retrofit instance once and hands back the same object on every later call. The OkHttp
 * client behind it has 120-second read, connect and write timeouts. Its one interceptor adds JSON,
 * authorization and close-connection headers to each request, logs the method and URL, and sends
 * the request again when the reply is not successful. Response bodies go to the scalars converter
 * first for String and primitive types, and every other type is parsed by a lenient Gson.
 */
package com.evdanix.partner.apisserver;

import android.util.Log;

import com.evdanix.partner.View.Activity.MyApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RideApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // The null check makes construction lazy, so the timeouts and interceptor below apply only
        // to the client built on the first call.
        if (retrofit == null) {
            final Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.readTimeout(120, TimeUnit.SECONDS);
            httpClient.connectTimeout(120, TimeUnit.SECONDS);
            httpClient.writeTimeout(120, TimeUnit.SECONDS);
            httpClient.retryOnConnectionFailure(true);

            httpClient.build();

            // The token is read from MyApp on every request rather than once at build time, so a
            // new token is used without rebuilding the client.
            httpClient.addInterceptor(chain -> {
                Request original = chain.request();
                // Request customization: add request headers

                Request request = original.newBuilder()
                        .addHeader("content-type", "application/json")
                        .addHeader("authorization", MyApp.getInstance().getToken())
                        .addHeader("Connection", "close")
                        .method(original.method(), original.body())
                        .build();

                Log.e("RideApiClient", "" + request.method() + " " + request.url());
                Response response = null;
                boolean responseOK = false;
                int tryCount = 0;

                // Retry up to five times until a successful response arrives, closing each discarded one; a POST
                // (a write the server may have done) is sent again only when no response came
                while (!responseOK && tryCount < 5) {
                    try {
                        if (response != null) {
                            response.close();
                            response = null;
                        }
                        // response was closed and set to null just above, so if proceed throws,
                        // response stays null and the catch only counts the attempt.
                        response = chain.proceed(request);
                        // Example: a GET answered 503 five times is sent five times and the fifth
                        // 503 is returned. A POST answered 503 is returned after the first try.
                        responseOK = response.isSuccessful() || request.method().equals("POST");
                    } catch (Exception e) {
                        Log.d("intercept", "Request is not successful - " + tryCount);
                    } finally {
                        tryCount++;
                    }
                }

                // If all five attempts threw, one more proceed is made here, and any exception it
                // throws reaches the caller.
                if (response != null)
                    return response;
                else
                    return chain.proceed(request);

            });

            OkHttpClient client = httpClient.build();

            // Retrofit asks the converter factories in the order they are added, so scalars
            // handles String and primitive types and Gson takes all others. Retrofit requires the
            // base URL to end in a slash, and API_URL does.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerUrl.API_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
