/*
 * Data holder with a single integer field named exist.
 */
package com.veltarel.sign.model;

import org.veltarel.netmodel.BaseModel;

public class RegisterStatusModel extends BaseModel {

    public int exist;
}
