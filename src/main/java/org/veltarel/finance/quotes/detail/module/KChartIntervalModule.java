/*
 * Deprecated response wrapper holding one KDataBeanModule.
 */
package org.veltarel.finance.quotes.detail.module;

import com.welnolin.finance.mvp.BaseRespModel;

@Deprecated
public class KChartIntervalModule extends BaseRespModel {
    public KDataBeanModule data;
}
