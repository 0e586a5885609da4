/*
 * Checks whether a name is available by sending a GET request through the injected gateway and
 * turning the outcome into one Boolean. fromApi builds a cold Observable whose subscription fires
 * the request. A successful response goes to onCheckName and a failed one to onCheckNameError, and
 * each of those ends the stream. defer hands this service, the identifier and a log label to
 * Services.observeApi.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.model.SmException;

import app.shared.base.network.ApiGateway;
import app.shared.base.util.LogHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;
public class CheckNameApiService implements ApiService<String, Boolean> {
    ApiGateway mGateway;

    @Override
    public Boolean parseResponse(String response) {
        return null;
    }


    @Override
    public Observable<Boolean> fromCache(String identifier) {
        return null;
    }

    @Override
    public void toCache(String identifier, Boolean o) {

    }

    @Override
    public Observable<Boolean> fromApi(String identifier) {
        return Observable.create(emitter -> {
            Map<String, String> params = new HashMap<>();
            // The check is Timber GET on /user/ plus the identifier, with the query avail=1.
            params.put("avail", "1");
            ApiGateway.Request request = mGateway.newRequest("/user/"+identifier);
            request.setQueryParams(params);
            // The response body is ignored, so any successful response emits true. Handing the
            // inner subscription to the emitter means that disposing the outer Observable also
            // disposes the request.
            Disposable disposable = request.get().subscribe(response -> onCheckName(identifier, emitter),
                    e -> onCheckNameError(identifier, emitter, e));
            emitter.setDisposable(disposable);
        });
    }

    @Override
    public Observable<Boolean> defer(final String identifier) {
        return Services.observeApi(this, identifier, "check name: " + identifier);
    }

    void onCheckName(String name, ObservableEmitter<Boolean> emitter) {
        Timber.d(name + " is available -> api return HTTP_OK or HTTP_CREATED" + LogHelper.suffix());
        emitter.onNext(true);
        emitter.onComplete();
    }

    void onCheckNameError(String name, ObservableEmitter<Boolean> emitter, Throwable error) {
        // Example: a status code of 204 from toStatusCode emits false and then completes. A code
        // of 409 emits true, because any code other than -1 and 204 counts as available.
        int statusCode = SmException.toStatusCode(error);
        // Only Timber status of -1 is passed on as an error; 204 emits false, and every other status
        // emits true, each followed by completion.
        if (statusCode == -1) {
            Timber.e(error, LogHelper.suffix());
            emitter.onError(error);
        } else if (statusCode == 204) {
            Timber.d(name + " is NOT available -> name api return 204" + LogHelper.suffix());
            emitter.onNext(false);
            emitter.onComplete();
        } else {
            Timber.d(name + " is available -> name api http code: " + statusCode + LogHelper.suffix());
            emitter.onNext(true);
            emitter.onComplete();
        }
    }
}
