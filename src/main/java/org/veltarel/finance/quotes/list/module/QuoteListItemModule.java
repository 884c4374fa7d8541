/*
 * Holds a quote's qid, base name and show code behind getters and setters. All three start null,
 * and the setters store whatever they are given unchanged.
 */
package org.veltarel.finance.quotes.list.module;

import org.veltarel.netmodel.BaseModel;

public class QuoteListItemModule extends BaseModel{
    private String qid;
	private String baseName;
	private String showCode;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }
}
