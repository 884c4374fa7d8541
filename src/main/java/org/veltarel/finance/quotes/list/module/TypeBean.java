package org.veltarel.finance.quotes.list.module;

import java.util.ArrayList;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.netmodel.BaseModel;

/**
 * Groups QuotesBean entries under a type name and id, with icon, selection, type code and isMain
 * alongside. The quotes list is grown through addQuotes or replaced wholesale through
 * setQuotesList, and isFromType checks membership in it.
 */
public class TypeBean extends BaseModel{

	public String tname;
	public String tid;
	public String icon; //分类的图标
	public boolean isSelected = false;
	public int type;
	public ArrayList<QuotesBean> quotes;

	public String isMain;

	/**
	 * Leaves every string non-null and the list empty, so toString and isFromType work on a new
	 * instance; isMain starts as "0".
	 */
	public TypeBean() {
		tname = "";
		tid = "";
		icon = "";
		quotes = new ArrayList<QuotesBean>();
		isMain = "0";
	}

	public void addQuotes(QuotesBean quotes){
		this.quotes.add(quotes);
	}

	/**
	 * Stores the caller's list itself, so later addQuotes calls add into that same list; passing
	 * null makes addQuotes and isFromType throw.
	 */
	public void setQuotesList(ArrayList<QuotesBean> quotes){
		this.quotes = quotes;
	}

	public ArrayList<QuotesBean> getQuotesList(){
		return quotes;
	}

	public void setTypeName(String name){
		this.tname = name;
	}

	public String getTypeName(){
		return tname;
	}

	public void setTypeId(String id){
		this.tid = id;
	}

	public String getTypeId(){
		return tid;
	}
	
	/**
	 * Membership uses the list's contains, so it follows QuotesBean's equals. On a match it logs
	 * tname at error level and returns "1"; otherwise it returns null, not "0".
	 */
	public String isFromType(QuotesBean quotes){
		if(this.quotes.contains(quotes)){
			LogUtils.error("isFromType", tname);
			return "1";
		}
		return null;
	}

	@Override
	public String toString() {
		return "TypeBean{" +
				"tname='" + tname + '\'' +
				", tid='" + tid + '\'' +
				", icon='" + icon + '\'' +
				", isSelected=" + isSelected +
				", type=" + type +
				", quotes=" + quotes +
				", isMain='" + isMain + '\'' +
				'}';
	}
}
