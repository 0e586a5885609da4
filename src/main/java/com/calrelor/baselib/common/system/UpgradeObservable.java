/*
 * Announces that an upgrade is available: emitAvailable logs the fact and emits the given ApiError
 * unchanged to subscribers.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.baselib.model.ApiError;
import com.calrelor.foundation.rx.DataObservable;

import app.logging.Logger2;
public class UpgradeObservable extends DataObservable {
    public void emitAvailable(ApiError error) {
        Logger2.info("upgrade is available");
        emit(error);
    }
}
