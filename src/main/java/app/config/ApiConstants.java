/*
 * Declares what an API client supplies (base URL, auth token, network check) and a shared UTF-8
 * JSON media type for request bodies.
 */
package app.config;

import okhttp3.MediaType;

public interface ApiConstants {
    String getBaseUrl();

    String getToken();

    boolean isNetworkAvailable();

    final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
}
