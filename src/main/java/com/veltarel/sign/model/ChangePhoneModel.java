/*
 * Plain data holder carrying two public integer flags, extending BaseModel.
 */
package com.veltarel.sign.model;

import org.veltarel.netmodel.BaseModel;

public class ChangePhoneModel extends BaseModel {

    //手机号是否注册
    public int phoneRegistered;

    public int needRegisterYWP;

}
