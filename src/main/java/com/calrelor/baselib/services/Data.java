/*
 * Holds a typed payload alongside an error message and a boxed status that may be null; only
 * getters are public.
 */
package com.calrelor.baselib.services;

public class Data<T> {

    T data;
    String errmsg;
    Integer status;

    public T getData() {
        return data;
    }

    public String getErrorMessage() {
        return errmsg;
    }

    public Integer getStatus() {
        return status;
    }
}
