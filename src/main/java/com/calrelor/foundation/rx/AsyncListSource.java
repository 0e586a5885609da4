package com.calrelor.foundation.rx;

import em.j_2;
import em.l_2;

import java.util.List;
import java.util.concurrent.Executors;

public abstract class AsyncListSource {
    l_2 scheduler;

    private j_2 applyScheduler(em.g_2 observable) {
        return observable.l0(scheduler);
    }

    public em.g_2 observeList(List list) {
        return em.g_2.R(list).M(observable -> applyScheduler((em.g_2) observable))
                .q0()
                .i()
        ;
    }

    /**
     * poolSize must be positive or newFixedThreadPool throws. Each call makes a new pool and
     * replaces the scheduler that observeList uses.
     */
    public void setThreadPoolSize(int poolSize){
        scheduler = cn.a_2.b(Executors.newFixedThreadPool(poolSize));
    }
}
