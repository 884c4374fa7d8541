/*
 * Wrapper whose single detail field carries the ComplexTopModel that the headline request returns.
 */
package org.veltarel.finance.complex.module;

import org.veltarel.netmodel.BaseModel;

/**
 * 头条点睛Model
 */
public class ComplexTopModelInfo extends BaseModel {
    public ComplexTopModel detail;
}
