/*
 * Announces user changes: emitUpdated() writes a log line, then emits through the inherited
 * DataObservable.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.foundation.rx.DataObservable;

import app.logging.Logger2;
public class UserObservable extends DataObservable {
    public void emitUpdated() {
        Logger2.log("user is updated");
        emit("");
    }
}
