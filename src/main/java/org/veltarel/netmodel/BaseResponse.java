package org.veltarel.netmodel;

import com.welnolin.finance.mvp.BaseRespModel;

/**
 * Description: 接口响应基类，status 为 1000 表示成功，desc 为说明；status 1014 带 dialog
 */
public class BaseResponse extends BaseModel {

    public int status;
    public String desc;
    public BaseRespModel.CustomResp1014 dialog;
}
