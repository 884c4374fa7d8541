/*
 * Gson target for the code, msg and token of auth callback strings.
 */
package com.veltarel.sign.model;

import org.veltarel.netmodel.BaseModel;

public class AliYunResultBean extends BaseModel {

    public String code = "";

    public String msg = "";

    public String token = "";

}
