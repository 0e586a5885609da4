package app.network.request;

import dagger.Lazy;
import javax.inject.Provider;
import timber.log.Timber;

import android.text.TextUtils;

import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.model.ApiError;
import com.calrelor.baselib.model.SmException;
import com.calrelor.baselib.services.Services;
import com.calrelor.baselib.utils.ApiErrorHandler;

import app.config.ApiConstants;
import app.config.UrlProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The injected fields are set after construction by ApiRequestInjector. A request made before that
 * fails inside fetch and arrives as an error, not as a thrown exception.
 */
public abstract class BaseApiRequest {

    OkHttpClient okHttpClient;
    Provider responseProvider;
    Provider requestBuilderProvider;
    ApiErrorHandler utils;
    ApiConstants session;
    Lazy serviceStatus;
    private final UrlProvider baseUrlProvider;

    public BaseApiRequest(UrlProvider baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    /**
     * Builds a request with {@link #prepareBuilder}, finishes it with {@link HttpMethod} and executes
     * it using {@link #execute(Request, RequestBuilder)}.
     * Returns a source holding the response data, or an error source with the exception thrown.
     */
    private ObservableSource<String> fetch(RequestBuilder requestBuilder) {
        try {
            Request.Builder builder = prepareBuilder(requestBuilder);
            Request request = requestBuilder.method.requestFactory.create(builder, requestBuilder);
            return Observable.just((String) execute(request, requestBuilder));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Returns a deferred observable for the request; the blocking request
     * is only run when the observable is subscribed.
     */
    Observable<String> enqueue(RequestBuilder requestBuilder) {
        return deferRequest(requestBuilder);
    }

    Observable<String> deferRequest(final RequestBuilder builder) {
        // The builder is captured, not copied, so changes made to it before fetch runs are what
        // gets sent.
        return Observable.defer(() -> fetch(builder));
    }

    /**
     * Executes an HTTP request and returns response data.
     *
     * @throws SmException if request fails
     */
    private Object execute(Request request, RequestBuilder requestBuilder) throws SmException {
        Services.Tag tag = Services.Tag.current();
        // The Authorization value is replaced by a placeholder so the token never reaches the log;
        // the body is logged unchanged.
        Timber.d(tag.request.info("url: " + request.url()
                + ", method: " + request.method()
                +  ",\n body: " + requestBuilder.body + ",\n"
                + " header: X-SM-SurveyID = " + request.header("X-SM-SurveyID") + ", "
                + "Authorization = " + (request.header("Authorization") != null ? "<redacted>" : null) + ",\n"));

        // execute the request
        ApiResponse apiResponse = (ApiResponse) responseProvider.get();
        try {
            OkHttpClient okHttpClient = this.okHttpClient;
            // The default of -1, and zero, keep the shared client's timeouts. A positive value
            // builds a client for this call only, with the same value applied three times. The
            // shared field is never reassigned.
            if (requestBuilder.timeoutMillis > 0) {
                okHttpClient = okHttpClient.newBuilder()
                        .readTimeout(requestBuilder.timeoutMillis, TimeUnit.MILLISECONDS)
                        .connectTimeout(requestBuilder.timeoutMillis, TimeUnit.MILLISECONDS)
                        .writeTimeout(requestBuilder.timeoutMillis, TimeUnit.MILLISECONDS)
                        .build();
            }
            Response response = okHttpClient.newCall(request).execute();
            apiResponse.populate(response, requestBuilder.responseHandler);

        } catch (IOException e) {
            // populate can also throw IOException while reading the body, so a read failure is
            // mapped the same way. The network check is made only after the failure.
            if (!((ServiceStatus.Observable) serviceStatus.get()).isNetworkAvailable()) {
                throw new SmException(new SmException.Offline(e));
            }
            throw new SmException(e);
        }

        // log some info
        int code = apiResponse.getCode();
        // Only 200 and 201 count as success; a 204 or any other 2xx goes to the error handler.
        if (code == 200 || code == 201) {
            Timber.d(tag.respond.code(code));
            return apiResponse.getBody();
        }

        // Let the error handler detect special error cases.
        Timber.e(tag.respond.code(code));
        ApiError error = utils.fromHttpResponse(apiResponse);
        boolean handledInternally = utils.dispatchSpecialError(error);

        // If the special error was handled internally, fail with an internal SmException instead.
        if (handledInternally) {
            throw new SmException("internal system error",
                    "the error will be handled internally", false);
        }
        throw new SmException(error);
    }

    /** prepare an HTTP request with common URL and headers */
    Request.Builder prepareBuilder(RequestBuilder requestBuilder) {
        // append url with given queries
        String url = baseUrlProvider.get() + requestBuilder.path;
        if (requestBuilder.queries != null && !requestBuilder.queries.isEmpty()) {
            url = appendQueryParams(url, requestBuilder.queries);
        }

        // init request builder
        Request.Builder httpRequestBuilder = (Request.Builder) requestBuilderProvider.get();
        httpRequestBuilder.url(url);

        // Add necessary headers
        if (!requestBuilder.skipAuth) {
            // The Authorization value is whatever session.getToken() returns, sent unchanged;
            // null or empty sends no header.
            String bearerToken = session.getToken();
            if (!TextUtils.isEmpty(bearerToken)) {
                httpRequestBuilder.addHeader("Authorization", bearerToken);
            }

            if (!TextUtils.isEmpty(requestBuilder.surveyId)) {
                httpRequestBuilder.addHeader("X-SM-SurveyID", requestBuilder.surveyId);
            }

            // custom headers
            Map<String, String> map = requestBuilder.headers;
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Entries with a null or empty key or value are dropped without notice.
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        httpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        return httpRequestBuilder;
    }

    /** append key-value query string(s) to a base URL*/
    private String appendQueryParams(String baseUrl, Map<String, String> queries) {
        StringBuilder sb = new StringBuilder(baseUrl);
        for (Map.Entry<String, String> entry : queries.entrySet()) {
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }

        // if original baseUrl doesn't include "?key1=value1", use "?" to append the first query
        if (!baseUrl.contains("?") && sb.length() > baseUrl.length()) {
            // Skips the leading & written for the first entry.
            String queryString = sb.substring(baseUrl.length() + 1, sb.length());
            sb.setLength(baseUrl.length());
            sb.append("?");
            sb.append(queryString);
        }

        return sb.toString();
    }

    /**
     * create a new request builder with url path
     *
     * @return request builder for HTTP request
     */
    public RequestBuilder request(String path) {
        return newRequest(path);
    }

    public RequestBuilder newRequest(String path) {
        // RequestBuilder is an inner class, so the request it sends uses this instance's client,
        // session and base URL.
        return new BaseApiRequest.RequestBuilder().url(path);
    }

    /**
     * Request builder holding all configuration necessary to build a request
     */
    public class RequestBuilder {

        Map<String, String> queries;
        Map<String, String> headers;
        HttpMethod method;
        String body;
        String path;
        String surveyId;
        boolean skipAuth;
        long timeoutMillis = -1;
        ResponseHandler2 responseHandler = new StringResponseHandler();

        RequestBuilder() { }

        public RequestBuilder url(String url) {
            this.path = url;
            return this;
        }

        public RequestBuilder queries(Map<String, String> queries) {
            this.queries = queries;
            return this;
        }

        public RequestBuilder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestBuilder body(String body) {
            this.body = body;
            return this;
        }

        /**
         * Throws when the condition is true, so callers pass the forbidden state, not the expected
         * one.
         */
        void require(boolean condition, String errorMessage) {
            if (condition) {
                throw new IllegalArgumentException(errorMessage);
            }
        }

        public Observable<String> get2() {
            // Thrown from get2 itself, before any observable exists.
            require(body != null, "body must be null for GET request");
            this.method = HttpMethod.GET;
            return enqueue(this);
        }

        public Observable<String> post() {
            // A null body is sent as an empty JSON object.
            require(queries != null, "queries must be null for POST request");
            if (body == null) {
                body = "{}";
            }
            this.method = HttpMethod.POST;
            return enqueue(this);
        }

        /**
         * No checks here: queries are still appended, and a body is accepted but never sent.
         */
        public Observable<String> delete() {
            this.method = HttpMethod.DELETE;
            return enqueue(this);
        }

        public RequestBuilder withBody(String body) {
            return body(body);
        }

        public RequestBuilder withParams(Map<String, String> params) {
            return queries(params);
        }

        public RequestBuilder withHeaders(Map<String, String> headers) {
            return headers(headers);
        }

        /**
         * Sends the request: a POST when a body was given, else a GET.
         */
        public Observable<String> observe() {
            return body != null ? post() : get2();
        }

        public Observable<String> execute() {
            return observe();
        }

        public Observable<String> build() {
            return get2();
        }

        public Observable<String> get() {
            return get2();
        }

        public Observable<String> get$() {
            return get2();
        }
    }

    /**
     * Interface for response handlers specifying how to handle the API's response
     */
    public interface ResponseHandler2<T> {
        /**
         * Handle the response body of an API call.
         */
        void handle(ResponseBody body) throws IOException;

        /**
         * Returns the response object.
         */
        T get();
    }

    /**
     * get() returns null until handle has been called, for example for a response with no body.
     */
    public static class StringResponseHandler implements ResponseHandler2<String> {

        private String body;

        @Override
        public void handle(ResponseBody body) throws IOException {
            this.body = body.string();
        }

        @Override
        public String get() {
            return body;
        }
    }
}
