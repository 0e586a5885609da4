/*
 * Subscribes every observable in a list on one shared, pool-backed scheduler and collects all
 * their items into a single list. setThreadPoolSize must run before observeList because it creates
 * the scheduler. Calling it again replaces the pool and shuts the previous one down.
 */
package com.calrelor.foundation.rx;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncListSource {
    Scheduler scheduler;
    private ExecutorService executor;

    private ObservableSource applyScheduler(Observable observable) {
        return observable.subscribeOn(scheduler);
    }

    public Observable observeList(List list) {
        // flatMap merges items in the order they complete, not in list order.
        return Observable.fromIterable(list).flatMap(observable -> applyScheduler((Observable) observable))
                .toList()
                .toObservable()
        ;
    }

    public void setThreadPoolSize(int poolSize){
        ExecutorService previous = executor;
        executor = Executors.newFixedThreadPool(poolSize);
        scheduler = Schedulers.from(executor);
        if (previous != null) {
            previous.shutdown();
        }
    }
}
