/*
 * A NonFatalError that always passes the same two fixed strings to its parent constructor.
 */
package com.calrelor.coreext.utils;

import com.calrelor.baselib.utils.NonFatalError;

final class ResponseApiError extends NonFatalError {
    public ResponseApiError() {
        super("Response API error", "resapi-");
    }
}
