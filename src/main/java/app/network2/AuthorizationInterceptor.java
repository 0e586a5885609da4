package app.network2;

import android.text.TextUtils;

import app.config.ApiConstants;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class AuthorizationInterceptor implements Interceptor {
  private final ApiConstants tokenProvider;

  AuthorizationInterceptor(ApiConstants tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public Response intercept(Chain chain) throws java.io.IOException {
    Request request = chain.request();
    String authToken = tokenProvider.getToken();
    // The value of getToken() is sent as the Authorization header only when non-empty. Null or
    // empty leaves the request unchanged.
    if (!TextUtils.isEmpty(authToken)) {
      request =
          request
              .newBuilder()
              .removeHeader("Authorization")
              .addHeader("Authorization", authToken)
              .build();
    }
    return chain.proceed(request);
  }
}
