/*
 * Looks up the numeric data center id for an identifier and its type by posting a JSON body to
 * /identifier through the gateway. fromApi builds the request and parseResponse pulls the id out
 * of the reply. Any id other than -1 is saved to the PersistentStore before it is emitted. getId
 * and defer both route the input through Services.observeApi.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.common.system.PersistentStore;

import app.shared.base.network.ApiGateway;
import app.shared.base.util.ErrorHandler;

import io.reactivex.Observable;

import timber.log.Timber;
import org.json.JSONException;
import org.json.JSONObject;

class DataCenterApiService implements ApiService<IdentifierInput, Integer> {
    ApiGateway mGateway;
    ErrorHandler mErrorHandler;
    PersistentStore mPersistentStore;

    Observable<Integer> getId(String identifier, String type) {
        return defer(new IdentifierInput(identifier, type));
    }

    @Override
    public Observable<Integer> defer(IdentifierInput input) {
        // Observable.defer delays the observeApi call until subscription, so each subscriber
        // triggers it afresh.
        return Observable.defer(() -> Services.observeApi(this, input, "get data center id for " + input.toString()));
    }

    @Override
    public Observable<Integer> fromApi(IdentifierInput input) {
        JSONObject request = new JSONObject();
        try {
            request.put("identifier", input.identifier);
            request.put("identifier_type", input.type);
        } catch (JSONException e) {
            Timber.e(e);
        }
        ApiGateway.Request gatewayRequest = mGateway.newRequest("/identifier");
        gatewayRequest.setBody(request.toString());
        return gatewayRequest.post().map(response -> {
            int dataCenterId = parseResponse(response);
            if (dataCenterId != -1) {
                mPersistentStore.setDataCenterId(dataCenterId);
            }
            return dataCenterId;
        });
    }

    /**
     * Example: a reply of {"data":{"identifier":{"datacenter":3}}} gives 3. A missing data object,
     * identifier object or datacenter value gives -1, which fromApi does not store.
     */
    @Override
    public Integer parseResponse(String result) {
        JSONObject json = mErrorHandler.checkResponse(result);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            JSONObject identifier = data.optJSONObject("identifier");
            if (identifier != null) {
                return identifier.optInt("datacenter", -1);
            }
        }
        return -1;
    }

    @Override
    public Observable<Integer> fromCache(IdentifierInput input) {
        return null;
    }

    @Override
    public void toCache(IdentifierInput input, Integer o) {

    }
}
