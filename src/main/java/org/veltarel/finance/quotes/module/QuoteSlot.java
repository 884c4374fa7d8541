/*
 * Holds one display slot. Identity fields are fixed in the constructor. Mutable fields hold the
 * subtitle, the selected, checked, enabled, visible and expanded flags, a list position and an
 * attached QuotesBean.
 */
package org.veltarel.finance.quotes.module;

import org.veltarel.finance.bean.QuotesBean;

public class QuoteSlot {

    public final int id;

    public final String title;

    public String subtitle;

    public final String content;

    public final String extra;

    public final int count;

    public final String tag;

    /**
     * 是否可以选中
     */
    public boolean selected = false;

    /**
     * 是否添加到指标上
     */
    public boolean checked = false;

    /**
     * Starts at -1 until a position is assigned.
     */
    public int position = -1;

    public QuotesBean quotesBean;

    /**
     * 广告使用
     */
    public boolean enabled = false;

    public boolean visible = false;

    public boolean expanded = false;

    /**
     * Leaves tag null.
     */
    public QuoteSlot(int id, String t1, String t2, String c, String extra, int count) {
        this(id, t1, t2, c, extra, count, null);
    }

    /**
     * Uses id 4 and a null tag. Both shorter constructors end up in the seven-argument one.
     */
    public QuoteSlot(String t1, String t2, String c, String extra, int count) {
        this(4, t1, t2, c, extra, count);
    }

    public QuoteSlot(int id, String t1, String t2, String c, String extra, int count, String tag) {
        this.id = id;
        this.title = t1;
        this.subtitle = t2;
        this.content = c;
        this.extra = extra;
        this.count = count;
        this.tag = tag;
    }

}
