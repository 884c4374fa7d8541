package org.ellalix.arouter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The base of the app's ARouter providers, looked up by type through ARouterHelper.getProvider.
 */
public interface BaseIProvider extends IProvider {
}
