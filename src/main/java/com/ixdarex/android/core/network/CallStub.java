package com.ixdarex.android.core.network;

import unnamed.csc;
import unnamed.cvi;
import unnamed.cvk;
import unnamed.cvs;

/**
 * Every method does nothing. Calls return null or false, and enqueue never invokes the callback.
 */
public class CallStub<T> implements cvi<T> {

    public cvs<T> execute() {
        return null;
    }

    @Override
    public void enqueue(cvk<T> callback) {

    }

    public boolean isExecuted() {
        return false;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    public csc request() {
        return null;
    }

    @Override
    public void cancel() {

    }

    @Override
    public cvi<T> clone_2() {
        return null;
    }

    @Override
    public Object clone() {
        // This returns whatever clone_2 returns, which is always null here.
        return clone_2();
    }

}
