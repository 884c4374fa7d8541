/*
 * Registration result holder. Unlike AuthLoginModel, balance, freeze and bullions are strings
 * here, and all non-int fields default to null.
 */
package com.veltarel.sign.model;

import org.veltarel.netmodel.BaseModel;

public class RegisterInfoModel extends BaseModel {
    public String uid;

    public String userName;

    public String balance;

    public String freeze;

    public String bullions;

    public String phone;

    public String code;

    public String email;

    public String accessToken;

    public int authenticate;

    public int needRegisterYWP;

    public String real_phone;

    public int phoneRegistered;
}
