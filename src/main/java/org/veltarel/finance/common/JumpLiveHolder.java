/*
 * Keeps one process-wide UnPeekLiveData that carries a map from string keys to JumpBean. It sits
 * behind a lazily created singleton, so senders and observers always share the same instance.
 */
package org.veltarel.finance.common;

import com.veltarel.mvvm.livedata.UnPeekLiveData;

import java.util.HashMap;

import org.veltarel.finance.bean.JumpBean;

public class JumpLiveHolder {

    private JumpLiveHolder() {
    }

    private static class JumpHolder{
        private final static JumpLiveHolder INSTANCE = new JumpLiveHolder();
    }

    public static JumpLiveHolder getInstance() {
        return JumpHolder.INSTANCE;
    }

    private UnPeekLiveData<HashMap<String, JumpBean>> jumpLiveData = new UnPeekLiveData<>();

    public UnPeekLiveData<HashMap<String, JumpBean>> getJumpLiveData() {
        return jumpLiveData;
    }
}
