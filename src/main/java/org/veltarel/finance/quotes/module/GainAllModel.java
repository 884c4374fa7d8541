/*
 * Plain model with a name, a qid, two string values and two matching ratio strings.
 */
package org.veltarel.finance.quotes.module;

import org.veltarel.netmodel.BaseModel;

public class GainAllModel extends BaseModel {

    public String jinduotuo ;
    public String jinkongtuo ;
    public String name ;
    public String qid ;

    public String jinkongtuobl;
    public String jinduotuobl;
}
