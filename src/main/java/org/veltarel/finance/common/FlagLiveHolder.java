/*
 * Holds one process-wide Boolean LiveData flag behind a lazily created singleton, so every caller
 * that posts or observes works on the same instance.
 */
package org.veltarel.finance.common;

import androidx.lifecycle.MutableLiveData;

public class FlagLiveHolder {

    private FlagLiveHolder() {
    }

    /**
     * The nested holder class is initialised only on first getInstance call, which creates the
     * instance once.
     */
    private static class FlagHolder{
        private final static FlagLiveHolder INSTANCE = new FlagLiveHolder();
    }

    public static FlagLiveHolder getInstance() {
        return FlagHolder.INSTANCE;
    }

    private MutableLiveData<Boolean> flagLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getFlagLiveData() {
        return flagLiveData;
    }
}
