/*
 * Model for one guidance bar; every string starts empty rather than null and isLogin starts true,
 * so unset fields keep those values.
 */
package org.veltarel.finance.complex.module;

import org.veltarel.netmodel.BaseModel;

/**
 * @Description 首页明确师导航条model
 */
public class HomeGuidanceModel extends BaseModel {
    public String title = "";          //标题
    public String btn_text = "";       //按钮文案
    public String action = "";         //跳转协议
    public String action_url_android = ""; //网页链接
    public boolean isLogin = true;     //是否登录

}
