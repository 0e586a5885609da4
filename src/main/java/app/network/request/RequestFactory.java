/*
 * Turns a prepared Request.Builder and a RequestBuilder's settings into a finished OkHttp Request.
 */
package app.network.request;

import okhttp3.Request;

interface RequestFactory {

    Request create(Request.Builder builder, BaseApiRequest.RequestBuilder data);
}
