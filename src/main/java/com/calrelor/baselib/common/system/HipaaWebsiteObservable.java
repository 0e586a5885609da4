/*
 * Data stream of Void events that logs the current thread before each emission.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.foundation.rx.DataObservable;

import app.logging.Logger2;
import app.config.ThreadInfo;

public class HipaaWebsiteObservable extends DataObservable<Void> {

    /**
     * The event is always Void, so it carries no data; only the emission itself matters.
     */
    public void emitEnabled(Void event) {
        Logger2.log("emit enabled" + ThreadInfo.describeCurrentThread());
        emit(event);
    }

}
