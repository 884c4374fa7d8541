/*
 * Provider contract with one method, refresh, which the implementing module runs to reload its
 * content.
 */
package org.veltarel.finance.arouter.complex;

import org.ellalix.arouter.BaseIProvider;

public interface ComplexIProvider extends BaseIProvider {

    //更新资讯
    void refresh();

}
