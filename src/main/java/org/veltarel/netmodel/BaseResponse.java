package org.veltarel.netmodel;

/**
 * Description: 接口响应基类，status 为 1000 表示成功，desc 为说明
 */
public class BaseResponse extends BaseModel {

    public int status;
    public String desc;
    /** The dialog sent with status 1014. */
    public com.welnolin.finance.mvp.BaseRespModel.CustomResp1014 dialog;
}
