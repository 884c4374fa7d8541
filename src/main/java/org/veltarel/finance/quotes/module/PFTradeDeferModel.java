/*
 * One deal record with date, name, deal price, qid and direction. Each field starts as an empty
 * string, not null.
 */
package org.veltarel.finance.quotes.module;

import org.veltarel.netmodel.BaseModel;

public class PFTradeDeferModel extends BaseModel {

	public String date = "";
	public String name = "";
	public String dealPrice = "";
	public String qid = "";
	public String direction = "";//b(买) s(卖)
}
