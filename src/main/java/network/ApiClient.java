package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance every screen creates its api from. The base URL is the folder the
 * app's PHP API lives in; the system property "galiclub.api.base" points it elsewhere (runs and
 * tests set it to the server stand-in on this machine). Callbacks are delivered on the main
 * thread, as the screens expect.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "galiclub.api.base";
    public static final String DEFAULT_BASE_URL = "https://payments.example/app/project/api/";

    private static Retrofit retrofit;

    /**
     * Retrofit refuses a base URL that does not end in "/".
     */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static synchronized Retrofit getClient() {
        String baseUrl = baseUrl();
        // Rebuilt whenever the property differs from the cached client's base URL, so a changed
        // property applies on the next call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Retrofit hands callbacks to this executor, so they run on the main looper.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
