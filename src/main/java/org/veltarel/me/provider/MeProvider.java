/*
 * Implements the module provider interface with an init hook that does nothing.
 */
package org.veltarel.me.provider;

import android.content.Context;

import org.veltarel.finance.arouter.me.IMeIProvider;

public class MeProvider implements IMeIProvider {
    @Override
    public void init(Context context) {

    }
}
