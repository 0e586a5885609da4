package com.calrelor.baselib.services;

import org.json.JSONObject;

/**
 * A parsed value together with the JSON it was parsed from, so the JSON can be written to the
 * disk cache as received.
 */
public class JsonData<T> {

    public final JSONObject json;
    public final T data;

    public JsonData(JSONObject json, T data) {
        this.json = json;
        this.data = data;
    }
}
