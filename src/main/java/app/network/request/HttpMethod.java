/*
 * Maps each HTTP method to a RequestFactory that finishes a Request.Builder. fetch in
 * BaseApiRequest calls requestFactory.create after prepareBuilder has set the URL and headers.
 * POST, PUT and PATCH send RequestBuilder.body as a JSON-typed request body, while GET and DELETE
 * ignore the data argument.
 */
package app.network.request;

import okhttp3.Request;
import okhttp3.RequestBody;

import app.config.ApiConstants;

enum HttpMethod {
    GET((builder, data) -> buildGet(builder, data)),
    POST((builder, data) -> buildPost(builder, data)),
    PUT((builder, data) -> buildPut(builder, data)),
    DELETE((builder, data) -> buildDelete(builder, data)),
    PATCH((builder, data) -> buildPatch(builder, data));

    /**
     * Set once by the constructor; fetch reaches it through the constant stored in
     * RequestBuilder.method.
     */
    RequestFactory requestFactory;

    HttpMethod(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    private static Request buildGet(Request.Builder builder, BaseApiRequest.RequestBuilder data) {
        return builder.get().build();
    }

    private static Request buildPost(Request.Builder builder, BaseApiRequest.RequestBuilder data) {
        // post() in RequestBuilder replaces a null body with "{}" before this runs, while PUT and
        // PATCH pass body unchanged.
        return builder.post(RequestBody.create(ApiConstants.JSON_MEDIA_TYPE, data.body)).build();
    }

    private static Request buildPut(Request.Builder builder, BaseApiRequest.RequestBuilder data) {
        return builder.put(RequestBody.create(ApiConstants.JSON_MEDIA_TYPE, data.body)).build();
    }

    private static Request buildDelete(Request.Builder builder, BaseApiRequest.RequestBuilder data) {
        return builder.delete().build();
    }

    private static Request buildPatch(Request.Builder builder, BaseApiRequest.RequestBuilder data) {
        return builder.patch(RequestBody.create(ApiConstants.JSON_MEDIA_TYPE, data.body)).build();
    }
}
