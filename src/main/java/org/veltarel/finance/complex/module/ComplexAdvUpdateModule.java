/*
 * Carries one update payload plus two image lists, banner and bottom, as public fields with no
 * defaults, so any may be null.
 */
package org.veltarel.finance.complex.module;

import java.util.List;

import org.veltarel.finance.init.UpdateModule;
import org.veltarel.finance.trade.modules.ImgModule;
import org.veltarel.netmodel.BaseModel;

/**
 * @Description: 更新+广告位model
 */
public class ComplexAdvUpdateModule extends BaseModel {
    public UpdateModule update;
    public List<ImgModule> banner;
    public List<ImgModule> bottom;

}
