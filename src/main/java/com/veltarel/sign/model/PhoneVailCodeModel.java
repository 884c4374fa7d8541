/*
 * Data holder with a captcha defaulting to "" and a code defaulting to null.
 */
package com.veltarel.sign.model;

import org.veltarel.netmodel.BaseModel;

public class PhoneVailCodeModel extends BaseModel {

    public String captcha = "";

    public String code;
}
