/*
 * Empty provider interface that extends ARouter's IProvider directly, not BaseIProvider.
 */
package org.veltarel.finance.arouter.me;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMeIProvider extends IProvider {

}
