/*
 * Configuration holding an id, an int type and three HomeGuidanceModel variants named normal, td
 * and future, any of which may be null.
 */
package org.veltarel.finance.complex.module;

import org.veltarel.netmodel.BaseModel;

/**
 * @Description 首页明确师引导相关配置数据
 */
public class HomeGuidanceConfigModel extends BaseModel {
    public String id;
    public int type;    //引导条的类型
    public HomeGuidanceModel normal;
    public HomeGuidanceModel td;
    public HomeGuidanceModel future;
}
