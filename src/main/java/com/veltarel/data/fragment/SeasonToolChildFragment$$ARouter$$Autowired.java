/*
 * Copies the "lineType" and "HaveBottomType" booleans from a SeasonToolChildFragment's arguments
 * into its lineType and haveBottom fields when ARouter.inject is called on it.
 */
package com.veltarel.data.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SeasonToolChildFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeasonToolChildFragment substitute = (SeasonToolChildFragment)target;
    // getArguments must be non-null here. A missing key reads as false, because Bundle.getBoolean
    // defaults to false.
    substitute.lineType = substitute.getArguments().getBoolean("lineType");
    substitute.haveBottom = substitute.getArguments().getBoolean("HaveBottomType");
  }
}
